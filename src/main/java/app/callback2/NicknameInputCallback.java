/*
 * Serves the user info dialogs. A submitted nickname is checked and sent to the update API, a
 * confirmation calls the logoff endpoint, and cancelling does nothing.
 */
package app.callback2;

import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.langsdom.R;

import app.dialog.DialogCallback;
import app.dialog.ResultCallback;
import app.network.call.TaskDispatcher;
import app.util.AppUtils;
import app.viewmodel.VerifyCodeViewModel;
import app.network.RequestCallback;

/**
 * 用户信息界面对话框回调
 * onTextSubmitted: 校验昵称并提交修改
 * onConfirm: 确认删除账户时调用接口
 * onCancel: 不做处理
 * 行为与创建时传入的 action 无关
 * @noinspection ClassCanBeRecord, ClassEscapesDefinedScope
 */
public final class NicknameInputCallback implements ResultCallback, DialogCallback {

    private final int action;
    public final UserInfoActivity activity;

    public NicknameInputCallback(UserInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onTextSubmitted(String str) {
        // The pattern accepts 1 to 19 non-whitespace characters, so "Tom" passes while "Tom Lee"
        // or an empty string shows the tip dialog instead.
        if (!AppUtils.matchesRegex(str, "^\\S{1,19}$")) {
            activity.showTipDialog(activity.getString(R.string.please_input_correct_nickname), null);
            return;
        }
        VerifyCodeViewModel viewModel = activity.viewModel;
        // The dispatcher, code 28, carries the nickname into the RequestCallback. onError2 is
        // called on it directly when the name is empty or longer than 20.
        TaskDispatcher dispatcher = new TaskDispatcher(28, this, str, false);
        if (!AppUtils.isNullOrEmpty(str) && str.length() <= 20) {
            viewModel.api.updateNickname(str).enqueue(new RequestCallback(dispatcher, 9, str));
            return;
        }
        dispatcher.onError2();
    }

    @Override
    public void onConfirm() {
        VerifyCodeViewModel viewModel = activity.viewModel;
        // The logoff response goes through UserDeleteCallback to a MultiCallbackHandler built with
        // code 11 and this object.
        MultiCallbackHandler multiCallbackHandler = new MultiCallbackHandler(11, this);
        viewModel.api.logoff().enqueue(new UserDeleteCallback(multiCallbackHandler));
    }

    @Override
    public void onCancel() {
    }
}
