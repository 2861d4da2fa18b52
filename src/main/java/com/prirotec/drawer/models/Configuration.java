/*
 * Holds a remote configuration that Gson builds from JSON, with SerializedName keys naming the
 * JSON fields, including nested Icons, user models, external apps and store entries.
 * SharedPreferenceHelper saves it as JSON and rebuilds it later, and Serializable lets it travel
 * as a Java-serialized object. Two methods load images named in its Icons into an Activity through
 * Glide with disk and memory caching turned off, so each call fetches the image again. They look
 * up views by id, so the Activity's layout must already contain those views.
 */
package com.prirotec.drawer.models;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirotec.drawer.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Configuration implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("backgroundColor")
    private String backgroundColor;

    @SerializedName("host")
    private String host;

    @SerializedName("intro")
    private String intro;

    @SerializedName("rss")
    private String rss;

    @SerializedName("icons")
    private Icons icons;

    /**
     * A primitive double, so a configuration without a version key reads as 0.0 rather than null.
     */
    @SerializedName("version")
    private double version;

    @SerializedName("apk")
    private String apk;

    @SerializedName("storeConfig")
    private String storeConfig;

    @SerializedName("ftp_host")
    private String ftp_host;

    @SerializedName("vpn_host")
    private String vpn_host;

    @SerializedName("recording_host")
    private String recording_host;

    @SerializedName("addons")
    private String addons;

    /**
     * Its accessors call it userModels, while the JSON key stays host_urls; renaming the accessors
     * does not affect parsing.
     */
    @SerializedName("host_urls")
    private List<UserModel> host_urls;

    @SerializedName("external_apps")
    private List<ExternalAppModel> external_apps;


    /**
     * Its accessors call it personalStores, while the JSON key stays apps.
     */
    @SerializedName("apps")
    private List<PersonalStore> apps;


    public List<UserModel> getUserModels() {
        return host_urls;
    }

    public void setUserModels(List<UserModel> host_urls) {
        this.host_urls = host_urls;
    }

    /**
     * Builds a one-line dump for logging; fields missing from the JSON print as 'null'.
     */
    @Override
    public String toString() {
        return "Configuration{" +
                "status='" + this.status + '\'' +
                ", backgroundColor='" + this.backgroundColor + '\'' +
                ", host='" + this.host + '\'' +
                ", intro='" + this.intro + '\'' +
                ", rss='" + this.rss + '\'' +
                ", icons='" + this.icons + '\'' +
                ", version='" + this.version + '\'' +
                ", apk='" + this.apk + '\'' +
                ", storeConfig='" + this.storeConfig + '\'' +
                ", ftp_host='" + this.ftp_host + '\'' +
                ", recording_host='" + this.recording_host + '\'' +
                ", addons='" + this.addons + '\'' +
                ", userModels='" + this.host_urls + '\'' +
                ", personalStores='" + this.apps + '\'' +
                '}';
    }

    public List<ExternalAppModel> getExternal_apps() {
        return external_apps;
    }


    public String getVpn_host() {
        return vpn_host;
    }

    public List<PersonalStore> getPersonalStores() {
        return apps;
    }

    public void setPersonalStores(List<PersonalStore> personalStores) {
        this.apps = personalStores;
    }

    public String getIntro() {
        return intro;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getRss() {
        return rss;
    }

    public void setRss(String rss) {
        this.rss = rss;
    }

    public Icons getIcons() {
        return icons;
    }

    public void setIcons(Icons icons) {
        this.icons = icons;
    }


    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Double getVersion() {
        return version;
    }

    public void setVersion(Double version) {
        this.version = version;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFtp_host() {
        return ftp_host;
    }

    public void setFtp_host(String ftp_host) {
        this.ftp_host = ftp_host;
    }

    public String getRecording_host() {
        return recording_host;
    }

    public void setRecording_host(String recording_host) {
        this.recording_host = recording_host;
    }

    public String getStoreConfig() {
        return storeConfig;
    }

    public void setStoreConfig(String storeConfig) {
        this.storeConfig = storeConfig;
    }


    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }


    /**
     * Starts an asynchronous Glide load of the Icons background image and applies it to the
     * fullContainer view when it arrives. Because both caches are skipped, a changed image at the
     * same address is picked up on the next call. Exceptions raised while starting the request,
     * such as a null icons object, are printed and the background is left as it was.
     */
    public void setupBackgroundActivity(Activity activity) {
        try {
            Glide.with(activity).load(getIcons().getBackground()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The view is looked up only when the image is ready, so the Activity's layout
                    // must contain fullContainer by then.
                    activity.findViewById(R.id.fullContainer).setBackground(resource);
                }

                // Nothing to release here, because the drawable was handed to the view and no
                // reference to it is kept.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as setupBackgroundActivity, but it loads the logo image and sets it as the
     * background of the image_logo view.
     */
    public void setUpIconActivity(Activity activity) {
        try {
            Glide.with(activity).load(getIcons().getLogo()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    activity.findViewById(R.id.image_logo).setBackground(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try/catch, unlike the two loaders; when icons is absent from the JSON, this call
     * throws NullPointerException.
     */
    public String getAppLogo() {
        return getIcons().getLogo();
    }
}
