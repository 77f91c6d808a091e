/*
 * Plain bean with a no-argument constructor and one setter per field, so every field stays null
 * until its setter runs.
 */
package com.selviro.ai.data;

/** One entry of the country picker (assets/phoneCode.json): names and dialling code. */
public class CountryCodeAndPhoneCode {
    private String chineseName;
    private String englishName;
    private String countryCode;
    /**
     * Held as a String, so any leading plus sign or zeros stay exactly as written.
     */
    private String phoneCode;

    public String getChineseName() { return chineseName; }
    public void setChineseName(String chineseName) { this.chineseName = chineseName; }
    public String getEnglishName() { return englishName; }
    public void setEnglishName(String englishName) { this.englishName = englishName; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
}
