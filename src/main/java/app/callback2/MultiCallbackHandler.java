/*
 * Routes many unrelated callback interfaces through one class, choosing per call what to do from
 * the integer kind and casting target to the object that kind was built with. The covered paths
 * include earbud key-setting replies turned into a UiInfo, account, QR-scan, record-import and
 * permission dialogs, Retrofit replies mapped into view models, camera session failures, submenu
 * hover timing, ASR audio gating, and a Reed-Solomon decoder over the GaloisField held in target.
 * Each instance is stateless apart from kind and target, so a pairing of kind and target type set
 * at construction must match what the caller later invokes. Several dialog methods chain: a
 * kind-17 handler posts to the main looper and calls the same method on the handler it wraps,
 * which does the UI work as kind 4.
 */
package app.callback2;

import android.bluetooth.BluetoothDevice;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.response.AuthDeviceInfo;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.LoginResponse;
import com.selviro.ai.data.response.OrderInfo;
import com.selviro.ai.ui.EditPhoneActivity;
import com.selviro.ai.ui.QRCodeScanActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.ai.ui.RegisterActivity;
import com.selviro.ai.ui.RetrievePasswordActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.UserInfoActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.DeviceSide;
import com.selviro.langsdom.data.FirmwareFile;
import com.selviro.langsdom.data.OtaInfo;
import com.selviro.langsdom.data.ProductInfo;
import com.selviro.langsdom.data.ProductInfoResponse;
import com.selviro.langsdom.data.UiInfo;
import com.selviro.langsdom.ui.DeviceFindActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.ai.adapter.ChatItemCallback;
import app.analytics.CallbackDispatcher;
import app.assistant.DatabaseHolder;
import app.assistant.DbResultCallback;
import app.assistant.ExecutorHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.TtsManager;
import app.assistant.TtsManagerHolder;
import app.callbacks.DispatchCallback;
import callback.ActionCallback;
import app.camera.Camera2Impl;
import app.cameracompat.CameraDeviceWrapperBase;
import app.cameracompat.CameraDeviceWrapperP;
import executor.HandlerExecutor;
import app.camerastate.StateError;
import app.format.ValueFormatter;
import app.concurrent.NamedThreadFactory;
import databinding.RecordSummaryBinding;
import app.delegate.HelperDelegate;
import state.EarState;
import product.ProductType;
import app.dialog.CommonDialogFragment;
import app.dialog.DialogCallback;
import app.dialog.EditDialogFragment;
import app.dialog.ResultCallback;
import app.dialog.LoadingDialogFragment;
import app.dialog.PermissionDialog;
import app.dialog.VoiceAssistantDialogFragment;
import app.factory.HelperFactory;
import app.label.LabelResolver;
import app.task.ChatItemTask;
import app.futures.FutureResultCallback;
import app.helper.HelperBundle;
import app.keymap.DeviceKeyAction;
import app.keymap.DeviceKeyFunction;
import key.KeyAction;
import key.KeyFunction2;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import mime.HashUtils;
import app.thread.MainThreadExecutor;
import app.menu.CascadingPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import app.menu.ShownMenuInfo;
import app.menu.SubmenuOpenRunnable;
import app.device.BtUpgradeModel;
import app.device.KeySettingModelImpl;
import retrofit2.Callback;
import app.network.call.TaskDispatcher;
import app.provider.InstanceProvider;
import app.reedsolomon.GaloisField;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import app.session.SessionErrorListener;
import app.session.SessionSetup;
import app.session.SurfaceClosedError;
import capture.DeferrableSurface;
import app.shared.PolynomialTask;
import app.callback2.SimulInterpObserver;
import app.surfacetasks.SurfaceErrorTask;
import app.tasks.TaskRunnable;
import app.threads.CameraExecutors;
import viewmodel.ControllerViewModel;
import viewmodel.KeyViewModel;
import app.util.AppUtils;
import aichat.AsrResultListener;
import app.util.DefaultHolder;
import app.util.Logger;
import app.util.PrefsHelper;
import app.viewmodel.ResultViewModel;
import app.viewmodel.RecordSummaryViewModel;
import viewmodel.UserInfoListener;
import app.viewmodel.VerifyCodeViewModel;

/**
 * One instance serves exactly one role. The interface methods it does not use for its kind either
 * do nothing or fall into a default branch that casts target to another type. Calling a method
 * that does not fit the instance's kind usually ends in a ClassCastException.
 */
public class MultiCallbackHandler implements
        ResultCallback,
        ChatItemCallback,
        DialogCallback,
        UserInfoListener,
        AsrResultListener,
        Callback,
        androidx.appcompat.widget.MenuItemHoverListener,
        InstanceProvider,
        FutureResultCallback,
        ValueFormatter,
        OnRcspActionCallback,
        app.util.Listener
{
    /**
     * Selects the branch in every switch below. It is fixed at construction, and it also decides
     * what runtime type target must have.
     */
    public final int kind;
    /**
     * The object the kind acts on, such as an activity, a view model, a camera or a wrapped
     * callback. It is cast anew in each method and never checked first.
     */
    public Object target;

    /**
     * Kind 26 with a null target. Only the methods that ignore target, such as onStop or the empty
     * hooks, are usable on such an instance.
     */
    public MultiCallbackHandler() {
        this.kind = 26;
    }

    /**
     * General form: the caller must pass a target whose type matches the branches that this kind
     * reaches.
     */
    public MultiCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 28 wraps a camera device for the running platform level, storing the wrapper, not the
     * raw device, in target.
     */
    public MultiCallbackHandler(CameraDevice paramCameraDevice, Handler paramHandler)
    {
        this.kind = 28;
        // On API 28 and above the device is checked with requireNonNull, so a null device throws
        // NullPointerException here rather than later. The handler argument is not used on this
        // path.
        if (Build.VERSION.SDK_INT >= 28)
        {
            this.target = new CameraDeviceWrapperP(
                    Objects.requireNonNull(paramCameraDevice), null);
            return;
        }
        // Below API 28 the handler is adapted into an executor and given to the base wrapper
        // together with the unchecked device.
        this.target = new CameraDeviceWrapperBase(paramCameraDevice, new HandlerExecutor(paramHandler));
    }

    /**
     * Kind 13 holds an unbounded pool built from the given thread factory.
     */
    public MultiCallbackHandler(NamedThreadFactory threadFactory) {
        this.kind = 13;
        // No core threads and a SynchronousQueue mean each task goes straight to an idle thread or
        // to a new one, with no queueing. The thread count is capped only by Integer.MAX_VALUE,
        // and idle threads end after 60 seconds.
        this.target = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                threadFactory
        );
    }

    /**
     * Turns a key-settings reply from the connected device into a UiInfo and publishes it to the
     * key view model. A null reply, an empty settings list or an unknown product type ends the
     * call without publishing anything.
     */
    @Override
    public void onSuccess(final BluetoothDevice device, final Object response) {
        final ADVInfoResponse advInfo = (ADVInfoResponse) response;
        final KeySettingModelImpl keySettingModel = (KeySettingModelImpl) this.target;
        // The cast on the line above already ran, so a non-ADVInfoResponse object throws
        // ClassCastException before this null check is reached.
        if (advInfo == null) {
            return;
        }
        final List<ADVInfoResponse.KeySettings> keySettingsList = advInfo.getKeySettingsList();
        if (keySettingsList == null || keySettingsList.isEmpty()) {
            return;
        }

        com.bumptech.glide.d_2.p("KeySettingModelImpl", keySettingsList.toString());
        final UiInfo uiInfo = new UiInfo();

        // The product type is looked up for the manager's current address, not for the device
        // argument. It supplies the action and function lists the UI can offer.
        final DeviceManager deviceManager = DeviceManagerHolder.instance;
        final ProductType productType = deviceManager.getProductType(deviceManager.currentAddress);
        if (productType != null) {
            uiInfo.setUiActionList(productType.getUiActionList());
            uiInfo.setUiFunctionList(productType.getUiFunctionList());

            // Settings are applied in list order, so a later entry for the same side and action
            // overwrites an earlier one.
            for (final ADVInfoResponse.KeySettings settings : keySettingsList) {
                // Only LEFT and RIGHT are handled in the switch further down; any other side value
                // leaves the UiInfo unchanged.
                final DeviceSide keySide = DeviceSide.valueOf(settings.getKeyNum());

                // Look up the device action by its code, NONE when unknown
                final int actionCode = settings.getAction();
                // The search is linear and the first matching code wins, so a duplicate code in
                // ALL would map to its earliest constant.
                DeviceKeyAction deviceAction = DeviceKeyAction.NONE;
                for (final DeviceKeyAction candidate : DeviceKeyAction.ALL) {
                    if (candidate.code == actionCode) {
                        deviceAction = candidate;
                        break;
                    }
                }
                final KeyAction action;
                // The mapping goes by ordinal position inside DeviceKeyAction, not by code.
                // Ordinals 1 to 4 become the four press types and every other ordinal becomes
                // NONE, so reordering that enum's constants silently changes the mapping.
                switch (deviceAction.ordinal()) {
                    case 1:
                        action = KeyAction.CLICK;
                        break;
                    case 2:
                        action = KeyAction.DOUBLE_CLICK;
                        break;
                    case 3:
                        action = KeyAction.TRIPLE_HIT;
                        break;
                    case 4:
                        action = KeyAction.LONG_PRESS;
                        break;
                    default:
                        action = KeyAction.NONE;
                        break;
                }

                // Look up the device function by its code, NONE when unknown
                final int functionCode = settings.getFunction();
                DeviceKeyFunction deviceFunction = DeviceKeyFunction.NONE;
                for (final DeviceKeyFunction candidate : DeviceKeyFunction.ALL) {
                    if (candidate.code == functionCode) {
                        deviceFunction = candidate;
                        break;
                    }
                }
                final KeyFunction2 function;
                // This is also ordinal-based. Ordinals 4, 5, 9 and anything above 12 fall to NONE,
                // just like ordinal 0. Example: a code whose constant sits at ordinal 3 becomes
                // PLAY_OR_PAUSE.
                switch (deviceFunction.ordinal()) {
                    case 0:
                        function = KeyFunction2.NONE;
                        break;
                    case 1:
                        function = KeyFunction2.PREVIOUS_SONG;
                        break;
                    case 2:
                        function = KeyFunction2.NEXT_SONG;
                        break;
                    case 3:
                        function = KeyFunction2.PLAY_OR_PAUSE;
                        break;
                    case 6:
                        function = KeyFunction2.CALLBACK;
                        break;
                    case 7:
                        function = KeyFunction2.INCREASE_VOLUME;
                        break;
                    case 8:
                        function = KeyFunction2.DECREASE_VOLUME;
                        break;
                    case 10:
                        function = KeyFunction2.VOICE_ASSISTANT;
                        break;
                    case 11:
                        function = KeyFunction2.GAME_MODE;
                        break;
                    case 12:
                        function = KeyFunction2.ANC_SWITCH;
                        break;
                    default:
                        function = KeyFunction2.NONE;
                        break;
                }

                // Worked case: side LEFT, action ordinal 2 and function ordinal 3 give
                // setLeftTwoClickFunction(PLAY_OR_PAUSE). A setting whose action resolves to NONE
                // is dropped entirely.
                switch (keySide) {
                    case LEFT: {
                        switch (action) {
                            case NONE: {
                                break;
                            }
                            case CLICK: {
                                uiInfo.setLeftOneClickFunction(function);
                                break;
                            }
                            case DOUBLE_CLICK: {
                                uiInfo.setLeftTwoClickFunction(function);
                                break;
                            }
                            case TRIPLE_HIT: {
                                uiInfo.setLeftThreeClickFunction(function);
                                break;
                            }
                            case LONG_PRESS: {
                                uiInfo.setLeftLongClickFunction(function);
                                break;
                            }
                        }
                        break;
                    }
                    case RIGHT: {
                        switch (action) {
                            case NONE: {
                                break;
                            }
                            case CLICK: {
                                uiInfo.setRightOneClickFunction(function);
                                break;
                            }
                            case DOUBLE_CLICK: {
                                uiInfo.setRightTwoClickFunction(function);
                                break;
                            }
                            case TRIPLE_HIT: {
                                uiInfo.setRightThreeClickFunction(function);
                                break;
                            }
                            case LONG_PRESS: {
                                uiInfo.setRightLongClickFunction(function);
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            // The UiInfo is published only when a holder is attached. LiveData.setValue must run
            // on the main thread, so this callback is expected there.
            final DispatchCallback holder = keySettingModel.holder;
            if (holder != null) {
                ((KeyViewModel) holder.target).liveData.setValue(uiInfo);
            }
        }
    }

    /**
     * Single-argument success callback. Kinds 10 and 11 are user-account paths, and every other
     * kind treats target as a camera.
     */
    @Override
    public void onSuccess(Object paramObject)
    {
        switch (this.kind)
        {
            // Kind 10 gets the uploaded icon URL and sends it to the server. The reply is routed
            // through a RequestCallback that wraps a kind-2 MultiCallback holding this handler.
            case 10: {
                String url = (String) paramObject;
                UserInfoActivity activity = (UserInfoActivity) target;
                Logger.debug(activity.tag, "url = " + url);
                VerifyCodeViewModel viewModel = activity.viewModel;
                MultiCallback callback = new MultiCallback(2, this);
                viewModel.api.updateIconUrl(url).enqueue(new app.network.RequestCallback(callback, 10, url));
                return;
            }
            // Kind 11 reports a successful account deletion. Its target is the nickname callback,
            // and the activity is reached through it.
            case 11: {
                UserInfoActivity activity = ((NicknameInputCallback) target).activity;
                String msg = activity.getString(R.string.delete_account_success);
                activity.showTipDialog(msg,
                        new UserDeleteCallback(this));
                return;
            }
        }

        // All other kinds: the camera moves from state 4 to 5 only when its pending configuration
        // has type 2. Any other combination leaves the state as it is.
        Camera2Impl camera = (Camera2Impl) target;
        if ((camera.pendingConfig.type == 2) &&
                (camera.state == 4)) {
            ((Camera2Impl) target).setState(5);
        }
    }

    /**
     * Failure counterpart of the two account paths. Kind 10 reports a failed modification, and
     * every other kind assumes the kind-11 target shape and reports a failed deletion.
     */
    @Override
    public void onError2()
    {
        switch (this.kind)
        {
            case 10: {
                UserInfoActivity activity = (UserInfoActivity) target;
                String msg = activity.getString(R.string.modification_failed);
                activity.showTipDialog(msg, null);
                return;
            }
            // Any kind other than 10 lands here, so this handler must hold a NicknameInputCallback
            // target or the cast throws.
            default: {
                UserInfoActivity activity = ((NicknameInputCallback) target).activity;
                String msg = activity.getString(R.string.delete_account_fail);
                activity.showTipDialog(msg, null);
                return;
            }
        }
    }

    // Reed-Solomon decoding over the field held in target; returns the number of corrected errors
    public int correctErrors(int[] receivedPoly, int numECBytes) throws ReedSolomonException {
        // Decodes in place. receivedPoly holds coefficients from highest degree to lowest,
        // numECBytes is the count of check symbols, and the return value is the number of
        // corrected symbols, 0 when every syndrome is zero. If numECBytes is 0 there are no
        // syndromes, so the method returns 0.
        int[] poly = receivedPoly;
        GaloisField field = (GaloisField) target;
        // An empty input has no polynomial to evaluate, so it is rejected before any field
        // arithmetic.
        if (receivedPoly.length == 0) {
            throw new IllegalArgumentException();
        }

        final int len = receivedPoly.length;
        // Leading zero coefficients are removed so that poly[0] is the true leading term for
        // Horner evaluation. An all-zero input becomes the single-coefficient zero polynomial {0}.
        if ((len > 1) && (receivedPoly[0] == 0)) {
            // Strip leading zero
            int start;
            for (start = 1; start < len && receivedPoly[start] == 0; start++) {
            }
            if (start == len) {
                poly = new int[]{0};
            } else {
                int remaining = len - start;
                poly = new int[remaining];
                System.arraycopy(receivedPoly, start, poly, 0, remaining);
            }
        }

        // Syndromes
        int[] syndromeCoefficients = new int[numECBytes];
        // Syndrome i is the received polynomial evaluated at exp[genBase + i]. Any non-zero
        // syndrome means at least one symbol is wrong.
        boolean noError = true;
        for (int i = 0; i < numECBytes; i++) {
            int eval;
            // exp maps a power to its field element, so the points are consecutive powers starting
            // at genBase.
            final int exp = field.exp[(field.genBase + i)];
            // Evaluating at 0 leaves only the constant term, which is the last array entry.
            if (exp == 0) {
                eval = poly[(poly.length - 1)];
            } else if (exp == 1) {
                eval = 0;
                for (final int coeff : poly) {
                    eval ^= coeff;
                }
            } else {
                // Horner's rule: multiply by the point and add the next coefficient, where
                // addition in this field is XOR.
                eval = poly[0];
                for (int j = 1; j < poly.length; j++) {
                    eval = (field.multiply(exp, eval) ^ poly[j]);
                }
            }
            // Stored in reverse, so syndrome 0 becomes the constant term. Example with numECBytes
            // 4: S0 goes to index 3 and S3 to index 0, the leading coefficient.
            syndromeCoefficients[(numECBytes - 1 - i)] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        if (noError) {
            return 0;
        }

        // Euclidean algorithm
        PolynomialTask rLast = new PolynomialTask(field, syndromeCoefficients);
        // From here on, this extended Euclidean pass over x^numECBytes and the syndrome polynomial
        // yields the error locator (from t) and the error evaluator (from r).
        PolynomialTask zero = field.zero;
        if (numECBytes < 0) {
            throw new IllegalArgumentException();
        }
        // Array {1, 0, …, 0} of length numECBytes + 1, that is, the monomial x^numECBytes.
        int[] monomialCoefficients = new int[numECBytes + 1];
        monomialCoefficients[0] = 1;
        PolynomialTask r = new PolynomialTask(field, monomialCoefficients);
        // Keeps r as the lower-degree polynomial and rLast as the higher one, which the division
        // loop relies on.
        if (r.degree() >= rLast.degree()) {
            PolynomialTask temp = r;
            r = rLast;
            rLast = temp;
        }
        // t starts at one and tLast at zero, so each t stays the cumulative Bézout factor in which
        // t·S ≡ r modulo x^numECBytes.
        PolynomialTask t = field.one;
        PolynomialTask tLast = zero;
        // The loop stops once deg r drops below numECBytes / 2. Example: with 4 check symbols it
        // runs while deg r is 2 or more and stops at degree 1.
        while (r.degree() * 2 >= numECBytes) {
            if (r.isZero()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            // The leading coefficient of the divisor is inverted once and reused for every
            // quotient term in this step.
            int denominatorLeadingTermInverse = field.inverse(r.getCoefficient(r.degree()));
            PolynomialTask q = zero;
            PolynomialTask term;
            // Long division of rLast by r: each pass takes the quotient monomial
            // scale·x^degreeDiff, adds it to q, and subtracts r times that monomial from rLast
            // until deg rLast < deg r or rLast is zero.
            for (; rLast.degree() >= r.degree() && !rLast.isZero(); rLast = rLast.addOrSubtract(term)) {
                int degreeDiff = rLast.degree() - r.degree();
                int scale = field.multiply(rLast.getCoefficient(rLast.degree()), denominatorLeadingTermInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                PolynomialTask monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    // Index 0 holds the leading coefficient, so an array of length degreeDiff + 1
                    // with only index 0 set is scale·x^degreeDiff.
                    int[] coefficients = new int[degreeDiff + 1];
                    coefficients[0] = scale;
                    monomial = new PolynomialTask(field, coefficients);
                }
                q = q.addOrSubtract(monomial);
                int[] rCoefficients = (int[]) r.payload;
                GaloisField rField = (GaloisField) r.owner;
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                if (scale == 0) {
                    term = rField.zero;
                } else {
                    int size = rCoefficients.length;
                    // Scaling r's coefficients and leaving degreeDiff zeros at the tail multiplies
                    // r by x^degreeDiff. Example: r = {a, b} with degreeDiff 2 gives {a·s, b·s, 0,
                    // 0}.
                    int[] product = new int[degreeDiff + size];
                    for (int k = 0; k < size; k++) {
                        product[k] = rField.multiply(rCoefficients[k], scale);
                    }
                    term = new PolynomialTask(rField, product);
                }
            }
            // The product below combines only polynomials over the same field object, or it
            // throws.
            GaloisField qField = (GaloisField) q.owner;
            if (!qField.equals((GaloisField) t.owner)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            PolynomialTask product;
            // Schoolbook multiplication with XOR accumulation. Coefficient i+j collects q_i·t_j,
            // and the result length is qLength + tLength − 1.
            if (!q.isZero() && !t.isZero()) {
                int[] qCoefficients = (int[]) q.payload;
                int qLength = qCoefficients.length;
                int[] tCoefficients = (int[]) t.payload;
                int tLength = tCoefficients.length;
                int[] productCoefficients = new int[qLength + tLength - 1];
                for (int i = 0; i < qLength; i++) {
                    int qCoefficient = qCoefficients[i];
                    for (int j = 0; j < tLength; j++) {
                        productCoefficients[i + j] ^= qField.multiply(qCoefficient, tCoefficients[j]);
                    }
                }
                product = new PolynomialTask(qField, productCoefficients);
            } else {
                product = qField.zero;
            }
            // New t = q·t + tLast. In characteristic 2 adding and subtracting are the same
            // operation.
            PolynomialTask nextT = product.addOrSubtract(tLast);
            // After division the remainder must have a lower degree than the divisor; otherwise
            // the loop could not make progress.
            if (rLast.degree() >= r.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + rLast
                        + ", rLast: " + r);
            }
            // Shifts the pair forward: the old divisor becomes rLast, the remainder becomes r, and
            // t moves in step.
            PolynomialTask temp = rLast;
            rLast = r;
            r = temp;
            tLast = t;
            t = nextT;
        }
        // sigma must have a non-zero constant term so that it can be normalised to sigma(0) = 1.
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }
        PolynomialTask[] sigmaOmega = new PolynomialTask[2];
        // Dividing both t and r by t(0) gives the error locator sigma and the error evaluator
        // omega with the same scaling.
        int inverse = field.inverse(sigmaTildeAtZero);
        sigmaOmega[0] = t.multiply(inverse);
        sigmaOmega[1] = r.multiply(inverse);
        PolynomialTask sigma = sigmaOmega[0];
        PolynomialTask omega = sigmaOmega[1];

        // Chien search for the error locations
        int numErrors = sigma.degree();
        // The degree of sigma is the number of errors the Chien search below has to find.
        int[] errorLocations;
        // For sigma = 1 + X·x, the root is X⁻¹, so the location X is read straight from the x
        // coefficient with no search.
        if (numErrors == 1) {
            errorLocations = new int[]{sigma.getCoefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            // Tries each non-zero field element. A root i means the error location is i⁻¹, and the
            // search stops early once every expected root is found.
            for (int i = 1; i < field.size && found < numErrors; i++) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[found] = field.inverse(i);
                    found++;
                }
            }
            // Fewer roots than the degree of sigma means the errors cannot be located within this
            // field, so decoding fails instead of applying partial corrections.
            if (found != numErrors) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }

        // Error magnitudes
        int locationCount = errorLocations.length;
        // Forney's formula: the magnitude at X_i is omega(X_i⁻¹) divided by the product over j ≠ i
        // of (1 + X_j·X_i⁻¹).
        int[] errorMagnitudes = new int[locationCount];
        for (int i = 0; i < locationCount; i++) {
            int xiInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < locationCount; j++) {
                if (i != j) {
                    int termValue = field.multiply(errorLocations[j], xiInverse);
                    // The two branches flip only the lowest bit, which equals termValue XOR 1,
                    // that is, 1 + termValue in this field.
                    denominator = field.multiply(denominator, (termValue & 1) == 0 ? termValue | 1 : termValue & ~1);
                }
            }
            int magnitude = errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
            // With a non-zero generator base the formula gains an extra factor of X_i⁻¹.
            if (field.genBase != 0) {
                errorMagnitudes[i] = field.multiply(magnitude, xiInverse);
            }
        }

        // Positions are counted from the end of the original receivedPoly, not the stripped copy.
        // Stripping leading zeros therefore never shifts where a correction lands.
        for (int i = 0; i < errorLocations.length; i++) {
            int lastIndex = receivedPoly.length - 1;
            int location = errorLocations[i];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // The log of location X gives the power of x it marks, and degree k sits at index
            // length − 1 − k. Example: length 10 and log 3 give position 6.
            final int position = lastIndex - field.logTable[location];
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            // XOR adds the error magnitude back, which cancels the error in place in the caller's
            // array.
            receivedPoly[position] ^= errorMagnitudes[i];
        }
        // The count of corrected symbols equals the number of roots applied.
        return errorLocations.length;
    }

    /**
     * Text input from an edit dialog. Kind 3 checks a scanned license string, and every other kind
     * saves a record summary.
     */
    @Override
    public void onTextSubmitted(String text) {
        switch (this.kind) {
            case 3: {
                // The full-width comma U+FF0C is normalised to an ASCII comma before the format
                // check.
                if (text != null) {
                    text = text.replace("，", ",");
                }
                // Needs at least two commas with text before, between and after them. "a,b,c"
                // passes, "a,,c" fails, and "a,b,c,d" also passes because .+ can contain commas.
                if (!AppUtils.matchesRegex(text, "^.+,.+,.+$")) {
                    QRCodeScanActivity activity = (QRCodeScanActivity) target;
                    String message = activity.getString(R.string.ai_license_format_error);
                    CommonDialogFragment commonDialogFragment = activity.imageDecoder;
                    // The isAdded guard keeps a repeat rejection from showing the same fragment
                    // twice. Image analysis is switched back on in either case so scanning
                    // resumes.
                    if (!commonDialogFragment.isAdded()) {
                        commonDialogFragment.title = activity.getString(R.string.tip);
                        commonDialogFragment.message = message;
                        commonDialogFragment.showCancel = false;
                        commonDialogFragment.show(activity.getSupportFragmentManager(), "QRCodeScanActivity");
                    }
                    ((QRCodeScanActivity) this.target).getCameraScan().setAnalyzeImage(true);
                } else {
                    // An accepted string is stored, handed back to the caller, and then the
                    // scanner activity finishes.
                    QRCodeScanActivity activity = (QRCodeScanActivity) target;
                    activity.scanResult = text;
                    activity.returnScanResult();
                    ((QRCodeScanActivity) this.target).finish();
                }
                return;
            }
            default: {
                RecordSummaryActivity activity = (RecordSummaryActivity) target;
                // Null or empty text changes nothing. Otherwise the summary is stored against the
                // view model's record id and shown in the text view right away, without waiting
                // for the database.
                if (!AppUtils.isNullOrEmpty(text)) {
                    RecordSummaryViewModel viewModel = activity.viewModel;
                    if (!AppUtils.isNullOrEmpty(text)) {
                        FeatureDatabaseExecutor executor = DatabaseHolder.instance;
                        long recordId = viewModel.recordId;
                        executor.submitUpdate(recordId, new DbResultCallback(executor, text, 0));
                    }
                    ((RecordSummaryBinding) activity.binding).tvSummary.setText(text);
                }
                return;
            }
        }
    }

    /**
     * Returns a new HelperBundle on each call, built from the delegate and factory fields of the
     * host in target; nothing is cached.
     */
    @Override
    public Object createHelper() {
        final androidx.appcompat.widget.y_2 host = (androidx.appcompat.widget.y_2) target;
        return new HelperBundle((HelperDelegate) host.c, (HelperFactory) host.d);
    }

    // Posts the menu shown after the given one with a 200 ms delay
    @Override
    public void onItemHoverEnter(MenuBuilder subMenu, MenuItem item) {
        // Hovering an item cancels every pending submenu action, then schedules one for the menu
        // listed after the hovered one.
        final CascadingPopup host = (CascadingPopup) target;
        final Handler handler = host.handler;
        handler.removeCallbacksAndMessages(null);
        final ArrayList menuItems = host.items;
        final int menuItemsSize = menuItems.size();
        int position = 0;
        int nextIndex = -1;
        // Finds the hovered menu's own entry by reference; a menu that is not in the shown list
        // ends the call with nothing scheduled.
        for (; position < menuItemsSize; position++) {
            if (subMenu == ((ShownMenuInfo) menuItems.get(position)).menu) {
                nextIndex = position;
                break;
            }
        }
        if (nextIndex == -1) {
            return;
        }
        // The entry after the hovered menu, or null when the hovered menu is the last one shown.
        // Example: with shown [A, B], hovering in A targets B and hovering in B passes null.
        nextIndex++;
        ShownMenuInfo nextItem;
        if (nextIndex < menuItems.size()) {
            nextItem = (ShownMenuInfo) menuItems.get(nextIndex);
        } else {
            nextItem = null;
        }

        // The submenu is the token, which lets onItemHoverExit cancel this delayed runnable for
        // the same menu before its 200 ms pass.
        handler.postAtTime(new SubmenuOpenRunnable(this, nextItem, item, subMenu),
                subMenu,
                SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Removes only the callbacks tagged with this menu, so pending work for other menus is kept.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        final CascadingPopup host = (CascadingPopup) target;
        host.handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onDetach() {
    }

    /**
     * Positive button of a confirmation dialog. Most kinds finish the owning activity, and kinds
     * 0, 6 and 7 reach it through the intermediate callback in target.
     */
    @Override
    public void onConfirm() {
        switch (this.kind) {
            case 0:
                ((EditPhoneActivity) ((CallbackDispatcher) target).target).finish();
                return;
            case 6:
                ((RegisterActivity) ((CallbackRouter) target).target).finish();
                return;
            case 7:
                ((RetrievePasswordActivity) ((CallbackRouter) target).target).finish();
                return;
            case 8:
                ((SimulInterpActivity) target).finish();
                return;
            // Kind 9 shows the camera permission explanation once and then requests CAMERA at
            // once. The request runs whether or not the dialog was already showing.
            case 9: {
                NicknameInputCallback callback = (NicknameInputCallback) target;
                UserInfoActivity activity = callback.activity;
                String message = activity.getString(R.string.camera_permission_prompt2);
                PermissionDialog dialog = activity.listenerHolder;
                if (!dialog.isAdded()) {
                    dialog.title = activity.getString(R.string.permission_hint);
                    dialog.message = message;
                    dialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                com.permissionx.guolindev.PermissionX.init(callback.activity).permissions("android.permission.CAMERA")
                        .request(new androidx.camera.lifecycle.c_2(16, this));
                return;
            }
            case 12:
                ((VoiceTranslationActivity) target).finish();
                return;
            // Every kind not listed, including the default kind 26, casts target to the
            // device-find activity and starts ringing.
            default:
                ((DeviceFindActivity) target).viewModel.updateRinging(EarState.RINGING);
                return;
        }
    }

    /**
     * Negative button. Only kinds 0, 3 and 7 and the default act. Kinds 6 and 8 finish on confirm
     * but do nothing here.
     */
    @Override
    public void onCancel() {
        switch (kind) {
            case 0:
                ((EditPhoneActivity) ((CallbackDispatcher) target).target).finish();
                return;
            case 3:
                ((QRCodeScanActivity) target).getCameraScan().setAnalyzeImage(true);
                return;
            case 7:
                ((RetrievePasswordActivity) ((CallbackRouter) target).target).finish();
                return;
            // Kinds 5, 6, 8, 9 and 12 ignore cancel entirely.
            case 5:
            case 6:
                return;
            case 8:
            case 9:
            case 12:
                return;
            // Unlisted kinds set the earbud state back to NORMAL, undoing the RINGING that confirm
            // sets.
            default:
                ((DeviceFindActivity) target).viewModel.updateRinging(EarState.NORMAL);
        }
    }

    /**
     * Uses the same null call onItemClick uses to stop current speech. It does not touch target,
     * so it works for any kind.
     */
    @Override
    public void onStop() {
        TtsManager tts = TtsManagerHolder.instance;
        tts.runOnExecutor(null);
    }

    /**
     * The object must be an Integer; any other type throws ClassCastException at the cast.
     */
    @Override
    public String format(Object object) {
        return ((LabelResolver) target).resolve((Integer) object);
    }

    @Override
    public void onItemClick(ChatListItem item) {
        // Built once and run either now or after the delay, so the chat item is handled the same
        // way in both branches.
        Runnable cb = new c0.e_2(12, this, item, false);

        TtsManager tts = TtsManagerHolder.instance;
        if (tts.playing) {
            tts.runOnExecutor(null);                       // stop current TTS
            DefaultHolder.defaultHelper
                    .postDelayed2(cb, 100L);             // give it a moment, then run
        } else {
            ((Handler) DefaultHolder.defaultHelper.target).post(cb);     // immediate
        }
    }

    /**
     * Retrofit reply handler. Kind 15 lists authorised devices, 16 fetches an order, 18 completes
     * a third-party login, and the default fetches firmware product info.
     */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response dispatcher) {
        switch (kind) {
            // A non-successful HTTP status and a null body or data are both logged with the same
            // message, and the view model is left unchanged.
            case 15:
                if (!dispatcher.isSuccessful()) {
                    Logger.error("AuthDeviceListViewModel", "fetchAuthDeviceList error");
                } else {
                    CommonResponse commonResponse = (CommonResponse) dispatcher.body();
                    if (commonResponse != null && commonResponse.getData() != null) {
                        Logger.debug("AuthDeviceListViewModel", "fetchAuthDeviceList" + commonResponse);
                        List<AuthDeviceInfo> list = (List<AuthDeviceInfo>) commonResponse.getData();
                        ArrayList<AuthDeviceInfoListItem> arrayList = new ArrayList<>();
                        for (AuthDeviceInfo info : list) {
                            AuthDeviceInfoListItem item = new AuthDeviceInfoListItem();
                            item.setName(info.getDeviceName());
                            item.setMac(info.getMac());
                            item.setBid(info.getBid());
                            item.setPid(info.getPid());
                            // A time type of "1" marks a permanent grant: it is always active,
                            // gets an empty validity string, and short-circuiting means its end
                            // time is never parsed. For other grants the end time is in seconds:
                            // it is compared with the current time in seconds and multiplied by
                            // 1000 for formatting, and a non-numeric value throws
                            // NumberFormatException.
                            item.setPermanent("1".equals(info.getTimeType()));
                            // 是否激活
                            item.setActivation("1".equals(info.getTimeType()) || Long.parseLong(info.getEndTime()) > System.currentTimeMillis() / 1000L);
                            // 有效期
                            item.setValidity("1".equals(info.getTimeType()) ? "" : AppUtils.formatDateTimeWithPattern(Long.parseLong(info.getEndTime()) * 1000L, "yyyy-MM-dd"));
                            arrayList.add(item);
                        }
                        // The LiveData is created lazily on first use, so observers attached
                        // earlier to a null field miss it.
                        ResultViewModel viewModel = (ResultViewModel) target;
                        if (viewModel.result == null) {
                            viewModel.result = new androidx.lifecycle.MutableLiveData();
                        }
                        viewModel.result.setValue(arrayList);
                    } else {
                        Logger.error("AuthDeviceListViewModel", "fetchAuthDeviceList error");
                    }
                }
                break;

            // Every failure path, whether HTTP error, missing body or missing data, goes through
            // onConfirm on the wrapped MultiCallback, and only a decoded order reaches onResult.
            case 16:
                MultiCallback multiCallback = (MultiCallback) target;
                if (!dispatcher.isSuccessful()) {
                    multiCallback.onConfirm();
                } else {
                    CommonResponse commonResponse = (CommonResponse) dispatcher.body();
                    if (commonResponse == null || commonResponse.getData() == null) {
                        Logger.error("AuthPayViewModel", "getOrderInfo error");
                        multiCallback.onConfirm();
                    } else {
                        OrderInfo orderInfo = (OrderInfo) commonResponse.getData();
                        Logger.debug("AuthPayViewModel", "getOrderInfo" + orderInfo);
                        if (orderInfo == null) {
                            Logger.error("AuthPayViewModel", "getOrderInfo error");
                            multiCallback.onConfirm();
                            return;
                        }
                        multiCallback.onResult(orderInfo);
                    }
                }
                break;
            // The wrapped callback is always called at the end, whether or not the login
            // succeeded, so it sees the raw response either way.
            case 18:
                // UserViewModel thirdLogin
                Logger.debug("UserViewModel", "thirdLogin = " + dispatcher);
                if (dispatcher.isSuccessful()) {
                    LoginResponse response = (LoginResponse) dispatcher.body();
                    Logger.debug("UserViewModel", "thirdLogin data = " + response);
                    // Only error code 0 updates session state. The token is saved under
                    // "user_token" only when it is non-null, while the user info is passed on in
                    // every case.
                    if (response != null && response.getErrorCode() == 0) {
                        com.bumptech.glide.manager.r_2 rr = ExecutorHolder.largePool;
                        rr.b = true;
                        final String repositoryToken = response.getData().getToken();
                        if (repositoryToken != null) {
                            rr.c = repositoryToken;
                            PrefsHelper.getInstance().putString("user_token", repositoryToken);
                        }
                        rr.y(response.getData().getUserInfo());
                    }
                }
                ((retrofit2.Callback) target).onResponse(call, dispatcher);
                return;

            // The default kind updates the upgrade model's OtaInfo in place and, when a view is
            // attached, publishes that same object.
            default:
                BtUpgradeModel model = (BtUpgradeModel) target;
                OtaInfo otaInfo = model.otaInfo;
                if (dispatcher.isSuccessful()) {
                    ProductInfoResponse response2 = (ProductInfoResponse) dispatcher.body();
                    if (response2 != null && response2.getErrorCode() == 0) {
                        com.bumptech.glide.d_2.p("BtUpgradeModelImpl", "getProductInfo " + response2);
                        ProductInfo info = response2.getData();
                        List<FirmwareFile> list = info.getFirmwareList();
                        String firmwareFileUrl = null;
                        // The download URL is set only when exactly one firmware file is listed.
                        // An empty list or several files store null.
                        if (list != null && list.size() == 1) {
                            firmwareFileUrl = list.get(0).getUrl();
                        }
                        otaInfo.setFirmwareFileUrl(firmwareFileUrl);
                        otaInfo.setUpgradableVersion(info.getFirmwareVersion());
                        otaInfo.setFirmwareUpgradeDesc(info.getFirmwareUpdateDesc());
                        final ActionCallback cb = model.view;
                        if (cb != null) {
                            ControllerViewModel cv = (ControllerViewModel) cb.target;
                            cv.status.setValue(otaInfo);
                        }
                    }
                }
                return;
        }
    }

    /**
     * Transport failure counterpart of onResponse with the same kind split. Only kinds 16 and 18
     * notify another callback; 15 and the default just record the error.
     */
    @Override
    public void onFailure(retrofit2.Call paramCall, Throwable paramThrowable) {
        switch (this.kind)
        {
            case 15:
                Logger.error("AuthDeviceListViewModel", "fetchAuthDeviceList error" + paramThrowable);
                break;

            // This fails the order the same way an HTTP error does, through onConfirm.
            case 16:
                Logger.error("AuthPayViewModel", "getOrderInfo error" + paramThrowable);
                ((MultiCallback) this.target).onConfirm();
                break;

            case 18:
                ((retrofit2.Callback) this.target).onFailure(paramCall, paramThrowable);
                break;

            default:
                com.bumptech.glide.d_2.p("BtUpgradeModelImpl", "getProductInfo error = " + paramThrowable);
                break;
        }

    }

    /**
     * Kind 4 does the UI work on the record list. Kind 17 defers to the main thread, and any other
     * kind calls target directly on the current thread.
     */
    public void showImportFailed(String reason) {
        switch (this.kind) {
            // The transfer progress dialog is dismissed first so the failure tip is not hidden
            // under it. The reason text is appended directly to the localised prefix.
            case 4:
                RecordListActivity importActivity = ((RecordListActivity) target);
                importActivity.importHelper.dismiss();
                String message = importActivity.getString(R.string.import_failed) + reason;
                CommonDialogFragment dialog = importActivity.fileHelper;
                // The isAdded guard stops the shared tip fragment from being shown twice when
                // failures repeat.
                if (!dialog.isAdded()) {
                    dialog.title = importActivity.getString(R.string.tip);
                    dialog.message = message;
                    dialog.showCancel = false;
                    dialog.show(importActivity.getSupportFragmentManager(), importActivity.tag);
                }
                return;
            // The target here is expected to be a kind-4 handler, which then runs the branch above
            // on the main looper.
            case 17:
                // The import engine answers on its own thread; the dialogs are shown on the main thread.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> ((MultiCallbackHandler) this.target).showImportFailed(reason));
                return;
            // Falls through to a synchronous call on target, which must itself be a
            // MultiCallbackHandler.
            default:
        }

        ((MultiCallbackHandler) this.target).showImportFailed(reason);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(BluetoothDevice device, BaseError baseError) {
    }

    /**
     * Shows or refreshes the transfer progress dialog, with the same kind routing as
     * showImportFailed.
     */
    public void showTransferTip() {
        switch (this.kind) {
            case 4:
                RecordListActivity importActivity = ((RecordListActivity) target);
                String message = importActivity.getString(R.string.audio_file_trans_tip);
                LoadingDialogFragment dialog = importActivity.importHelper;
                dialog.message = message;
                // When the dialog is already on screen with its view bound, the new message is
                // pushed to it on the UI thread, because setting the field alone does not redraw
                // it.
                if (dialog.binding != null && dialog.isAdded()) {
                    dialog.requireActivity().runOnUiThread(new TaskRunnable(28, dialog));
                }
                // A dialog not yet added is made non-cancelable and shown, so the user cannot
                // dismiss it during transfer.
                if (!dialog.isAdded()) {
                    dialog.setCancelable(false);
                    dialog.show(importActivity.getSupportFragmentManager(), importActivity.tag);
                }
                return;
            case 17:
                // The import engine answers on its own thread; the dialogs are shown on the main thread.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> ((MultiCallbackHandler) this.target).showTransferTip());
                return;
            default:
        }
        ((MultiCallbackHandler) this.target).showTransferTip();
    }

    /**
     * Asks for the imported record's name once the transfer dialog is gone, with the same kind
     * routing as showImportFailed.
     */
    public void showRecordNameDialog() {
        switch (this.kind) {
            case 4:
                RecordListActivity importActivity = ((RecordListActivity) target);
                importActivity.importHelper.dismiss();
                EditDialogFragment dialog = importActivity.pickerHelper;
                if (!dialog.isAdded()) {
                    dialog.title = importActivity.getString(R.string.record_name);
                    dialog.hint = importActivity.getString(R.string.please_input_record_name);
                    // The entered name goes to a kind-28 CallbackDispatcher bound to the activity.
                    // Together with setCancelable(false), this keeps the prompt from being
                    // dismissed by back or outside taps.
                    dialog.callback = new CallbackDispatcher(28, importActivity);
                    dialog.setCancelable(false);
                    dialog.show(importActivity.getSupportFragmentManager(), importActivity.tag);
                }
                return;
            case 17:
                // The import engine answers on its own thread; the dialogs are shown on the main thread.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> ((MultiCallbackHandler) this.target).showRecordNameDialog());
                return;
            default:
        }
        ((MultiCallbackHandler) this.target).showRecordNameDialog();
    }

    /**
     * PCM frames from the recorder are handed to the voice assistant's ASR. The sample rate
     * argument is not used here.
     */
    @Override
    public void onAudioData(int sampleRate, byte[] pcmData) {
        // An empty buffer is ignored before target is cast, so it costs nothing even for a
        // mismatched target.
        if (pcmData.length == 0) {
            return;
        }
        VoiceAssistantDialogFragment host = (VoiceAssistantDialogFragment) target;
        // Skip when ASR is not opened / not running / session active / TTS playing
        if (host.asr == null || !host.asrRunning || host.sessionActive) {
            return;
        }
        // Frames that arrive while TTS is playing are dropped, not queued, so they never reach the
        // recogniser later.
        if (TtsManagerHolder.instance.playing) {
            return;
        }
        // Writes the frame only when every earlier check passed.
        host.asr.write(pcmData);
    }

    /**
     * Handles a failed camera capture session setup. A closed surface and a cancellation are
     * handled on their own; every other failure may move the camera into an error state.
     */
    @Override
    public void onSessionFailed(final Throwable throwable) {
        // For a closed surface, the session that owned that surface is found by searching the
        // active sessions for it.
        if (throwable instanceof SurfaceClosedError) {
            final Camera2Impl camera = (Camera2Impl) target;
            final DeferrableSurface closedSurface = ((SurfaceClosedError) throwable).surface;
            SessionSetup matchedSetup = null;
            // The first session containing the surface wins; when none matches, the failure is
            // dropped silently.
            for (final SessionSetup setup : (Collection<SessionSetup>) camera.attachState.getActiveSessions()) {
                if (setup.getSurfaces().contains(closedSurface)) {
                    matchedSetup = setup;
                    break;
                }
            }
            if (matchedSetup != null) {
                final Camera2Impl camera2 = (Camera2Impl) target;
                final java.util.concurrent.Executor mainThreadExecutor = CameraExecutors.getMainHandler();
                final List errorListeners = matchedSetup.errorListeners;
                // Only the first registered error listener is notified, on the main-thread
                // executor. A session with no listeners returns without doing anything.
                if (!errorListeners.isEmpty()) {
                    final SessionErrorListener errorListener = (SessionErrorListener) errorListeners.get(0);
                    camera2.logError("Posting surface closed", new Throwable());
                    mainThreadExecutor.execute(new SurfaceErrorTask(errorListener, matchedSetup));
                    return;
                }
            }
            return;
        } else if (throwable instanceof CancellationException) {
            // A cancelled configuration is only logged, and the camera state is not changed.
            final Camera2Impl camera = (Camera2Impl) target;
            camera.logError("Unable to configure camera cancelled", null);
            return;
        }
        // Other failures: the error state is reported only when the camera is in state 4, and the
        // type-specific logging below runs in any state.
        final Camera2Impl camera = (Camera2Impl) target;
        if (camera.state == 4) {
            camera.notifyState(4, new StateError(4, throwable), true);
        }
        // Access errors log their message and timeouts log the camera id. Any other throwable type
        // gets no further log.
        if (throwable instanceof CameraAccessException) {
            final Camera2Impl camera1 = (Camera2Impl) target;
            camera1.logError("Unable to configure camera due to " + throwable.getMessage(), null);
        } else if (throwable instanceof TimeoutException) {
            final Camera2Impl camera2 = (Camera2Impl) target;
            Logger.warn("Camera2CameraImpl", "Unable to configure camera "
                    + camera2.cameraInfo.id + ", timeout!");
        }
    }

    /**
     * Volume levels are not used by any kind.
     */
    @Override
    public void onVolumeChanged(double volume) {
    }

    /**
     * AsrResultListener: no kind takes recognition results; the voice assistant (kind 14) gets
     * its text through its own RTASR callbacks, like onVolumeChanged above.
     */
    @Override
    public void onAsrResult(com.selviro.ai.data.ASRData data) {
    }
}
