/*
 * Serves as one object for many unrelated callback interfaces: Retrofit responses, LiveData
 * observation, Glide loaders, fetchers and cache keys, activity results, dialog buttons and an
 * accessibility action. The int kind chosen at construction decides which branch a shared method
 * takes and what type target must hold, and each method casts target to that type. Some instances
 * wrap another: the kind 22 instance that PhoneClickListener builds around a kind 1 one falls to
 * the default branches of onResponse and onFailure, which forward to the inner instance's
 * onSuccess and onError2, and those show dialogs on its EditPhoneActivity. Both fields are final,
 * but the kind 12 instance reuses one ByteBuffer across calls and locks it while digesting.
 */
package app.callbacks;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.ActivityListResponse;
import com.selviro.langsdom.data.AdData;
import com.selviro.langsdom.data.AdListResponse;
import com.selviro.langsdom.data.CommonResponse;
import com.selviro.langsdom.data.ResponseCode;
import com.selviro.langsdom.ui.DeviceFindActivity;
import com.selviro.langsdom.ui.EditEmailActivity;
import com.selviro.langsdom.ui.EditPhoneActivity;
import com.selviro.langsdom.ui.HomeActivity;
import com.selviro.langsdom.ui.LoginActivity;
import com.selviro.langsdom.ui.RegisterActivity;
import com.selviro.langsdom.ui.SplashActivity;

import app.callback2.MultiCallback;

import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import app.util.Fields;

import retrofit2.CallAdapter;
import com.bumptech.glide.Glide;
import network.ObserverAdapter;
import app.network.call.TaskDispatcher;

import source.Source;
import source.SourceProvider;
import source.TextSource;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.bumptech.glide.RequestManager;
import databinding.EditEmailBinding;
import databinding.FragmentMineBinding;
import langsdombinding.LangsdomHomeBinding;
import databinding.ActivitySplashBinding;
import app.dialog.DialogCallback;
import app.ui3.DeviceActionCallback;
import app.ui3.DeviceFragment;
import app.ui3.MineFragment;
import com.bumptech.glide.load.Option;
import app.loader.AssetFetcherFactory;
import app.loader.AssetModelLoader;
import app.loader.ContentFetcherFactory;
import app.loader.DataFetcherFactory;
import app.loader.DataSourceFactory;
import com.bumptech.glide.load.model.ModelLoader;
import app.loader.TaggedCallback;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import logout.LogoutRequest;
import app.camera.CameraCapabilities;
import app.camera.ServiceLocator;
import app.intent.FlashStateListener;
import app.picker.PickerModel;
import kotlin.coroutines.Continuation;
import app.util.PrefsHelper;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import app.manager.LoginStateHolder;
import shared.SharedInstances;
import app.util.AppUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import app.media2.AudioPlayerHolder;
import viewmodel.SessionViewModel;
import viewmodel.UserInfoListener;

// Shared implementation of several callbacks; kind selects the behaviour and target holds its subject.
public class DispatchCallback implements retrofit2.Callback, UserInfoListener, Observer, DataSourceFactory, AssetFetcherFactory, DataFetcherFactory, CallAdapter, Option.CacheKeyUpdater, ActivityResultCallback, SourceProvider, FlashStateListener, DialogCallback, AccessibilityViewCommand {
    /**
     * Chooses the branch in the switches of onFailure, onResponse, build, onFlashStateChanged and
     * onRequestsUpdated; values without a case go to that switch's default.
     */
    public final int kind;
    /**
     * Subject of the callback, cast per method to the type the kind expects: an activity,
     * fragment, view model, Continuation, another DispatchCallback, an AssetManager or
     * ContentResolver, a ByteBuffer or a Source.
     */
    public final Object target;

    /**
     * Used where the caller supplies the subject, as in new DispatchCallback(1, activity) from
     * PhoneClickListener.
     */
    public DispatchCallback(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Builds the subject from the kind: 12 gets a fresh buffer for update, 14 the
     * SharedInstances.DEFAULT object, and any other kind the ServiceLocator looked up from
     * CameraCapabilities.INSTANCE.
     */
    public DispatchCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                // Eight bytes is exactly the size of the long that update writes with putLong.
                this.target = ByteBuffer.allocate(8);
                return;
            case 14:
                this.target = SharedInstances.DEFAULT;
                return;
            default: {
                ServiceLocator entry = (ServiceLocator) CameraCapabilities.INSTANCE.getService(ServiceLocator.class);
                this.target = entry;
                return;
            }
        }
    }

    /**
     * Fixes kind at 23 and wraps the field in a TextSource, which getSource later returns.
     */
    public DispatchCallback(EditText editText) {
        this.kind = 23;
        this.target = new TextSource(editText);
    }

    private final void handleError(retrofit2.Call httpCall, Throwable throwable) {
    }

    private final void handleFailure(retrofit2.Call httpCall, Throwable throwable) {
    }

    /**
     * Glide asset fetcher factory: opens the asset at path through the given AssetManager as a
     * file-descriptor fetcher, using neither kind nor target.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher buildFetcher(AssetManager mgr, String path) {
        return new FileDescriptorAssetPathFetcher(mgr, path);
    }

    /**
     * Observes a Boolean for HomeActivity: true switches to the second fragment; false acts only
     * when the pager currently shows a DeviceFragment, moving it back to the page that holds
     * firstFragment.
     */
    @Override
    public void onChanged(Object obj) {
        Boolean value = (Boolean) obj;
        HomeActivity homeActivity = (HomeActivity) this.target;
        if (value) {
            int i = HomeActivity.DEFAULT_INDEX;
            homeActivity.switchToSecondFragment();
            return;
        }
        // The fragment at the pager's current position is checked so the jump back happens only
        // from the device page; any other page stays put.
        if (homeActivity.pageFragments.get(((LangsdomHomeBinding) homeActivity.binding).vpHome.getCurrentItem()) instanceof DeviceFragment) {
            ((LangsdomHomeBinding) homeActivity.binding).vpHome.setCurrentItem(homeActivity.pageFragments.indexOf(homeActivity.firstFragment));
        }
    }

    /**
     * Glide loader factory: kind 5 builds an asset loader over the AssetManager in target, any
     * other kind a ContentFetcherFactory; both receive this object, which also implements
     * buildFetcher and createFetcher.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory options) {
        switch (this.kind) {
            case 5:
                return new AssetModelLoader((AssetManager) this.target, 0, this);
            default:
                return new ContentFetcherFactory(this);
        }
    }

    /**
     * Failure path of the phone change, reached through a wrapping instance's onFailure or
     * onResponse; shows a failure dialog with no follow-up callback.
     */
    @Override
    public void onError2() {
        EditPhoneActivity editPhoneActivity = (EditPhoneActivity) this.target;
        String string = editPhoneActivity.getString(R.string.modification_failed);
        int i = EditPhoneActivity.NO_ID;
        editPhoneActivity.showResultDialog(false, string, null);
    }

    /**
     * Logout confirmation from MineFragment. The server logout is only enqueued, so the local
     * sign-out below runs at once without waiting for its reply.
     */
    @Override
    public void onConfirm() {
        MineFragment mineFragment = (MineFragment) this.target;
        mineFragment.userViewModel.repository.logout().enqueue(new LogoutRequest());
        // Resets two fields of the login state object shared through LoginStateHolder, so other
        // code reading it sees the cleared values.
        com.bumptech.glide.manager.r_2 loginState = LoginStateHolder.loginState;
        loginState.b = false;
        loginState.c = "";
        // Blanks the stored user_token; apply writes the change asynchronously.
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        SharedPreferences.Editor editor = prefsHelper.editor;
        editor.putString("user_token", "");
        editor.apply();
        ((FragmentMineBinding) mineFragment.binding).tvUserId.setText(R.string.login_now);
        // LoginActivity is started from the fragment's context first, then the hosting activity is
        // finished.
        AppUtils.startActivity(mineFragment.requireContext(), LoginActivity.class);
        mineFragment.requireActivity().finish();
    }

    /**
     * Receives a list of Uris. A null or empty list calls onEmpty; otherwise each Uri becomes a
     * LocalMedia added to state.selected and notifySelectionChanged runs once after the loop, so
     * three Uris give three additions and one notification.
     */
    @Override
    public void onActivityResult(Object media) {
        List firstMedia = (List) media;
        PickerModel pickerModel = (PickerModel) this.target;
        if (firstMedia != null && firstMedia.size() != 0) {
            int i = 0;
            while (i < firstMedia.size()) {
                Uri uri = (Uri) firstMedia.get(i);
                LocalMedia picture = pickerModel.createMedia(uri.toString());
                // When SdkVersionUtils.isQ() is true the media keeps its getPath value; otherwise
                // getRealPath is stored as its path.
                picture.setPath(SdkVersionUtils.isQ() ? picture.getPath() : picture.getRealPath());
                pickerModel.state.selected.add(picture);
                ++i;
            }
            pickerModel.notifySelectionChanged();
            return;
        }
        pickerModel.onEmpty();
    }

    /**
     * Glide cache-key updater: digests the key bytes, then the eight big-endian bytes of the Long,
     * so one key with different values gives different digests; for 1L the second update adds
     * seven zero bytes and then a 1.
     */
    @Override
    public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        messageDigest.update(bArr);
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // target is the single buffer allocated by the kind 12 constructor and reused by every
        // call on this instance, so it is locked while rewritten and read.
        synchronized (byteBuffer) {
            // Rewinding to 0 makes putLong fill bytes 0 to 7; without it a second call would start
            // at position 8 and putLong would throw BufferOverflowException.
            int i = 0;
            ((Buffer) (ByteBuffer) this.target).position(i);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    /**
     * Retrofit failure, meaning the request raised an exception rather than returning an HTTP
     * status; the kind picks whose screen reports it.
     */
    @Override
    public void onFailure(retrofit2.Call httpCall, Throwable throwable) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // Email verification code request: logs the throwable under the activity's tag and
            // shows get_vcode_failed.
            case 0: {
                EditEmailActivity editEmailActivity = (EditEmailActivity) obj;
                int i = EditEmailActivity.DEFAULT_INDEX;
                com.bumptech.glide.d_2.p(editEmailActivity.tag, "sendVerifyCode error " + throwable);
                editEmailActivity.showResultDialog(false, editEmailActivity.getString(R.string.get_vcode_failed), null);
                return;
            }
            case 3: {
                RegisterActivity registerActivity = (RegisterActivity) obj;
                String string = registerActivity.getString(R.string.register_fail);
                int i = RegisterActivity.DEFAULT_INDEX;
                registerActivity.showResultDialog(false, string, null);
                return;
            }
            // Kind 4 (splash ads) and kind 20 (activity list) ignore failures, leaving their
            // screens unchanged.
            case 4:
                break;
            // Kind 8 resumes a suspended Continuation with a value built from the throwable,
            // matching onResponse, which resumes it with the Response.
            case 8:
                ((Continuation) obj).resumeWith(com.bumptech.glide.e_2.m(throwable));
                break;
            // Any other kind treats target as the inner DispatchCallback of the phone flow, logs,
            // and lets it show the failure dialog; control then falls into case 20's return.
            default:
                com.bumptech.glide.d_2.p("UserViewModel", "editPhone " + throwable);
                ((DispatchCallback) obj).onError2();
            case 20:
                return;
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * Shows the phone change result: error code 0 gives a success dialog whose callback is a kind
     * 25 MultiCallback wrapping this object; any other code is turned into text by
     * ResponseCode.getCodeString and shown as a failure with no callback.
     */
    @Override
    public void onSuccess(Object object) {
        CommonResponse commonResponse = (CommonResponse) object;
        EditPhoneActivity editPhoneActivity = (EditPhoneActivity) this.target;
        if (commonResponse.getErrorCode() == 0) {
            String string = editPhoneActivity.getString(R.string.modification_successful);
            MultiCallback router = new MultiCallback(25, this);
            int i = EditPhoneActivity.NO_ID;
            editPhoneActivity.showResultDialog(true, string, router);
            return;
        }
        String string = ResponseCode.getCodeString(editPhoneActivity, commonResponse.getErrorCode());
        int i = EditPhoneActivity.NO_ID;
        editPhoneActivity.showResultDialog(false, string, null);
    }

    /**
     * Meant for the EditText constructor, which stores a TextSource in target; a target that is
     * not a Source fails the cast.
     */
    @Override
    public Source getSource() {
        return (Source) this.target;
    }

    // Slides the view out in the swipe direction (mirrored for right-to-left layouts) and hides it.
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArgs) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        boolean canDismiss = swipeDismissBehavior.canSwipeDismissView(view);
        // rtl becomes 1 when getLayoutDirection returns 1, the right-to-left value.
        int rtl = 0;
        if (canDismiss) {
            // The swipe direction is not public in the served behaviour: it is read by name.
            if (view.getLayoutDirection() == 1) {
                rtl = 1;
            }
            int direction = (Integer) Fields.get(swipeDismissBehavior, "swipeDirection");
            // A negative width moves the view left: direction 0 in right-to-left and direction 1
            // in left-to-right slide left, every other combination slides right; e.g. direction 0
            // on a 300-pixel view in left-to-right moves it 300 pixels right.
            view.offsetLeftAndRight(direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth());
            view.setAlpha(0f);
            SwipeDismissBehavior.OnDismissListener listener = swipeDismissBehavior.getListener();
            if (listener != null) {
                listener.onDismiss(view);
            }
            // True only when the behaviour allowed the dismiss, telling the accessibility
            // framework the action was handled.
            return true;
        }
        return false;
    }

    /**
     * Retrofit response handler; the default branch sits before cases 0, 4 and 20, but every
     * branch ends in break, so no case runs into another.
     */
    @Override
    public void onResponse(retrofit2.Call httpCall, retrofit2.Response result) {
        int kind = this.kind;
        Object object2 = this.target;
        switch (kind) {
            case 3: {
                RegisterActivity registerActivity = (RegisterActivity) object2;
                if (result.isSuccessful()) {
                    CommonResponse response = (CommonResponse) result.body();
                    int i = RegisterActivity.DEFAULT_INDEX;
                    com.bumptech.glide.d_2.p(registerActivity.tag, "registerUser commonResponse = " + response);
                    // Success needs both an HTTP success and a body with error code 0; the dialog
                    // then gets a kind 27 MultiCallback wrapping this object.
                    if (response != null && response.getErrorCode() == 0) {
                        registerActivity.showResultDialog(true, registerActivity.getString(R.string.register_success), new MultiCallback(27, this));
                    } else {
                        // A null body falls back to register_fail; otherwise the server's error
                        // code is mapped to text by ResponseCode.getCodeString.
                        String message = response == null
                                ? registerActivity.getString(R.string.register_fail)
                                : ResponseCode.getCodeString(registerActivity, response.getErrorCode());
                        registerActivity.showResultDialog(false, message, null);
                    }
                } else {
                    // HTTP error statuses show register_fail without reading the body.
                    String string = registerActivity.getString(R.string.register_fail);
                    int i = RegisterActivity.DEFAULT_INDEX;
                    registerActivity.showResultDialog(false, string, null);
                }
                break;
            }
            // Resumes the Continuation with the whole Response whatever its status, leaving any
            // status check to the resumed code.
            case 8: {
                ((Continuation) object2).resumeWith(result);
                break;
            }
            // Phone flow wrapper: a null body, which Retrofit also gives for HTTP error statuses,
            // goes to the inner onError2; any body goes to the inner onSuccess, which decides by
            // error code, and is then logged as success or error.
            default: {
                DispatchCallback callback = (DispatchCallback) object2;
                com.bumptech.glide.d_2.p("UserViewModel", "editPhone " + result);
                CommonResponse commonResponse = (CommonResponse) result.body();
                if (commonResponse == null) {
                    callback.onError2();
                } else {
                    callback.onSuccess(commonResponse);
                    if (commonResponse.getErrorCode() == 0) {
                        com.bumptech.glide.d_2.p("UserViewModel", "editPhone SUCCESS " + commonResponse.getMessage());
                    } else {
                        com.bumptech.glide.d_2.i("UserViewModel", "editPhone error " + commonResponse.getMessage());
                    }
                }
                break;
            }
            case 0: {
                EditEmailActivity activity = (EditEmailActivity) object2;
                int i = EditEmailActivity.DEFAULT_INDEX;
                String tag = activity.tag;
                com.bumptech.glide.d_2.p(tag, "sendVerifyCode " + result);
                if (result.isSuccessful()) {
                    CommonResponse emailCommonResponse = (CommonResponse) result.body();
                    com.bumptech.glide.d_2.p(tag, "sendVerifyCode = " + emailCommonResponse);
                    // On error code 0 the get-code button is disabled, verifyWatcher started and
                    // the button colour refreshed before the success dialog; other outcomes show a
                    // failure dialog as in the register case.
                    if (emailCommonResponse != null && emailCommonResponse.getErrorCode() == 0) {
                        ((EditEmailBinding) activity.binding).tvGetVerification.setEnabled(false);
                        activity.verifyWatcher.start();
                        EditEmailActivity.updateVerificationButtonColor(activity);
                        activity.showResultDialog(true, activity.getString(R.string.get_vcode_success), null);
                    } else {
                        String message = emailCommonResponse == null
                                ? activity.getString(R.string.get_vcode_failed)
                                : ResponseCode.getCodeString(activity, emailCommonResponse.getErrorCode());
                        activity.showResultDialog(false, message, null);
                    }
                } else {
                    activity.showResultDialog(false, activity.getString(R.string.get_vcode_failed), null);
                }
                break;
            }
            // Splash ad: does nothing on an HTTP error, a null body or a null or empty ad list.
            case 4: {
                SplashActivity splashActivity = (SplashActivity) object2;
                if (result.isSuccessful()) {
                    AdListResponse adListResponse = (AdListResponse) result.body();
                    if (adListResponse != null) {
                        List<AdData> adList = adListResponse.getData();
                        if (adList != null && !adList.isEmpty()) {
                            ArrayList list = new ArrayList<>();
                            // Keeps only ads accepted by AdTypeFilter, in server order; the first
                            // match becomes adData.
                            adListResponse.getData().stream().filter(new AdTypeFilter()).forEach(list::add);
                            // With no ad passing the filter the event is only logged and adData
                            // keeps its earlier value.
                            if (list.isEmpty()) {
                                int i = SplashActivity.DEFAULT_INDEX;
                                com.bumptech.glide.d_2.p(splashActivity.tag, "loadSetting: data1 is empty");
                            } else {
                                splashActivity.adData = (AdData) list.get(0);
                                // The image load is skipped for a destroyed activity, though
                                // adData has already been set.
                                if (!splashActivity.isDestroyed()) {
                                    RequestManager requestManager = Glide.with(((ActivitySplashBinding) splashActivity.binding).ivAd);
                                    String image = splashActivity.adData.getImage();
                                    requestManager.as(Drawable.class).load(image)
                                            .into(((ActivitySplashBinding) splashActivity.binding).ivAd);
                                }
                            }
                        }
                    }
                }
                break;
            }
            // On HTTP success with a non-null body the list, which may itself be null, is pushed
            // into the SessionViewModel's state; otherwise state is left as it was.
            case 20: {
                if (result.isSuccessful()) {
                    ActivityListResponse response3 = (ActivityListResponse) result.body();
                    if (response3 != null) {
                        List activityList = response3.getData();
                        com.bumptech.glide.d_2.p("ActivitiesViewModel", "getActivityList = " + activityList);
                        ((SessionViewModel) object2).state.setValue(activityList);
                    }
                }
                break;
            }
        }
    }

    /**
     * Retrofit CallAdapter: target holds the response Type this adapter reports.
     */
    @Override
    public Type responseType() {
        return (Type) this.target;
    }

    /**
     * Enqueues the call inside adapt with a kind 6 TaskDispatcher that holds the ObserverAdapter
     * as its Retrofit callback, so the request starts as soon as adapt runs and the adapter is
     * returned to the caller.
     */
    @Override
    public Object adapt(retrofit2.Call call) {
        ObserverAdapter adapter = new ObserverAdapter(call);
        call.enqueue(new app.dispatch.TaskDispatcher(6, adapter));
        return adapter;
    }

    /**
     * When allGranted is true, kind 15 opens DeviceFindActivity from the DeviceFragment carried as
     * a TaggedCallback payload, and any other kind connects the DeviceActionCallback's fragment to
     * its deviceAddress; false does nothing.
     */
    @Override
    public void onFlashStateChanged(boolean allGranted) {
        switch (this.kind) {
            case 15:
                if (allGranted) {
                    AppUtils.startActivity(((DeviceFragment) ((TaggedCallback) this.target).payload).requireContext(), DeviceFindActivity.class);
                }
                return;
            default:
                if (allGranted) {
                    DeviceActionCallback deviceActionCallback = (DeviceActionCallback) this.target;
                    deviceActionCallback.fragment.connectDevice(deviceActionCallback.deviceAddress);
                }
                return;
        }
    }

    /**
     * Glide local Uri fetcher factory: opens the Uri through the ContentResolver in target as a
     * file-descriptor fetcher.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher createFetcher(Uri uri) {
        return new FileDescriptorLocalUriFetcher((ContentResolver) this.target, uri);
    }

    /**
     * When doNotAskAgain is true, passes the request list to AudioPlayerHolder.launch with the
     * context of the same fragment onFlashStateChanged uses for this kind; otherwise nothing
     * happens.
     */
    @Override
    public void onRequestsUpdated(ArrayList requests, boolean doNotAskAgain) {
        switch (this.kind) {
            case 15:
                if (doNotAskAgain) {
                    AudioPlayerHolder.launch(((DeviceFragment) ((TaggedCallback) this.target).payload).requireContext(), requests);
                }
                return;
            default:
                if (doNotAskAgain) {
                    AudioPlayerHolder.launch(((DeviceActionCallback) this.target).fragment.requireContext(), requests);
                }
                return;
        }
    }
}
