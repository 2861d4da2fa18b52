/*
 * Describes one entry of the configuration's external app list, filled by Gson and exposed only
 * through getters. Because package is a Java keyword, that JSON key maps to package_name.
 */
package com.prirotec.drawer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExternalAppModel implements Serializable {

    @SerializedName("name")
    private String name;

    /**
     * A primitive flag, so an entry without is_active reads as false.
     */
    @SerializedName("is_active")
    private boolean is_active;

    @SerializedName("package")
    private String package_name;

    @SerializedName("url")
    private String url;

    /**
     * Builds a dump for logging, in which null fields print as null.
     */
    @Override
    public String toString() {
        return "ExternalAppModel{" +
                "name='" + name + '\'' +
                ", is_active=" + is_active +
                ", package_name='" + package_name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getUrl() {
        return url;
    }
}
