// Stand-in for the iFlytek SparkChain SDK's entry point (SparkChain.getInst().init/unInit). The real SDK
// authenticates against iFlytek's cloud; this one checks that credentials were given and keeps the state.
package com.iflytek.sparkchain.core;

import android.content.Context;

public class SparkChain {
    private static final SparkChain INSTANCE = new SparkChain();
    /** Not initialised yet. */
    private static final int NOT_INIT = 18000;
    /** Missing appID/apiKey/apiSecret. */
    private static final int INVALID_PARAM = 18001;

    private int initCode = NOT_INIT;
    private SparkChainConfig config;

    public static SparkChain getInst() {
        return INSTANCE;
    }

    public synchronized int init(Context context, SparkChainConfig config) {
        if (context == null || config == null || isEmpty(config.appID) || isEmpty(config.apiKey)
                || isEmpty(config.apiSecret)) {
            initCode = INVALID_PARAM;
        } else {
            this.config = config;
            initCode = 0;
        }
        return initCode;
    }

    public synchronized int unInit() {
        config = null;
        initCode = NOT_INIT;
        return 0;
    }

    public synchronized int getInitCode() {
        return initCode;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
