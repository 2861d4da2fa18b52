package com.prirotec.drawer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An entry of the configuration's "apps": a store app and the url of its APK.
 */
public class PersonalStore implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
