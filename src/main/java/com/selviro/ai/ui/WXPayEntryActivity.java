/*
 * Receives WeChat pay results. It creates the API with the configured app key and handles both the
 * launching intent and later intents. For a pay response it wraps the response in one
 * CallbackRouter and passes it to every listener stored in the stats registry's map.
 */
package com.selviro.ai.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.assistant.ResultCallback2;
import app.assistant.SettingsHolder;
import app.assistant.StatsHolder;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback2.CallbackRouter;

import app.util.Logger;


import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, SettingsHolder.settings.appKey);
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent being handled.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public final void onReq(BaseReq req) {
    }

    @Override
    public final void onResp(BaseResp resp) {
        // Finishes before notifying, and every listener receives the same CallbackRouter object.
        // Responses of other types are only logged.
        finish();
        Logger.log("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            app.analytics.CallbackDispatcher registry = StatsHolder.stats;
            CallbackRouter result = new CallbackRouter(5, resp);
            // Notify every registered pay result listener
            for (ResultCallback2 listener : (Collection<ResultCallback2>) ((ConcurrentHashMap) registry.target).values()) {
                listener.onResult(result);
            }
        }
    }

    public IWXAPI api;
}
