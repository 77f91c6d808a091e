/*
 * Plain mutable holder for one user's profile strings: id, user name, nickname, avatar URL, area
 * code and email. Every field starts as null and changes only through its setter. Nothing here
 * validates or normalises the values.
 */
package com.selviro.langsdom.data;

public class UserInfo {
    private String uid;//用户ID
    private String userName;//用户名
    private String nickName;//用户昵称
    private String iconUrl;//用户头像URL
    private String areaCode;//国家/地区编码
    private String email;//邮箱

    /**
     * These getters return the stored value as is, or null until the setter has been called.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public String getEmail() {
        return email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters accept any string, including null or empty, without checks.
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty string shows as '' and an unset
        // field shows as 'null'.
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
