/*
 * Routes a view click to one of nineteen handlers, chosen by the integer kind fixed at
 * construction: kinds 0 to 17 each have a branch, and any other value falls to the key-function
 * picker. Each branch casts the owner b and the payload c to the types that its kind expects, so a
 * wrong owner or payload for a kind fails with ClassCastException on the first click rather than
 * when the listener is built. Most branches read a holder stored on a list adapter and do nothing
 * when it is null; otherwise they start an activity, dismiss a dialog and pass on its result,
 * change a language or setting, or start a device connection. Language choices and settings are
 * written to PrefsHelper as well as to the live objects, and the three instance fields are final,
 * so clicks share no state through this listener.
 */
package com.youth.banner.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.camera.lifecycle.c_2;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ChatDeviceAdapter;
import app.ai.adapter.CountryCodeAdapter;

import assistant.ActivityStack;
import app.assistant.AppSettings;
import app.assistant.ClientHolder;
import app.assistant.SettingsHolder;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.jieli.bluetooth.impl.callback.m_2;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.data.CountryCodeAndPhoneCode;
import com.selviro.langsdom.data.DeviceInfo;
import com.selviro.langsdom.data.DeviceListItem;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AuthDeviceListActivity;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.CallTranslationActivity;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.ai.ui.LogFileActivity;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.SimulInterpListActivity;
import com.selviro.ai.ui.SimulInterpShowActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.ActivityData;
import com.selviro.langsdom.data.DeviceSide;
import com.selviro.langsdom.ui.DeviceScanActivity;
import com.selviro.langsdom.ui.KeySettingActivity;

import app.media2.CommonUtils;

import config.AiModelConstants;
import app.language.LanguageNameResolver;

import app.callbacks.DeviceScanHolder;
import app.callbacks.DeviceScanListObserver;
import app.callbacks.DispatchCallback;

import databinding.ActivityVoiceTranslationBinding;
import databinding.CallTranslationBinding;
import databinding.ConvTranslationBinding;
import databinding.FreeTalkBinding;
import databinding.MachineTranslationBinding;
import databinding.SettingsBinding;
import databinding.SimulInterpBinding;

import app.dialog.CountryCodeDialog;
import app.dialog.DeviceSelectDialog;
import app.dialog.EditDialogFragment;
import app.databinding.AiDialogCommonEditBinding;
import app.databinding.AiDialogPickerBinding;
import app.databinding.DialogCommonEditBinding;
import app.databinding.DialogPickerBinding;
import app.dialog.LangSelectDialogFragment;
import app.dialog.OnCodeSelectListener;
import app.dialog.PickerDialogFragment;
import app.dialog.ResultCallback;

import app.dialog2.LoadingDialogFragment;
import app.dialog2.OptionPickerDialog;
import app.dialog2.TextCallback;

import app.ui3.DeviceActionCallback;
import app.ui3.DeviceListFragment;
import app.ui3.DeviceListObserver;

import app.callback2.AuthDeviceListObserver;
import app.callback2.MultiCallbackHandler;
import app.callback2.SettingsResultCallback;
import app.callback2.SettingsRunnable;
import app.callback2.SimulInterpListObserver;

import app.callback.CallbackAdapter;
import app.callback.CallbackHub;

import key.KeyAction;
import key.KeyFunction2;

import picker.FunctionPickListener;

import app.manager.BleScanner;
import app.manager.DeviceManagerHolder;

import app.support.util.SupportUtils;


import product.ChipType;
import product.ProductType;

import app.device.DeviceScanModelImpl;

import app.network.call.TaskDispatcher;


import app.util.AppUtils;
import app.util.PrefsHelper;

import viewmodel.ScanViewModel;

import app.telemetry.AnalyticsDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shared click listener: {@code a} selects the handler, {@code b} is the owner
 * the listener was created for and {@code c} the clicked item or view holder.
 */
public final class a_2 implements View.OnClickListener {
    /**
     * Handler selector read once per click by the switch in onClick; values 0 through 17 have
     * their own branches and every other value is handled as the key-function picker in the
     * default branch.
     */
    public final int a;
    /**
     * Object that owns the clicked row or button: an adapter, a dialog or a service, depending on
     * a. Each branch casts it to the one type it expects for that kind.
     */
    public final Object b;
    /**
     * Per-click data that the branch casts to its item, layout params, view binding or file type;
     * it is never null-checked, so a kind whose branch dereferences it needs a non-null value.
     */
    public final Object c;

    /**
     * The parameters come in the order owner, kind, data, which is not the field order a, b, c;
     * callers must pass the owner first and the kind second, or the switch will pick the wrong
     * branch and the casts will fail.
     */
    public a_2(Object target, int action, Object data) {
        this.a = action;
        this.b = target;
        this.c = data;
    }

    /**
     * Copies the fields into locals and dispatches on the kind; every branch returns right after
     * its own work, so no branch falls through into the next one.
     */
    @Override
    public final void onClick(View view) {
        int actionId = a;
        // Loop counter that starts at 0 and is used only by the locale branch of kind 13, which
        // walks the open activities with it.
        int index = 0;
        Object payload = c;
        Object owner = b;
        switch (actionId) {
            case 0:
                // Kind 0 is the banner page tap; the adapter lookup and the position mapping are
                // done in onBannerItemClick.
                onBannerItemClick((BannerAdapter) owner, (RecyclerView.ViewHolder) payload);
                return;
            case 1:
                {
                    // Kind 1: the owner is the floating-window service and the payload is the
                    // LayoutParams that its float view was added with, so changing these same
                    // params keeps the window manager's copy and the service's copy in agreement.
                    CallTransFloatWindowService service = (CallTransFloatWindowService) owner;
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) payload;
                    CallTransFloatWindowService floatService = CallTransFloatWindowService.instance;
                    // Move the floating window back to the top-left corner
                    params.x = 0;
                    params.y = 0;
                    // Setting x and y on the params does not move anything by itself;
                    // updateViewLayout passes the new coordinates to the window manager, and it
                    // needs floatView to be attached to that window manager already.
                    service.windowManager.updateViewLayout(service.floatView, params);
                    return;
                }
            case 2:
                {
                    // Kind 2: a tap on a chat row replays the row's speech; the adapter's
                    // cachedState must be a CallbackAdapter whose target is the AIChatActivity,
                    // and with no holder set the tap is ignored.
                    ChatDeviceAdapter adapter = (ChatDeviceAdapter) owner;
                    AIChatListItem item = (AIChatListItem) payload;
                    CallbackAdapter holder = (CallbackAdapter) adapter.cachedState;
                    if (holder != null) {
                        AIChatActivity activity = (AIChatActivity) holder.target;
                        String sid = item.getSid();
                        int code = AIChatActivity.DEFAULT_MODE;
                        // The item's sid is passed as is to startPlayTts, which decides what to
                        // play for it.
                        activity.startPlayTts(sid);
                    }
                    return;
                }
            case 3:
                {
                    // Kind 3: a tap on a recording row opens its summary screen; the holder's
                    // target must be the RecordListActivity, since that activity is the context
                    // the intent is built and started from.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    AudioRecordListItem item = (AudioRecordListItem) payload;
                    CallbackAdapter holder = (CallbackAdapter) adapter.holder;
                    if (holder != null) {
                        Context activity = (RecordListActivity) holder.target;
                        long id = item.getId();
                        int code = RecordListActivity.defaultValue;
                        Intent intent = new Intent(activity, RecordSummaryActivity.class);
                        // The id goes in as a long extra under the key "id", so
                        // RecordSummaryActivity has to read it back as a long to get the value and
                        // not the default.
                        intent.putExtra("id", id);
                        activity.startActivity(intent);
                    }
                    return;
                }
            case 4:
                {
                    // Kind 4: a tap on an authorised-device row; the holder is the
                    // AuthDeviceListObserver and its activity is used as the context for both the
                    // toast and the intent.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    AuthDeviceInfoListItem item = (AuthDeviceInfoListItem) payload;
                    AuthDeviceListObserver holder = (AuthDeviceListObserver) adapter.holder;
                    if (holder != null) {
                        Context context = holder.activity;
                        int code = AuthDeviceListActivity.DEFAULT_MODE;
                        // A permanently activated device has nothing to pay for, so it only gets a
                        // toast and no screen is opened.
                        if (item.isPermanent()) {
                            AppUtils.showToast(context, context.getString(R.string.device_permanent_activation));
                        } else {
                            // Any other device opens AuthPayActivity with name, MAC, bid and pid
                            // under the device_ prefixed keys; the payment screen must read these
                            // same four key strings.
                            Intent intent = new Intent(context, AuthPayActivity.class);
                            intent.putExtra("device_name", item.getName());
                            intent.putExtra("device_mac", item.getMac());
                            intent.putExtra("device_bid", item.getBid());
                            intent.putExtra("device_pid", item.getPid());
                            context.startActivity(intent);
                        }
                    }
                    return;
                }
            case 5:
                {
                    // Kind 5: a tap on a call-translation history row opens
                    // CallTransSummaryActivity for that record, passing its long id under "id" in
                    // the same way as the recording rows of kind 3.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    CallTransInfoListItem item = (CallTransInfoListItem) payload;
                    CallbackHub holder = (CallbackHub) adapter.holder;
                    if (holder != null) {
                        Context activity = (CallTransInfoListActivity) holder.target;
                        long id = item.getId();
                        int code = CallTransInfoListActivity.DEFAULT_TYPE;
                        Intent intent = new Intent(activity, CallTransSummaryActivity.class);
                        intent.putExtra("id", id);
                        activity.startActivity(intent);
                    }
                    return;
                }
            case 6:
                {
                    // Kind 6: a country-code row was picked; the dialog is read from the b field
                    // of the adapter's provider, and with no provider set the tap is ignored.
                    CountryCodeAdapter adapter = (CountryCodeAdapter) owner;
                    CountryCodeAndPhoneCode code = (CountryCodeAndPhoneCode) payload;
                    c_2 host = adapter.provider;
                    if (host != null) {
                        CountryCodeDialog dialog = (CountryCodeDialog) host.b;
                        // The dialog is dismissed before the listener is called, so the listener
                        // runs with the dialog already closing; with no listener set, the tap only
                        // closes the dialog.
                        dialog.dismiss();
                        OnCodeSelectListener listener = dialog.selectListener;
                        if (listener != null) {
                            // Only the phone code of the chosen entry is handed on, through
                            // onResult2.
                            listener.onResult2(code.getPhoneCode());
                        }
                    }
                    return;
                }
            case 7:
                {
                    // Kind 7: a device row was picked in DeviceSelectDialog, which is read from
                    // the b field of the adapter's holder; the dialog is dismissed whether or not
                    // a device is then set.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    DeviceListItem item = (DeviceListItem) payload;
                    c_2 holder = (c_2) adapter.holder;
                    if (holder != null) {
                        DeviceSelectDialog dialog = (DeviceSelectDialog) holder.b;
                        dialog.dismiss();
                        // The current device is set only while the dialog still has its adapter;
                        // otherwise the pick just closes the dialog.
                        if (dialog.adapter != null) {
                            // A fresh DeviceInfo is filled with only the MAC, the name and the
                            // connected flag of the row, and that object becomes the client's
                            // current device.
                            DeviceInfo info = new DeviceInfo();
                            info.setMac(item.getMac());
                            info.setDeviceName(item.getDeviceName());
                            info.setConnected(item.isConnected());
                            ClientHolder.client.setCurrentDevice(info);
                        }
                    }
                    return;
                }
            case 8:
                {
                    // Kind 8: a language row was tapped in LangSelectDialogFragment; nothing
                    // changes unless the dialog's launcher is set, and then the tapped item is
                    // stored as selectedItem before the list is refreshed.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    LanguageListItem item = (LanguageListItem) payload;
                    c_2 holder = (c_2) adapter.holder;
                    if (holder != null) {
                        LangSelectDialogFragment dialog = (LangSelectDialogFragment) holder.b;
                        if (dialog.launcher != null) {
                            dialog.selectedItem = item;
                            List items = dialog.items;
                            // A null or empty items list leaves the display alone, but
                            // selectedItem has already been stored by this point.
                            if (items != null && !items.isEmpty()) {
                                // Mark only the clicked language as selected
                                ArrayList list = new ArrayList<>(dialog.items);
                                int size = list.size();
                                int position = 0;
                                while (position < size) {
                                    Object o = list.get(position);
                                    position++;
                                    LanguageListItem current = (LanguageListItem) o;
                                    // Matching is done on the language code, not on object
                                    // identity, so any row with the same code as the tap is marked
                                    // selected; every row must have a non-null code, because
                                    // equals is called on it. For example, with rows en, fr and de
                                    // and a tap on fr, the result is en false, fr true and de
                                    // false.
                                    if (current.getLang().equals(item.getLang())) {
                                        current.setIsSelect(true);
                                    } else {
                                        current.setIsSelect(false);
                                    }
                                }
                                // A new ArrayList is submitted because ListAdapter ignores a
                                // submit of the list instance it already holds; the copy is
                                // shallow, so its rows are the same objects whose flags were just
                                // changed.
                                dialog.adapter.submitList(list);
                            }
                        }
                    }
                    return;
                }
            case 9:
                {
                    // Kind 9: a language was picked in the popup of one of six translation
                    // screens; the adapter's holder is the descriptor, and with no descriptor set
                    // the tap is ignored.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    LanguageListItem item = (LanguageListItem) payload;
                    m_2 descriptor = (m_2) adapter.holder;
                    if (descriptor != null) {
                        // descriptor.b == 1 selects the input language, anything else the output language
                        switch (descriptor.a) {
                            // Each inner branch casts descriptor.c to a different screen type and
                            // descriptor.d to the popup, so the screen that fills the descriptor
                            // has to match its a value. Value 4 is call translation.
                            case 4:
                                {
                                    CallTranslationActivity activity = (CallTranslationActivity) descriptor.c;
                                    PopupWindow popup = (PopupWindow) descriptor.d;
                                    int status = descriptor.b;
                                    int code = CallTranslationActivity.MAX_UNUSED_PLACEHOLDER;
                                    // The popup is closed first; the chosen code then replaces one
                                    // side, and that side's label shows its display name from
                                    // LanguageNameResolver.
                                    popup.dismiss();
                                    String lang = item.getLang();
                                    if (status == 1) {
                                        activity.inLanguage = lang;
                                        ((CallTranslationBinding) activity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                    } else {
                                        activity.outLanguage = lang;
                                        ((CallTranslationBinding) activity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                    }
                                    // Both sides are written on every pick, even though only one
                                    // side changed, so the stored pair always matches what the
                                    // screen shows.
                                    PrefsHelper.getInstance().putString("cat_lang_in", activity.inLanguage);
                                    PrefsHelper.getInstance().putString("cat_lang_out", activity.outLanguage);
                                    return;
                                }
                            case 5:
                                {
                                    // Value 5 is conversation translation, which shows each
                                    // language in two places, so the matching A or B label is
                                    // updated together with the in or out label.
                                    ConvTranslationActivity activity = (ConvTranslationActivity) descriptor.c;
                                    PopupWindow popup = (PopupWindow) descriptor.d;
                                    int status = descriptor.b;
                                    int code = ConvTranslationActivity.DEFAULT_CODE;
                                    popup.dismiss();
                                    String lang = item.getLang();
                                    if (status == 1) {
                                        activity.languageIn = lang;
                                        ((ConvTranslationBinding) activity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                        ((ConvTranslationBinding) activity.binding).tvLanguageA.setText(LanguageNameResolver.getLanguageName(activity, activity.languageIn));
                                    } else {
                                        activity.languageOut = lang;
                                        ((ConvTranslationBinding) activity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                        ((ConvTranslationBinding) activity.binding).tvLanguageB.setText(LanguageNameResolver.getLanguageName(activity, activity.languageOut));
                                    }
                                    // After either change, languageA and languageB are copied from
                                    // languageIn and languageOut, so the A and B pair always
                                    // follows the current input and output pair.
                                    String inLang = activity.languageIn;
                                    String outLang = activity.languageOut;
                                    activity.languageA = inLang;
                                    activity.languageB = outLang;
                                    // The keys use the ct_ prefix, separate from the cat_ keys of
                                    // call translation, so each screen keeps its own saved pair.
                                    PrefsHelper.getInstance().putString("ct_lang_in", activity.languageIn);
                                    PrefsHelper.getInstance().putString("ct_lang_out", activity.languageOut);
                                    return;
                                }
                            case 6:
                                {
                                    // Value 6 is free talk; it follows the same pattern, with
                                    // inputLanguage and outputLanguage saved under the ft_ keys.
                                    FreeTalkActivity activity = (FreeTalkActivity) descriptor.c;
                                    PopupWindow popup = (PopupWindow) descriptor.d;
                                    int status = descriptor.b;
                                    int code = FreeTalkActivity.DEFAULT_FLAG;
                                    popup.dismiss();
                                    String lang = item.getLang();
                                    if (status == 1) {
                                        activity.inputLanguage = lang;
                                        ((FreeTalkBinding) activity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                    } else {
                                        activity.outputLanguage = lang;
                                        ((FreeTalkBinding) activity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                    }
                                    PrefsHelper.getInstance().putString("ft_lang_in", activity.inputLanguage);
                                    PrefsHelper.getInstance().putString("ft_lang_out", activity.outputLanguage);
                                    return;
                                }
                            case 7:
                                {
                                    // Value 7 is machine translation; unlike the other screens, it
                                    // also clears text so that no translation done for the old
                                    // pair is left showing.
                                    MachineTranslationActivity activity = (MachineTranslationActivity) descriptor.c;
                                    PopupWindow popup = (PopupWindow) descriptor.d;
                                    int status = descriptor.b;
                                    int code = MachineTranslationActivity.defaultValue;
                                    popup.dismiss();
                                    String lang = item.getLang();
                                    // A new source language clears both the typed input and the
                                    // output; a new target language clears only the output,
                                    // because the typed text is still valid for the same source.
                                    if (status == 1) {
                                        activity.langIn = lang;
                                        ((MachineTranslationBinding) activity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                        ((MachineTranslationBinding) activity.binding).etInputText.setText("");
                                        ((MachineTranslationBinding) activity.binding).tvOutput.setText("");
                                    } else {
                                        activity.langOut = lang;
                                        ((MachineTranslationBinding) activity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                        ((MachineTranslationBinding) activity.binding).tvOutput.setText("");
                                    }
                                    PrefsHelper.getInstance().putString("mt_lang_in", activity.langIn);
                                    PrefsHelper.getInstance().putString("mt_lang_out", activity.langOut);
                                    return;
                                }
                            case 8:
                                {
                                    // Value 8 is simultaneous interpretation, with its pair saved
                                    // under the si_ keys.
                                    SimulInterpActivity activity = (SimulInterpActivity) descriptor.c;
                                    PopupWindow popup = (PopupWindow) descriptor.d;
                                    int status = descriptor.b;
                                    int code = SimulInterpActivity.DEFAULT_CODE;
                                    popup.dismiss();
                                    String lang = item.getLang();
                                    if (status == 1) {
                                        activity.langIn = lang;
                                        ((SimulInterpBinding) activity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                    } else {
                                        activity.langOut = lang;
                                        ((SimulInterpBinding) activity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                    }
                                    PrefsHelper.getInstance().putString("si_lang_in", activity.langIn);
                                    PrefsHelper.getInstance().putString("si_lang_out", activity.langOut);
                                    return;
                                }
                            // Every other value of descriptor.a, not only one, is treated as the
                            // voice translation screen, whose pair is saved under the vt_ keys.
                            default:
                                {
                                    VoiceTranslationActivity activity = (VoiceTranslationActivity) descriptor.c;
                                    PopupWindow popup = (PopupWindow) descriptor.d;
                                    int status = descriptor.b;
                                    int code = VoiceTranslationActivity.DEFAULT_VALUE;
                                    popup.dismiss();
                                    String lang = item.getLang();
                                    if (status == 1) {
                                        activity.langIn = lang;
                                        ((ActivityVoiceTranslationBinding) activity.binding).tvLanguageIn.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                    } else {
                                        activity.langOut = lang;
                                        ((ActivityVoiceTranslationBinding) activity.binding).tvLanguageOut.setText(LanguageNameResolver.getLanguageName(activity, lang));
                                    }
                                    PrefsHelper.getInstance().putString("vt_lang_in", activity.langIn);
                                    PrefsHelper.getInstance().putString("vt_lang_out", activity.langOut);
                                    return;
                                }
                        }
                    }
                    return;
                }
            case 10:
                {
                    // Kind 10: a tap on a log file row shares that file; the handler's target must
                    // be the LogFileActivity, which is the context for the URI, the grants and the
                    // chooser.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    File file = (File) payload;
                    MultiCallbackHandler handler = (MultiCallbackHandler) adapter.holder;
                    if (handler != null) {
                        Context activity = (LogFileActivity) handler.target;
                        String absolutePath = file.getAbsolutePath();
                        int code = LogFileActivity.LOG_FILE_FLAG;
                        // Share the log file and grant read/write access to every app that can receive it
                        Intent intent = new Intent("android.intent.action.SEND");
                        // The authority is the package name with ".provider" appended, so it must
                        // equal the authority of a FileProvider declared by the app, and the file
                        // must lie under one of that provider's paths; otherwise getUriForFile
                        // throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(absolutePath));
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        // setFlags replaces any flags already on the intent rather than adding to
                        // them.
                        intent.setFlags(268435459);
                        // Every activity that can handle this SEND intent is granted access to the
                        // URI before the chooser opens, so whichever target the user picks can
                        // open the stream.
                        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, 65536)) {
                            activity.grantUriPermission(info.activityInfo.packageName, uri, 3);
                        }
                        // The chooser is given an empty title.
                        activity.startActivity(Intent.createChooser(intent, ""));
                    }
                    return;
                }
            case 11:
                {
                    // Kind 11: a tap on a simultaneous-interpretation history row opens
                    // SimulInterpShowActivity for that record, with the item's id under "id" and
                    // the observer's activity used as the context.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    SimulInterpInfoListItem item = (SimulInterpInfoListItem) payload;
                    SimulInterpListObserver observer = (SimulInterpListObserver) adapter.holder;
                    if (observer != null) {
                        Context context = observer.activity;
                        int code = SimulInterpListActivity.DEFAULT_CODE;
                        Intent intent = new Intent(context, SimulInterpShowActivity.class);
                        intent.putExtra("id", item.getId());
                        context.startActivity(intent);
                    }
                    return;
                }
            case 12:
                {
                    // Kind 12: the confirm button of the edit dialog; the payload is the dialog's
                    // own view binding, captured when the listener was made, so the typed text is
                    // read from its EditText right after dismiss is called.
                    EditDialogFragment dialog = (EditDialogFragment) owner;
                    AiDialogCommonEditBinding dispatcher = (AiDialogCommonEditBinding) payload;
                    dialog.dismiss();
                    ResultCallback callback = dialog.callback;
                    if (callback != null) {
                        // With no callback set, confirming only closes the dialog; otherwise the
                        // callback gets the full text as typed, which may be empty.
                        callback.onTextSubmitted(((EditText) dispatcher.input).getText().toString());
                    }
                    return;
                }
            case 13:
                {
                    // Kind 13: the confirm button of the settings picker. The wheel's current item
                    // is compared, as a string, with localised labels, and callback.mode selects
                    // which setting is changed: 1 is the app language, 2 is TTS speed, 3 is
                    // broadcast output, and any other value is the server type.
                    PickerDialogFragment dialog = (PickerDialogFragment) owner;
                    OptionWheelLayout wheelLayout = (OptionWheelLayout) ((AiDialogPickerBinding) payload).wheelLayout;
                    dialog.dismiss();
                    SettingsResultCallback callback = dialog.listener;
                    if (callback != null) {
                        wheelLayout.getWheelView().getCurrentPosition();
                        String currentItem = (String) wheelLayout.getWheelView().getCurrentItem();
                        int mode = callback.mode;
                        SettingsActivity activity = callback.activity;
                        switch (mode) {
                            case 1:
                                {
                                    int code = SettingsActivity.NONE_CODE;
                                    // The checks are separate ifs and not an else-if chain, so
                                    // every label is compared; at most one matches as long as the
                                    // label strings differ. Locale.ENGLISH saves language "en"
                                    // with an empty country.
                                    if (currentItem.equals(activity.getString(R.string.language_select_english))) {
                                        Locale locale = Locale.ENGLISH;
                                        AppUtils.saveLocale(activity, locale.getLanguage(), locale.getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_chinese_simplified))) {
                                        // SIMPLIFIED_CHINESE saves "zh" with country "CN", and
                                        // TRADITIONAL_CHINESE saves "zh" with "TW", so the two
                                        // Chinese choices differ only in their country.
                                        Locale locale = Locale.SIMPLIFIED_CHINESE;
                                        AppUtils.saveLocale(activity, locale.getLanguage(), locale.getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_chinese_traditional))) {
                                        Locale locale = Locale.TRADITIONAL_CHINESE;
                                        AppUtils.saveLocale(activity, locale.getLanguage(), locale.getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_french))) {
                                        Locale locale = Locale.FRENCH;
                                        AppUtils.saveLocale(activity, locale.getLanguage(), locale.getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_german))) {
                                        Locale locale = Locale.GERMAN;
                                        AppUtils.saveLocale(activity, locale.getLanguage(), locale.getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_russian))) {
                                        // A Locale built from a bare language tag has no region,
                                        // so "ru" gives language "ru" and an empty country; the
                                        // same holds for vi, es, uk, th, ko, id and cs.
                                        AppUtils.saveLocale(activity, Locale.forLanguageTag("ru").getLanguage(), Locale.forLanguageTag("ru").getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_vietnamese))) {
                                        AppUtils.saveLocale(activity, Locale.forLanguageTag("vi").getLanguage(), Locale.forLanguageTag("vi").getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_japanese))) {
                                        Locale locale = Locale.JAPANESE;
                                        AppUtils.saveLocale(activity, locale.getLanguage(), locale.getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_italian))) {
                                        Locale locale = Locale.ITALIAN;
                                        AppUtils.saveLocale(activity, locale.getLanguage(), locale.getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_spanish))) {
                                        AppUtils.saveLocale(activity, Locale.forLanguageTag("es").getLanguage(), Locale.forLanguageTag("es").getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_ukrainian))) {
                                        AppUtils.saveLocale(activity, Locale.forLanguageTag("uk").getLanguage(), Locale.forLanguageTag("uk").getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_thai))) {
                                        AppUtils.saveLocale(activity, Locale.forLanguageTag("th").getLanguage(), Locale.forLanguageTag("th").getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_korean))) {
                                        AppUtils.saveLocale(activity, Locale.forLanguageTag("ko").getLanguage(), Locale.forLanguageTag("ko").getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_indonesian))) {
                                        AppUtils.saveLocale(activity, Locale.forLanguageTag("id").getLanguage(), Locale.forLanguageTag("id").getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.language_select_czech))) {
                                        AppUtils.saveLocale(activity, Locale.forLanguageTag("cs").getLanguage(), Locale.forLanguageTag("cs").getCountry());
                                    }
                                    if (currentItem.equals(activity.getString(R.string.follow_system))) {
                                        AppUtils.saveLocale(activity, "", "");
                                    }
                                    // Recreate every open activity so the new locale takes effect
                                    ArrayList activities = ActivityStack.instance.activities;
                                    int size = activities.size();
                                    // The size is read once before the loop and the counter starts
                                    // at 0 from the top of onClick, so every activity in the stack
                                    // at that moment is recreated, one after another.
                                    while (index < size) {
                                        Object activityObj = activities.get(index);
                                        index++;
                                        ((Activity) activityObj).recreate();
                                    }
                                    return;
                                }
                            case 2:
                                {
                                    int code = SettingsActivity.NONE_CODE;
                                    // TTS speed maps slow to 30, normal to 50 and fast to 70; each
                                    // value is written to SettingsHolder.settings.timeout, saved
                                    // under "tts_voice_speed" and shown as its label. A string
                                    // that matches none of them changes nothing.
                                    if (currentItem.equals(activity.getString(R.string.slow))) {
                                        SettingsHolder.settings.timeout = 30;
                                        // This putInt takes the value before the key, as in each
                                        // putInt call in this listener.
                                        PrefsHelper.getInstance().putInt(30, "tts_voice_speed");
                                        ((SettingsBinding) activity.binding).tvTtsSpeed.setText(activity.getString(R.string.slow));
                                        return;
                                    }
                                    if (currentItem.equals(activity.getString(R.string.normal))) {
                                        SettingsHolder.settings.timeout = 50;
                                        PrefsHelper.getInstance().putInt(50, "tts_voice_speed");
                                        ((SettingsBinding) activity.binding).tvTtsSpeed.setText(activity.getString(R.string.normal));
                                        return;
                                    }
                                    if (currentItem.equals(activity.getString(R.string.fast))) {
                                        SettingsHolder.settings.timeout = 70;
                                        PrefsHelper.getInstance().putInt(70, "tts_voice_speed");
                                        ((SettingsBinding) activity.binding).tvTtsSpeed.setText(activity.getString(R.string.fast));
                                        return;
                                    }
                                    return;
                                }
                            case 3:
                                {
                                    int code = SettingsActivity.NONE_CODE;
                                    // Broadcast output maps follow-system to 0, speaker to 1 and
                                    // earphone to 2; each value is stored in retryLimit and saved
                                    // under "broadcast_preference" after the label is updated.
                                    if (currentItem.equals(activity.getString(R.string.follow_system))) {
                                        ((SettingsBinding) activity.binding).tvBroadcastPreference.setText(R.string.follow_system);
                                        SettingsHolder.settings.retryLimit = 0;
                                        PrefsHelper.getInstance().putInt(0, "broadcast_preference");
                                        return;
                                    }
                                    if (currentItem.equals(activity.getString(R.string.speaker))) {
                                        ((SettingsBinding) activity.binding).tvBroadcastPreference.setText(R.string.speaker);
                                        SettingsHolder.settings.retryLimit = 1;
                                        PrefsHelper.getInstance().putInt(1, "broadcast_preference");
                                        return;
                                    }
                                    if (currentItem.equals(activity.getString(R.string.earphone))) {
                                        ((SettingsBinding) activity.binding).tvBroadcastPreference.setText(R.string.earphone);
                                        SettingsHolder.settings.retryLimit = 2;
                                        PrefsHelper.getInstance().putInt(2, "broadcast_preference");
                                        return;
                                    }
                                    return;
                                }
                            default:
                                {
                                    int code = SettingsActivity.NONE_CODE;
                                    // Server type: auto sets type 0, the China label sets
                                    // SERVER_TYPE_DOMESTIC and the other label sets
                                    // SERVER_TYPE_OVERSEAS, each after updating the label shown.
                                    if (currentItem.equals(activity.getString(R.string.ai_auto))) {
                                        ((SettingsBinding) activity.binding).tvServerType.setText(R.string.ai_auto);
                                        AppSettings settings = SettingsHolder.settings;
                                        String serverType = AiModelConstants.DEFAULT_MODEL;
                                        settings.setServerType(0);
                                    } else if (currentItem.equals(activity.getString(R.string.server_type_china))) {
                                        ((SettingsBinding) activity.binding).tvServerType.setText(R.string.server_type_china);
                                        SettingsHolder.settings.setServerType(AiModelConstants.SERVER_TYPE_DOMESTIC);
                                    } else if (currentItem.equals(activity.getString(R.string.server_type_other))) {
                                        ((SettingsBinding) activity.binding).tvServerType.setText(R.string.server_type_other);
                                        SettingsHolder.settings.setServerType(AiModelConstants.SERVER_TYPE_OVERSEAS);
                                    }
                                    // This runs after the chain whether or not any label matched,
                                    // on a new plain thread rather than the main thread.
                                    new Thread(new SettingsRunnable(activity, 1)).start();
                                    return;
                                }
                        }
                    }
                    return;
                }
            case 14:
                {
                    // Kind 14: a tap on an activity banner row opens its web page with its title
                    // and URL; requireContext throws IllegalStateException if the fragment is no
                    // longer attached when the click arrives.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    ActivityData data = (ActivityData) payload;
                    DeviceListObserver observer = (DeviceListObserver) adapter.holder;
                    if (observer != null) {
                        AnalyticsDispatcher.openWebPage(observer.fragment.requireContext(), data.getTitle(), data.getUrl());
                    }
                    return;
                }
            case 15:
                {
                    // Kind 15: a tap on a paired-device row; the connection starts only when
                    // Bluetooth is present and on and, where needed, permission is held. Otherwise
                    // the user gets a tip.
                    ChatDeviceAdapter adapter = (ChatDeviceAdapter) owner;
                    com.selviro.langsdom.data.DeviceListItem item = (com.selviro.langsdom.data.DeviceListItem) payload;
                    DispatchCallback holder = (DispatchCallback) adapter.cachedState;
                    if (holder != null) {
                        DeviceListFragment fragment = (DeviceListFragment) holder.target;
                        String mac = item.getMac();
                        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                        // getDefaultAdapter returns null on hardware without Bluetooth, and that
                        // case is treated the same as Bluetooth being off.
                        if (defaultAdapter == null ? true : !defaultAdapter.isEnabled()) {
                            fragment.showBluetoothTip();
                        } else if (Build.VERSION.SDK_INT > 30 && !SupportUtils.hasPermissions(fragment.requireContext(), new String[]{"android.permission.BLUETOOTH_CONNECT"})) {
                            fragment.showTipDialog(fragment.getString(R.string.connect_permission_prompt), new DeviceActionCallback(fragment, mac, 0));
                        } else {
                            fragment.connectDevice(mac);
                        }
                    }
                    return;
                }
            case 16:
                {
                    // Kind 16: a tap on a row in the scan screen shows the loading dialog and then
                    // connects by chip type through the view model's scan model.
                    AiListAdapter adapter = (AiListAdapter) owner;
                    com.selviro.langsdom.data.DeviceListItem item = (com.selviro.langsdom.data.DeviceListItem) payload;
                    DeviceScanListObserver observer = (DeviceScanListObserver) adapter.holder;
                    if (observer != null) {
                        DeviceScanActivity activity = observer.activity;
                        LoadingDialogFragment loadingDialog = activity.loadingDialog;
                        // The dialog is shown only when it is not already added, because showing a
                        // DialogFragment that is already added throws IllegalStateException.
                        if (!loadingDialog.isAdded()) {
                            loadingDialog.show(activity.getSupportFragmentManager(), activity.tag);
                        }
                        String mac = item.getMac();
                        ScanViewModel viewModel = activity.viewModel;
                        DeviceScanHolder scanHolder = new DeviceScanHolder(activity, mac);
                        DeviceScanModelImpl model = viewModel.listener;
                        HashMap connecting = model.connectingDevices;
                        // An invalid MAC string closes the loading dialog and shows a
                        // connection-failure toast without trying to connect.
                        if (CommonUtils.isMacAddress(mac)) {
                            // Only a MAC found among the scanned devices, with a product id that
                            // ProductType.fromProductId recognises, goes on to connect.
                            com.selviro.langsdom.data.DeviceInfo info = (com.selviro.langsdom.data.DeviceInfo) model.scannedDevices.get(mac);
                            if (info != null) {
                                ProductType productType = ProductType.fromProductId(info.getProductId());
                                if (productType != null) {
                                    // Scanning stops, and the model is removed from the BleScanner
                                    // listeners before connecting, so no further scan results
                                    // reach it during the connection.
                                    model.deviceModel.stopScan();
                                    BleScanner.listeners.remove(model);
                                    // Devices whose chip type is ChipType.BT connect over SPP
                                    // through DeviceManagerHolder; every other chip type goes
                                    // through RCSPController.
                                    if (productType.getChipType() == ChipType.BT) {
                                        // The scan holder is stored under the MAC before the
                                        // connect call, so the entry for this device exists by the
                                        // time the attempt runs.
                                        connecting.put(mac, scanHolder);
                                        DeviceManagerHolder.instance.connectSpp(CommonUtils.getBluetoothDevice(mac));
                                    } else {
                                        // Only one RCSP device can be in use: drop any other before connecting
                                        RCSPController instance = RCSPController.getInstance();
                                        BluetoothDevice usingDevice = instance.getUsingDevice();
                                        if (usingDevice != null && !usingDevice.getAddress().equals(mac)) {
                                            instance.disconnectDevice(usingDevice);
                                        }
                                        // If the RCSP device is already connected, no new attempt
                                        // is made: the loading dialog is closed while the activity
                                        // is still alive, and the scan screen finishes.
                                        if (instance.isDeviceConnected(CommonUtils.getBluetoothDevice(mac))) {
                                            int code = DeviceScanActivity.DEFAULT_CODE;
                                            if (!activity.isDestroyed()) {
                                                loadingDialog.dismiss();
                                            }
                                            activity.finish();
                                        } else {
                                            // Otherwise the holder is stored under the MAC, as in
                                            // the SPP path, and then the RCSP connect begins.
                                            connecting.put(mac, scanHolder);
                                            instance.connectDevice(CommonUtils.getBluetoothDevice(mac));
                                        }
                                    }
                                }
                            }
                        } else {
                            int code = DeviceScanActivity.DEFAULT_CODE;
                            if (!activity.isDestroyed()) {
                                loadingDialog.dismiss();
                            }
                            AppUtils.showToast(activity, activity.getString(R.string.device_connect_fail));
                        }
                    }
                    return;
                }
            case 17:
                {
                    // Kind 17: confirm on the second edit dialog type; the dialog closes first,
                    // and then the TextCallback, if set, gets the text typed into the binding's
                    // EditText.
                    app.dialog2.EditDialogFragment dialog = (app.dialog2.EditDialogFragment) owner;
                    DialogCommonEditBinding playerHolder = (DialogCommonEditBinding) payload;
                    dialog.dismiss();
                    TextCallback listener = dialog.listener;
                    if (listener != null) {
                        listener.onInput(((EditText) playerHolder.input).getText().toString());
                    }
                    return;
                }
            default:
                {
                    // Kind 18 and any other value: confirm on the key-function picker. The dialog
                    // is dismissed, and with a listener set, the chosen function is applied to the
                    // side and key action stored on that listener.
                    OptionPickerDialog dialog = (OptionPickerDialog) owner;
                    OptionWheelLayout wheelLayout = (OptionWheelLayout) ((DialogPickerBinding) payload).wheelLayout;
                    dialog.dismiss();
                    FunctionPickListener callback = dialog.listener;
                    if (callback != null) {
                        // The wheel position, not its label, selects the function, so
                        // callback.options must be in the same order as the wheel items and at
                        // least as long; position 2, for example, applies options.get(2).
                        int i = wheelLayout.getWheelView().getCurrentPosition();
                        String currentItem = (String) wheelLayout.getWheelView().getCurrentItem();
                        KeySettingActivity activity = (KeySettingActivity) callback.activity;
                        List options = callback.options;
                        DeviceSide side = (DeviceSide) callback.side;
                        KeyAction keyAction = (KeyAction) callback.keyAction;
                        int code = KeySettingActivity.DEFAULT_INDEX;
                        KeyFunction2 function = (KeyFunction2) options.get(i);
                        // The side, action and function are handed to the view model's dispatcher,
                        // which applies the change.
                        activity.viewModel.dispatcher.setKeyFunction(side, keyAction, function);
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Kind 0: a tap on a banner page. The served BannerAdapter keeps its OnBannerListener private
     * and offers no getter, so it is read through Fields; the page's adapter position is mapped to
     * the index in the adapter's data (the banner repeats pages for its loop) and the listener gets
     * that item and index. With no listener set the tap does nothing.
     */
    private static void onBannerItemClick(BannerAdapter adapter, RecyclerView.ViewHolder holder) {
        com.youth.banner.listener.OnBannerListener listener =
                (com.youth.banner.listener.OnBannerListener) app.util.Fields.get(adapter, "mOnBannerListener");
        if (listener == null) {
            return;
        }
        // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the holder's
        // position is pending; that value is passed to getRealPosition unchanged.
        int realPosition = adapter.getRealPosition(holder.getAdapterPosition());
        // The mapped index must lie inside mDatas, because the item passed to the listener is read
        // from that list.
        listener.OnBannerClick(adapter.mDatas.get(realPosition), realPosition);
    }
}
