/*
 * Relays a password change's outcome and its result dialog's buttons to an ActionDispatcher whose
 * target is EditPasswordActivity. PasswordClickListener enqueues it with a kind 4 dispatcher;
 * replies go to that dispatcher's onSuccess or onError2, and either dialog button closes the
 * activity.
 */
package app.callbacks;

import com.selviro.langsdom.data.CommonResponse;
import com.selviro.langsdom.ui.EditPasswordActivity;

import app.device.ActionDispatcher;
import app.dialog.DialogCallback;
import app.network.call.TaskDispatcher;

public final class EditPasswordCallback implements DialogCallback, retrofit2.Callback {
    public final ActionDispatcher callback;

    public EditPasswordCallback(ActionDispatcher actionDispatcher) {
        this.callback = actionDispatcher;
    }

    /**
     * Confirm and cancel both finish the activity held as the dispatcher's target.
     */
    @Override
    public void onConfirm() {
        ((EditPasswordActivity) this.callback.target).finish();
    }

    /**
     * The request raised an exception: logged, then reported through the dispatcher's onError2.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable throwable) {
        com.bumptech.glide.d_2.p("UserViewModel", "editPassword " + throwable);
        this.callback.onError2();
    }

    @Override
    public void onCancel() {
        ((EditPasswordActivity) this.callback.target).finish();
    }

    /**
     * A null body, which Retrofit also returns for HTTP error statuses, counts as an error; any
     * body goes to onSuccess first and is only then logged as success for code 0 or as an error
     * otherwise.
     */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response taskDispatcher) {
        com.bumptech.glide.d_2.p("UserViewModel", "editPassword " + taskDispatcher);
        CommonResponse response = (CommonResponse) taskDispatcher.body();
        ActionDispatcher actionCallback = this.callback;
        if (response == null) {
            actionCallback.onError2();
            return;
        }
        actionCallback.onSuccess(response);
        if (response.getErrorCode() == 0) {
            com.bumptech.glide.d_2.p("UserViewModel", "editPassword SUCCESS " + response.getMessage());
            return;
        }
        com.bumptech.glide.d_2.i("UserViewModel", "editPassword error " + response.getMessage());
    }
}
