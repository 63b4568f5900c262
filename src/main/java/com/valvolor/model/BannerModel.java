/*
 * Holds one banner image URL, read through the only getter.
 */
package com.valvolor.model;

/** A banner of the home screen's top slider (the dashboard reply). */
public class BannerModel {
    private String bannerurl;

    public String getBannerurl() {
        return bannerurl;
    }
}
