/*
 * Holds image references and related strings under Configuration's icons key, with one String
 * field per JSON key, each filled by Gson through its SerializedName. A key missing from the JSON
 * leaves its field null, and getters pass that null through unchanged, so callers must check.
 * Configuration reads background for the activity background, and reads logo for the logo view and
 * getAppLogo. Since every field is a String, the object serializes together with its
 * Configuration.
 */
package com.prirotec.drawer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Icons implements Serializable {
    /**
     * Parsing depends on the SerializedName values, not on field names. Renaming a field is
     * harmless, but changing a key's value also stops previously stored configuration JSON from
     * supplying that value.
     */
    @SerializedName("live")
    private String live;

    /**
     * banner through banner5 are five separate fields rather than a list, so a sixth one needs a
     * new field, getter, setter and toString entry.
     */
    @SerializedName("banner")
    private String banner;

    @SerializedName("banner2")
    private String banner2;

    @SerializedName("banner3")
    private String banner3;

    @SerializedName("banner4")
    private String banner4;

    @SerializedName("banner5")
    private String banner5;

    /**
     * banner_url through banner_url5 use the same numbering as the banner fields, but nothing in
     * this class links a banner to its banner_url, so any pairing is up to the callers.
     */
    @SerializedName("banner_url")
    private String banner_url;

    @SerializedName("banner_url2")
    private String banner_url2;

    @SerializedName("banner_url3")
    private String banner_url3;

    @SerializedName("banner_url4")
    private String banner_url4;

    @SerializedName("banner_url5")
    private String banner_url5;

    @SerializedName("movie")
    private String movie;

    @SerializedName("series")
    private String series;

    /**
     * toString prints this field under the label extras, while its JSON key and accessors use
     * catchup.
     */
    @SerializedName("catchup")
    private String catchup;

    @SerializedName("settings")
    private String settings;

    /**
     * Configuration.setupBackgroundActivity reads this value and passes it unchanged to Glide as
     * the load source.
     */
    @SerializedName("background")
    private String background;

    @SerializedName("netflix")
    private String netflix;

    @SerializedName("youtube")
    private String youtube;

    @SerializedName("playstore")
    private String playstore;

    @SerializedName("settings2")
    private String settings2;

    @SerializedName("appdrawer")
    private String appdrawer;

    /**
     * Configuration.setUpIconActivity and getAppLogo both read this value, and they pass on
     * whatever is stored, null included.
     */
    @SerializedName("logo")
    private String logo;

    @SerializedName("account")
    private String account;

    /**
     * catchup2 and settings2 are independent of catchup and settings; setting one never changes
     * the other.
     */
    @SerializedName("catchup2")
    private String catchup2;


    @SerializedName("parental")
    private String parental;

    @SerializedName("store")
    private String store;

    @SerializedName("record")
    private String record;

    @SerializedName("options")
    private String options;

    @SerializedName("multiscreen")
    private String multiscreen;

    @SerializedName("vpn")
    private String vpn;

    @SerializedName("zipcode")
    private String zipcode;

    @SerializedName("liveview")
    private String liveview;
    @SerializedName("speedtest")
    private String speedtest;

    @SerializedName("layout")
    private String layout;

    /**
     * Lists every field in declaration order, each wrapped in quotes, so a missing value appears
     * as 'null'.
     */
    @Override
    public String toString() {
        return "Icons{" +
                "live='" + this.live + '\'' +
                ", banner='" + this.banner + '\'' +
                ", banner2='" + this.banner2 + '\'' +
                ", banner3='" + this.banner3 + '\'' +
                ", banner4='" + this.banner4 + '\'' +
                ", banner5='" + this.banner5 + '\'' +
                ", banner_url='" + this.banner_url + '\'' +
                ", banner_url2='" + this.banner_url2 + '\'' +
                ", banner_url3='" + this.banner_url3 + '\'' +
                ", banner_url4='" + this.banner_url4 + '\'' +
                ", banner_url5='" + this.banner_url5 + '\'' +
                ", movie='" + this.movie + '\'' +
                ", series='" + this.series + '\'' +
                ", extras='" + this.catchup + '\'' +
                ", settings='" + this.settings + '\'' +
                ", background='" + this.background + '\'' +
                ", netflix='" + this.netflix + '\'' +
                ", youtube='" + this.youtube + '\'' +
                ", playstore='" + this.playstore + '\'' +
                ", settings2='" + this.settings2 + '\'' +
                ", appdrawer='" + this.appdrawer + '\'' +
                ", logo='" + this.logo + '\'' +
                ", account='" + this.account + '\'' +
                ", catchup2='" + this.catchup2 + '\'' +
                ", parental='" + this.parental + '\'' +
                ", store='" + this.store + '\'' +
                ", record='" + this.record + '\'' +
                ", options='" + this.options + '\'' +
                ", multiscreen='" + this.multiscreen + '\'' +
                ", vpn='" + this.vpn + '\'' +
                ", zipcode='" + this.zipcode + '\'' +
                ", liveview='" + this.liveview + '\'' +
                ", speedtest='" + this.speedtest + '\'' +
                ", layout='" + this.layout + '\'' +
                '}';
    }

    /**
     * None of the accessors from here on validates or trims its value; an empty string from the
     * JSON comes back exactly as parsed.
     */
    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getBanner() {
        return banner;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getBanner_url2() {
        return banner_url2;
    }

    public void setBanner_url2(String banner_url2) {
        this.banner_url2 = banner_url2;
    }

    public String getBanner_url3() {
        return banner_url3;
    }

    public void setBanner_url3(String banner_url3) {
        this.banner_url3 = banner_url3;
    }

    public String getBanner_url4() {
        return banner_url4;
    }

    public void setBanner_url4(String banner_url4) {
        this.banner_url4 = banner_url4;
    }

    public String getBanner_url5() {
        return banner_url5;
    }

    public void setBanner_url5(String banner_url5) {
        this.banner_url5 = banner_url5;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBanner2() {
        return banner2;
    }

    public void setBanner2(String banner2) {
        this.banner2 = banner2;
    }

    public String getBanner3() {
        return banner3;
    }

    public void setBanner3(String banner3) {
        this.banner3 = banner3;
    }

    public String getBanner4() {
        return banner4;
    }

    public void setBanner4(String banner4) {
        this.banner4 = banner4;
    }

    public String getBanner5() {
        return banner5;
    }

    public void setBanner5(String banner5) {
        this.banner5 = banner5;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getCatchup() {
        return catchup;
    }

    public void setCatchup(String catchup) {
        this.catchup = catchup;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public String getBackground() {
        return background;
    }

    /**
     * Changing the value after Configuration has applied the background does not refresh the view;
     * setupBackgroundActivity must be called again.
     */
    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Likewise, a new logo shows only after setUpIconActivity runs again, because it reads getLogo
     * at call time.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public String getNetflix() {
        return netflix;
    }

    public void setNetflix(String netflix) {
        this.netflix = netflix;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getPlaystore() {
        return playstore;
    }

    public void setPlaystore(String playstore) {
        this.playstore = playstore;
    }

    public String getSettings2() {
        return settings2;
    }

    public void setSettings2(String settings2) {
        this.settings2 = settings2;
    }

    public String getAppdrawer() {
        return appdrawer;
    }

    public void setAppdrawer(String appdrawer) {
        this.appdrawer = appdrawer;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCatchup2() {
        return catchup2;
    }

    public void setCatchup2(String catchup2) {
        this.catchup2 = catchup2;
    }

    public String getParental() {
        return parental;
    }

    public void setParental(String parental) {
        this.parental = parental;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getMultiscreen() {
        return multiscreen;
    }

    public void setMultiscreen(String multiscreen) {
        this.multiscreen = multiscreen;
    }

    public String getVpn() {
        return vpn;
    }

    public void setVpn(String vpn) {
        this.vpn = vpn;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getLiveview() {
        return liveview;
    }

    public void setLiveview(String liveview) {
        this.liveview = liveview;
    }

    public String getSpeedtest() {
        return speedtest;
    }

    public void setSpeedtest(String speedtest) {
        this.speedtest = speedtest;
    }

    /**
     * Like the image fields, layout is kept as a plain String, and nothing in this class parses
     * it.
     */
    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }
}
