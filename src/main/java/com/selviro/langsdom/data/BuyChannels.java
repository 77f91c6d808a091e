/*
 * Name and URL for one purchase channel, kept in CompanyInfo's buyChannels list. Both are stored
 * unchanged, and toString prints them in quotes.
 */
package com.selviro.langsdom.data;

public class BuyChannels {

    private String channelName;
    private String channelUrl;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    @Override
    public String toString() {
        return "BuyChannels{" +
                "channelName='" + channelName + '\'' +
                ", channelUrl='" + channelUrl + '\'' +
                '}';
    }
}
