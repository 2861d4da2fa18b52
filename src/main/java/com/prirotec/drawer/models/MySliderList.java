/*
 * Holds one slider entry: a numeric id, an image address and an ad address. The constructor sets
 * all three, and they can be read as public fields or through getters.
 */
package com.prirotec.drawer.models;

public class MySliderList {
    public int id;
    public String image_url;
    public String ad_url;

    public MySliderList(int id, String image, String ad) {
        this.id = id;
        this.image_url = image;
        this.ad_url = ad;
    }

    public int getId() {
        return this.id;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public String getAd_url() {
        return this.ad_url;
    }
}
