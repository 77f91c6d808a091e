/*
 * Receives Retrofit results for two payment-screen requests and passes usable data to the shared
 * AuthPayViewModel through LiveData, chosen by kind. Kind 0 expects a ChargeListResponse and posts
 * its data to the charge list. Any other kind expects a CommonResponse whose data is a SetInfo,
 * and posts that SetInfo's demo video URL. Network failures and unusable bodies are only logged,
 * so observers get no update in those cases.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import app.util.AppUtils;
import app.util.Logger;
import com.selviro.ai.data.response.ChargeListResponse;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.SetInfo;

public final class AuthPayCallback implements retrofit2.Callback {
    // 0: charge list request, otherwise: demo video url request
    public final int kind;
    public final AuthPayViewModel viewModel;

    public AuthPayCallback(AuthPayViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        switch (kind) {
            case 0:
                Logger.error("AuthPayViewModel", "fetchChargeList error" + t);
                break;
            default:
                Logger.error("AuthPayViewModel", "fetchVideoDemoUrl error" + t);
                break;
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch (kind) {
            case 0: {
                // A non-2xx response leaves the switch with no log and no post; only a successful
                // response with a null body or null data logs an error.
                if (response.raw().isSuccessful()) {
                    ChargeListResponse rsp = (ChargeListResponse) response.body();
                    if (rsp != null && rsp.getData() != null) {
                        Logger.info("AuthPayViewModel", "fetchChargeList" + rsp);
                        // postValue can be called from any thread and delivers the list to
                        // observers on the main thread.
                        viewModel.getChargeList().postValue(rsp.getData());
                        break;
                    }
                    Logger.error("AuthPayViewModel", "fetchChargeList error");
                }
                break;
            }
            default: {
                if (response.raw().isSuccessful()) {
                    CommonResponse rsp = (CommonResponse) response.body();
                    if (rsp != null && rsp.getData() != null) {
                        // The cast requires this request's data to be a SetInfo; any other type
                        // throws ClassCastException.
                        SetInfo setInfo = (SetInfo) rsp.getData();
                        if (AppUtils.isNullOrEmpty(setInfo.getDemoVideoUrl())) {
                            Logger.error("AuthPayViewModel", "fetchVideoDemoUrl null");
                            break;
                        }
                        AuthPayViewModel viewModel = this.viewModel;
                        // demoVideoUrl has no lazy getter, so it is created here on first use to
                        // keep the post from hitting null.
                        if (viewModel.demoVideoUrl == null) {
                            viewModel.demoVideoUrl = new MutableLiveData<>();
                        }
                        viewModel.demoVideoUrl.postValue(setInfo.getDemoVideoUrl());
                        break;
                    }
                    Logger.error("AuthPayViewModel", "fetchVideoDemoUrl error");
                }
                break;
            }
        }
    }
}
