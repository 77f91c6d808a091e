package com.selviro.langsdom.data;

/**
 * One firmware file of a product and where to download it.
 */
public class FirmwareFile {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "FirmwareFile{" +
                "url='" + url + '\'' +
                '}';
    }
}
