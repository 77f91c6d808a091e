package com.selviro.langsdom.data;

/**
 * One startup advert. type "1" marks the adverts the splash screen shows; url is where it leads.
 */
public class AdData {

    private String type;
    private String image;
    private String url;

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "AdData{" +
                "type='" + type + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
