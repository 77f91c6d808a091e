// Stand-in for the iFlytek AIKit SDK's BaseLibrary (its initialisation parameters).
package com.iflytek.aikit.core;

public class BaseLibrary {
    public static class Params {
        String appId, apiKey, apiSecret, workDir, customDeviceId;
        int authInterval;

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private final Params p = new Params();

            public Builder appId(String v) { p.appId = v; return this; }
            public Builder apiKey(String v) { p.apiKey = v; return this; }
            public Builder apiSecret(String v) { p.apiSecret = v; return this; }
            public Builder workDir(String v) { p.workDir = v; return this; }
            public Builder customDeviceId(String v) { p.customDeviceId = v; return this; }
            public Builder authInterval(int v) { p.authInterval = v; return this; }

            public Params build() {
                return p;
            }
        }
    }
}
