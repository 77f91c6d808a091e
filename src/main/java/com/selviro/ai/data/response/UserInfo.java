/*
 * Holds seven text fields of one account, each read through a getter and none written by any
 * method here, so a missing value reads as null.
 */
package com.selviro.ai.data.response;

/**
 * An account of the AI backend. Third-party logins carry openId; guest devices carry uuid.
 */
public class UserInfo {

    private String uid;//用户ID
    private String userName;//用户名
    private String nickName;//用户昵称
    private String iconUrl;//用户头像URL
    private String email;//邮箱
    /**
     * Either openId or uuid may be null, so code telling account kinds apart must check which one
     * is set.
     */
    private String openId;
    private String uuid;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Prints every field, email included, with unset ones shown as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", email='" + email + '\'' +
                ", openId='" + openId + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
