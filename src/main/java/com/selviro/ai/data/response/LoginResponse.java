/*
 * Holds errorCode, message and a nested LoginData that pairs the token with a UserInfo; no field
 * has a setter, so values arrive only by reflection and are read through getters.
 */
package com.selviro.ai.data.response;

/**
 * Reply to a login: the session token and the account it belongs to.
 */
public class LoginResponse {

    private int errorCode;
    private String message;
    /**
     * Stays null unless filled, so a caller must check it before reading the token.
     */
    private LoginData data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Token and user of a successful login.
     */
    public static class LoginData {

        private String token;
        private UserInfo userInfo;

        public String getToken() {
            return token;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        /**
         * Prints the token in full, so anything that logs this object writes the token out too.
         */
        @Override
        public String toString() {
            return "LoginData{" +
                    "token='" + token + '\'' +
                    ", userInfo=" + userInfo +
                    '}';
        }
    }

}
