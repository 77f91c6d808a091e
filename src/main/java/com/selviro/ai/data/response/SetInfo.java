/*
 * Holds one backend setting, the demo video URL, read through its getter and null when never
 * filled.
 */
package com.selviro.ai.data.response;

/**
 * Settings the AI backend hands out.
 */
public class SetInfo {

    private String demoVideoUrl;

    public String getDemoVideoUrl() {
        return demoVideoUrl;
    }

    @Override
    public String toString() {
        return "SetInfo{" +
                "demoVideoUrl='" + demoVideoUrl + '\'' +
                '}';
    }
}
