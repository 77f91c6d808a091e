/*
 * Handles the Retrofit response to a GPT image-generation request on behalf of AiDrawChatManager.
 * On a failure the owner's busy flag is cleared and handling stops: a non-2xx HTTP status, a null
 * body, an empty data list, an empty first URL, or a network failure. On success the first image
 * URL is handed to a new background thread together with the save path and a CallbackDispatcher
 * that wraps this callback. On that path busy is left set by this class.
 */
package aichat;

import android.text.TextUtils;

import app.analytics.CallbackDispatcher;
import app.util.Logger;

import com.selviro.ai.data.response.GptDrawResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GptDrawCallback implements Callback {

    public final AiDrawChatManager owner;
    public final String savePath;
    public final String tag;

    public GptDrawCallback(AiDrawChatManager manager, String savePath, String tag) {
        this.owner = manager;
        this.savePath = savePath;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call call, Response result) {
        // raw() is the underlying OkHttp response, and isSuccessful is true only for a 2xx status.
        if (!result.raw().isSuccessful()) {
            owner.busy = false;
            return;
        }
        GptDrawResponse gptDrawResponse = (GptDrawResponse) result.body();
        if (gptDrawResponse == null) {
            owner.busy = false;
            return;
        }
        List<GptDrawResponse.DataBean> data = gptDrawResponse.getData();
        if (data == null || data.isEmpty()) {
            owner.busy = false;
            return;
        }
        // Only the first entry is used; any further images in data are ignored.
        String url = data.get(0).getUrl();
        if (TextUtils.isEmpty(url)) {
            owner.busy = false;
            return;
        }
        CallbackDispatcher dispatcher = new CallbackDispatcher(9, this);
        // The work runs on a newly started thread, so onResponse returns at once.
        Thread dlThread = new Thread(new androidx.emoji2.text.m_2(savePath, dispatcher, url, 20));
        dlThread.start();
    }

    @Override
    public void onFailure(Call call, Throwable result) {
        Logger.error("AIDrawModelImplGpt", "Chat onFailure result " + result.getMessage());
        owner.busy = false;
    }
}
