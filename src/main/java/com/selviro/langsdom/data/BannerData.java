/*
 * Holds the image and url of one banner as strings, readable only through getters; toString prints
 * both.
 */
package com.selviro.langsdom.data;

/**
 * One banner image of the device list page.
 */
public class BannerData {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "BannerData{" +
                "image='" + image + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
