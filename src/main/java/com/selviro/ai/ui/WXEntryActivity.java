/*
 * Receives WeChat SDK callbacks for login. It creates the API with the configured app key and
 * routes both the launching intent and later intents to itself. On an auth response it either
 * reports a failure to the shared WechatLoginManager or exchanges the returned code for an access
 * token over HTTP. The HTTP reply is handled asynchronously by a CallbackDispatcher given the
 * login manager.
 */
package com.selviro.ai.ui;

import callbacks.CallbackDispatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.assistant.SettingsHolder;
import app.assistant.WechatLoginManager;
import app.assistant.WechatLoginManagerHolder;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;

import okhttp3.Request;

import app.util.Logger;

import app.media2.ComponentRegistry;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, SettingsHolder.settings.appKey);
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, matching what onCreate
        // handled.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq req) {
        Logger.log("WXEntryActivity", "onReq " + req);
    }

    @Override
    public final void onResp(BaseResp resp) {
        // The activity finishes first whatever the outcome; the remaining work needs only the
        // response and the login manager.
        finish();
        Logger.log("WXEntryActivity", "onResp " + resp);
        WechatLoginManager loginManager = WechatLoginManagerHolder.instance;
        // Responses of other types are only logged.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            int errCode = resp.errCode;
            // Denied, cancelled and any other non-OK code each log and pass their own failure
            // message to onLoginFail.
            if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                Logger.log("ThirdLoginManager", "\u7528\u6237\u62d2\u7edd\u6388\u6743");
                loginManager.onLoginFail("\u5fae\u4fe1\u7528\u6237\u62d2\u7edd\u6388\u6743");
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Logger.log("ThirdLoginManager", "\u7528\u6237\u53d6\u6d88\u6388\u6743");
                loginManager.onLoginFail("\u5fae\u4fe1\u7528\u6237\u53d6\u6d88\u6388\u6743");
            } else if (errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast holds because the outer check limits this branch to COMMAND_SENDAUTH
                // responses.
                String code = ((SendAuth.Resp) resp).code;
                Logger.log("ThirdLoginManager", "code received");
                // Exchange the authorization code for an access token
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + (String) loginManager.appId
                        + "&secret=" + (String) loginManager.appSecret + "&code=" + code
                        + "&grant_type=authorization_code";
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                // enqueue runs the request on OkHttp's worker threads, so onResp returns without
                // waiting.
                client.newCall(request).enqueue(new CallbackDispatcher(6, loginManager));
            } else {
                Logger.log("ThirdLoginManager", "\u6388\u6743\u5931\u8d25");
                loginManager.onLoginFail("\u5fae\u4fe1\u6388\u6743\u5931\u8d25");
            }
        }
    }

    public IWXAPI api;
}
