/*
 * Holds one banner image URL, read through the only getter.
 */
package com.valvolor.model;

/** A banner of the home screen's bottom slider (the dashboard reply). */
public class Banner2Model {
    private String bannerurl;

    public String getBannerurl() {
        return bannerurl;
    }
}
