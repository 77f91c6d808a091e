/*
 * Holds errorCode, message and a nested UserData wrapping one UserInfo, so the account is reached
 * as getData().getUserInfo(); no field has a setter.
 */
package com.selviro.ai.data.response;

/**
 * Reply to a user info request; data wraps the account.
 */
public class UserInfoResponse {

    private int errorCode;
    private String message;
    /**
     * Both this field and UserData.userInfo can be null when not filled, so each step of
     * getData().getUserInfo() needs a check.
     */
    private UserData data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public UserData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserInfoResponse{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The account the request asked for.
     */
    public static class UserData {

        private UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        @Override
        public String toString() {
            return "UserData{" +
                    "userInfo=" + userInfo +
                    '}';
        }
    }

}
