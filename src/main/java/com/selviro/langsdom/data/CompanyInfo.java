/*
 * Company contact record with id, phone, website, after-sales policy, a lang value and a list of
 * BuyChannels. Every field is stored and returned as given.
 */
package com.selviro.langsdom.data;

import java.util.List;

public class CompanyInfo {

    private String id;
    private String contactPhone;
    private String officialWebsite;
    /**
     * The list is held by reference, so changes made by the caller after setBuyChannels, or
     * through the getter, appear here; null stays null.
     */
    private List<BuyChannels> buyChannels;
    private String afterSalesPolicy;
    /**
     * lang is a free string; nothing here matches it to the app's current locale.
     */
    private String lang;

    public String getAfterSalesPolicy() {
        return afterSalesPolicy;
    }

    public List<BuyChannels> getBuyChannels() {
        return buyChannels;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public void setAfterSalesPolicy(String afterSalesPolicy) {
        this.afterSalesPolicy = afterSalesPolicy;
    }

    public void setBuyChannels(List<BuyChannels> buyChannels) {
        this.buyChannels = buyChannels;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    /**
     * buyChannels is printed through the list's own toString, so each channel appears in its
     * BuyChannels form.
     */
    @Override
    public String toString() {
        return "CompanyInfo{" +
                "id='" + id + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", officialWebsite='" + officialWebsite + '\'' +
                ", buyChannels=" + buyChannels +
                ", afterSalesPolicy='" + afterSalesPolicy + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }

}
