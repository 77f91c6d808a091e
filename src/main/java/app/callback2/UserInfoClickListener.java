/*
 * Routes each clickable item on the user info screen by the index given at construction. It closes
 * the screen, opens the avatar, nickname, logout and account-deletion dialogs, or starts the
 * phone, email and password editors. Dialog fragments are held by the activity and reused, and
 * each dialog branch does nothing while its fragment is already added. The logout and delete
 * confirmations share one tipDialog, each overwriting its title, message and callback before
 * showing it.
 */
package app.callback2;

import android.view.View;

import app.dialog.ChoosePhotoDialog;
import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;
import app.util.AppUtils;
import com.selviro.ai.ui.EditEmailActivity;
import com.selviro.ai.ui.EditPasswordActivity;
import com.selviro.ai.ui.EditPhoneActivity;
import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.langsdom.R;

/**
 * 用户信息界面统一点击事件回调
 * index 0: 关闭界面
 * index 1: 打开头像选择对话框
 * index 2: 打开昵称编辑对话框
 * index 3: 显示退出登录确认
 * index 4: 显示删除账户确认
 * index 5: 启动手机号编辑界面
 * index 6: 启动邮箱编辑界面
 * 其他: 启动密码编辑界面
 * @noinspection ClassCanBeRecord, ClassEscapesDefinedScope
 */
public final class UserInfoClickListener implements View.OnClickListener {

    private final int action;
    private final UserInfoActivity activity;

    public UserInfoClickListener(UserInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // 关闭界面
                activity.finish();
                break;

            case 1:
                // 打开头像选择对话框
                ChoosePhotoDialog dialog = activity.pickerHelper;
                if (!dialog.isAdded()) {
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                    // DialogFragment.show() only commits a transaction, so host is assigned before
                    // the fragment runs.
                    dialog.host = new NicknameInputCallback(activity, 0);
                }
                break;

            case 2:
                // 打开昵称编辑对话框
                EditDialogFragment cacheHolder = activity.cacheHolder;
                if (!cacheHolder.isAdded()) {
                    // Title, hint and callback are filled in before show(). The callback is a
                    // NicknameInputCallback, whose onTextSubmitted validates the name and uploads
                    // it.
                    cacheHolder.title = activity.getString(R.string.nickname);
                    cacheHolder.hint = activity.getString(R.string.please_input_nickname);
                    cacheHolder.callback = new NicknameInputCallback(activity, 1);
                    cacheHolder.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;

            case 3:
                // 显示退出登录确认
                String s = activity.getString(R.string.logout_tip);
                UserInfoDialogListener uRegisterInputListener = new UserInfoDialogListener(activity);
                UserInfoActivity userInfoActivity = activity;
                // tipDialog is created lazily and shared with index 4, so whichever confirmation
                // opens it rewrites its fields. A tap while it is showing is ignored.
                if (userInfoActivity.tipDialog == null) {
                    userInfoActivity.tipDialog = new CommonDialogFragment();
                }
                if (userInfoActivity.tipDialog.isAdded()) {
                    return;
                }
                userInfoActivity.tipDialog.title = userInfoActivity.getString(R.string.tip);
                CommonDialogFragment commonDialogFragment = userInfoActivity.tipDialog;
                commonDialogFragment.message = s;
                commonDialogFragment.callback = uRegisterInputListener;
                commonDialogFragment.show(userInfoActivity.getSupportFragmentManager(), userInfoActivity.tag);
                break;

            case 4:
                // 显示删除账户确认
                UserInfoActivity v4 = activity;
                if (v4.tipDialog == null) {
                    v4.tipDialog = new CommonDialogFragment();
                }
                if (v4.tipDialog.isAdded()) {
                    return;
                }
                v4.tipDialog.title = v4.getString(R.string.tip);
                v4.tipDialog.message = v4.getString(R.string.delete_account_tip);
                // The callback is a NicknameInputCallback, whose onConfirm calls the logoff API.
                v4.tipDialog.callback = new NicknameInputCallback(activity, 2);
                v4.tipDialog.show(v4.getSupportFragmentManager(), v4.tag);
                break;

            case 5:
                // 启动手机号编辑界面
                AppUtils.startActivity(activity, EditPhoneActivity.class);
                break;

            case 6:
                // 启动邮箱编辑界面
                AppUtils.startActivity(activity, EditEmailActivity.class);
                break;

            // Any index above 6 or below 0 opens the password editor.
            default:
                // 启动密码编辑界面
                AppUtils.startActivity(activity, EditPasswordActivity.class);
                break;
        }
    }
}
