/*
 * Feeds one RecyclerView list whose kind is fixed at construction in viewType. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all switch on that kind, so a single adapter class
 * serves chat rows, recordings, device authorisation rows, language pickers, log files, activity
 * cards, scanned devices and key-setting rows. For each kind, onCreateViewHolder builds one holder
 * type and onBindViewHolder casts the holder and the item back to matching types, so the kind, the
 * holders and the items submitted through setItems must all agree. Chat kinds 0, 4 and 10 also
 * split rows into two row types by role, and both creation and binding branch on that row type.
 * showFunctionPicker opens a picker for one key's function and does nothing until holder is set to
 * a KeySettingObserver.
 */
package app.ai.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.models.DevicePower;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.data.ChatListItem;
import com.selviro.langsdom.data.DeviceListItem;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.ActivityData;
import com.selviro.langsdom.data.DeviceSide;
import com.selviro.langsdom.data.KeySettingItem;
import com.selviro.langsdom.data.UiInfo;
import com.selviro.langsdom.ui.KeySettingActivity;

import app.ai.databinding.AiItemDeviceBinding;
import app.binding.CallTransBinding;
import app.binding.InterpBindingB;
import app.lifecycle.ViewModelProvider;
import oa.ItemDeviceScannedBinding;
import binding.ItemKeySettingBinding;
import app.network.call.TaskDispatcher;
import app.callback2.ContextLongClickListener;
import app.camera.LogFormatter;
import app.device3.AudioPartHolderPresenter;
import app.device3.AudioPartPresenter;
import app.dialog2.OptionPickerDialog;
import key.KeyAction;
import key.KeyFunction2;
import app.manager.DeviceManager;
import app.manager.DeviceManagerHolder;
import app.media2.AudioPlayerHolder;
import app.binding.ItemActivityBinding;
import app.callbacks.KeySettingObserver;
import picker.FunctionPickListener;
import product.ProductType;
import app.telemetry.AnalyticsDispatcher;
import app.ui2.ButtonClickListener;
import app.ui2.ListItemHolder;
import app.ui2.NoticeItemHolder;
import app.ui2.ProgressItemHolder;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AiListAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * Fixed list kind chosen by the caller. getItemViewType, onCreateViewHolder and
     * onBindViewHolder all switch on it. In binding and creation, a value without its own case
     * falls to the key-setting default branches, and getItemViewType then returns the base class
     * value instead.
     */
    public final int viewType;
    /**
     * Untyped slot read only by showFunctionPicker, which casts it to KeySettingObserver and
     * returns at once while it is null; a non-null value of another type makes that cast throw
     * ClassCastException.
     */
    public Object holder;

    /**
     * Uses the supplied differ configuration as it is; i becomes viewType, so it must match the
     * class of the items later submitted, or binding fails on a cast.
     */
    public AiListAdapter(AsyncDifferConfig<Object> config, int i) {
        super(config);
        this.viewType = i;
    }

    /** A list of kind i compared with the given item callback. */
    public AiListAdapter(ItemDiffCallback diffCallback, int i) {
        super(diffCallback);
        this.viewType = i;
    }

    /**
     * Picks the diff callback from the kind alone: kind 7 gets ItemDiffCallback(11) and every
     * other kind gets ItemDiffCallback(7). For example, AiListAdapter(4) and AiListAdapter(0) both
     * compare items with ItemDiffCallback(7).
     */
    public AiListAdapter(int i) {
        super(i == 7 ? new ItemDiffCallback(11) : new ItemDiffCallback(7));
        this.viewType = i;
    }

    /** Shows a copy of list (null clears the rows), so later changes to list need a new call. */
    public void setItems(List<?> list) {
        // ListAdapter's differ ignores a submission that is the same list instance it already
        // holds. Wrapping the input in a fresh ArrayList makes a repeated call with one mutated
        // caller list still run a diff. The copy also stops later edits by the caller from
        // reaching the differ's list behind its back.
        submitList(list == null ? null : new ArrayList<Object>(list));
    }

    /**
     * A null function, ordinal 0, or any ordinal above 9 yields R.string.none. The product type
     * lookup runs before the null check, so DeviceManagerHolder.instance must be available even
     * when function2 is null.
     */
    public static int getFunctionStringRes(KeyFunction2 function2) {
        int functionRes = R.string.none;
        DeviceManager deviceManager = DeviceManagerHolder.instance;
        // The product type only changes the result for ordinal 3, where it picks between two
        // labels. Every other ordinal ignores pt.
        ProductType pt = deviceManager.getProductType(deviceManager.currentAddress);
        if (function2 == null) return R.string.none;
        // Cases follow the declaration order of KeyFunction2; ordinal 0 maps to "none"
        switch (function2.ordinal()) {
            // Worked example: a function with ordinal 5 returns R.string.increase_volume and one
            // with ordinal 9 returns R.string.anc. The label depends only on the enum position, so
            // inserting or reordering constants in KeyFunction2 shifts every label after that
            // point.
            case 1:
                functionRes = R.string.previous_song;
                break;
            case 2:
                functionRes = R.string.next_song;
                break;
            case 3:
                // Five listed product types show the combined play/pause and hang-up label. Every
                // other type, including a null product type (each == comparison is then false),
                // gets the plain play/pause label.
                if (pt == ProductType.BH02||pt == ProductType.TS29||
                        pt == ProductType.BH02_UPGRADE||pt == ProductType.TS29A||pt == ProductType.BE28){
                    functionRes = R.string.play_or_pause_and_hang_up;
                }else {
                    functionRes = R.string.play_or_pause;
                }
                break;
            case 4:
                functionRes = R.string.recall;
                break;
            case 5:
                functionRes = R.string.increase_volume;
                break;
            case 6:
                functionRes = R.string.decrease_volume;
                break;
            case 7:
                functionRes = R.string.voice_assistant;
                break;
            case 8:
                functionRes = R.string.mode_change;
                break;
            case 9:
                functionRes = R.string.anc;
                break;

        }
        return functionRes;
    }

    /**
     * Runs several guards before showing the shared picker dialog; each guard returns silently or
     * after a toast. It reads the activity from the KeySettingObserver in holder and the current
     * function list from that activity's view model. It then fills the dialog with one label per
     * function and passes the same list to the pick listener.
     */
    public void showFunctionPicker(DeviceSide deviceSide, KeyAction keyAction, KeyFunction2 keyFunction2) {
        KeySettingObserver observer = (KeySettingObserver) this.holder;
        if (observer == null) return;
        KeySettingActivity keySettingActivity = observer.activity;
        OptionPickerDialog optionPickerDialog = keySettingActivity.guideHelper;
        DeviceManager deviceManager = DeviceManagerHolder.instance;
        DefaultDeviceCommManager commManager = deviceManager.getCurrentCommManager();
        // The per-side battery guard only runs when a comm manager exists; without one, the picker
        // can still open for either side.
        if (commManager != null) {
            DevicePower devicePower = (DevicePower) commManager.getDevicePower().getValue();
            // Device types 1 and 6 skip the battery guard. For other types, a side whose power
            // level is 0 blocks the picker for that side only: a LEFT request with a dead right
            // side and a live left side still goes on.
            if (deviceManager.getProductType(deviceManager.currentAddress).getDeviceType() != 1 &&
                    deviceManager.getProductType(deviceManager.currentAddress).getDeviceType() != 6) {
                // A null power reading skips the check, so before any power value has arrived the
                // picker opens for both sides.
                if (devicePower != null) {
                    if (devicePower.getLeftSidePower().getPowerLevel() == 0 && deviceSide == DeviceSide.LEFT) {
                        AppUtils.showToast(keySettingActivity, keySettingActivity.getString(R.string.left_battery_error));
                        return;
                    }
                }
                if (devicePower != null) {
                    // Same rule as the left side: a right power level of exactly 0 blocks only a
                    // RIGHT request, and any level above 0 lets it through.
                    if (devicePower.getRightSidePower().getPowerLevel() == 0 && deviceSide == DeviceSide.RIGHT) {
                        AppUtils.showToast(keySettingActivity, keySettingActivity.getString(R.string.right_battery_error));
                        return;
                    }
                }
            }
        }
        // An already added dialog fragment cannot be shown again, so a second tap while it is open
        // returns here. An inactive or destroyed activity also returns before any fragment
        // transaction is attempted.
        if (optionPickerDialog.isAdded() || !keySettingActivity.isActive || keySettingActivity.isDestroyed()) {
            return;
        }
        // Reads the view model's current value once; when nothing has been posted yet, the picker
        // is not shown and no toast explains why.
        UiInfo uiInfo = (UiInfo) keySettingActivity.viewModel.getLiveData().getValue();
        if (uiInfo == null) {
            return;
        }
        List<KeyFunction2> uiFunctionList = uiInfo.getUiFunctionList();
        // A missing or empty function list also aborts, so the dialog never opens with zero
        // options.
        if (uiFunctionList == null || uiFunctionList.isEmpty()) return;
        // List.indexOf gives -1 when the current function is not in the list; that -1 goes to
        // defaultPosition unchanged.
        int indexOf = uiFunctionList.indexOf(keyFunction2);
        ArrayList list = new ArrayList();
        // Labels are built in the same order as uiFunctionList, and that same list goes to
        // FunctionPickListener, so option n in the dialog and element n of the list name the same
        // function.
        for (KeyFunction2 keyFunction2Item : uiFunctionList) {
            // Each element calls getFunctionStringRes, which looks up the current product type
            // again; a null element in the list yields the none label.
            int stringRes = getFunctionStringRes(keyFunction2Item);
            list.add(keySettingActivity.getString(stringRes));
        }
        // guideHelper lives on the activity and is reused across calls, so all four fields are
        // overwritten here before show. No value from an earlier key's picker survives into this
        // one.
        optionPickerDialog.showButtons = true;
        optionPickerDialog.options = list;
        optionPickerDialog.listener = new FunctionPickListener(keySettingActivity, uiFunctionList, deviceSide, keyAction);
        optionPickerDialog.defaultPosition = indexOf;
        optionPickerDialog.show(keySettingActivity.getSupportFragmentManager(), keySettingActivity.tag);

    }

    /**
     * Kinds 0, 4 and 10 return row type 2 or 1 by role. For those kinds, onCreateViewHolder and
     * onBindViewHolder treat 2 as the second layout and any other value as the first. Every other
     * kind returns the base adapter value, 0, and its creation branch ignores the row type.
     */
    @Override
    public int getItemViewType(int i) {

        switch (this.viewType) {
            case 0:
                // In kind 0, role 1 maps to row type 2 (image or text row) and every other role to
                // row type 1 (text message row). For example, role 0 and role 3 both give 1.
                int this_Role = ((AIChatListItem) getItem(i)).getRole();
                return (this_Role == 1) ? 2 : 1;
            case 4:
                // Kinds 4 and 10 compare a ChatListItem role with B: B gives 2 and every other
                // role gives 1. A null role throws NullPointerException when the switch reads it.
                switch (((ChatListItem) getItem(i)).getRole()) {
                    case B:
                        return 2;
                    default:
                        return 1;
                }
            case 10:
                switch (((ChatListItem) getItem(i)).getRole()) {
                    case B:
                        return 2;
                    default:
                        return 1;
                }
            default:
                return super.getItemViewType(i);
        }
    }

    /**
     * Binds position i by casting the holder and the item to the types this kind's creation branch
     * and submitted list use; any mismatch throws ClassCastException. Branches set their listeners
     * anew on each bind, capturing the current item, because RecyclerView hands one holder to many
     * positions over time.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AIChatListItem chatItem;
        switch (this.viewType) {
            case 0: {
                AudioPartHolderPresenter presenter;
                chatItem = (AIChatListItem) getItem(i);
                // The row type is recomputed from the same position, so it matches the layout that
                // onCreateViewHolder chose when this holder was built.
                int chatViewType = getItemViewType(i);
                String msg = chatItem.getMsg();
                if (chatViewType == 1) {
                    // Row type 1 is the text message row built from CallTransBinding; its click
                    // listener gets code 1, while the image row below uses code 0.
                    CallTransBinding textPresenter = ((CallTransEntryHolder) viewHolder).presenter;
                    textPresenter.messageText.setText(msg);
                    AiChatItemClickListener listener = new AiChatItemClickListener(this, chatItem, 1);
                    textPresenter.root.setOnClickListener(listener);

                } else {
                    AudioPartRowHolder imageHolder = (AudioPartRowHolder) viewHolder;
                    String filePath = chatItem.getFilePath();
                    // With a null or empty file path, the row falls back to the message text and
                    // hides the image. Both visibilities are set in each branch, so a recycled row
                    // never shows the text and the image together.
                    if (AppUtils.isNullOrEmpty(filePath)) {
                        AudioPartHolderPresenter textPresenter = imageHolder.presenter;
                        ((TextView) textPresenter.textView).setVisibility(View.VISIBLE);
                        ((ImageView) textPresenter.imageView).setVisibility(View.GONE);
                        ((TextView) textPresenter.textView).setText(msg);
                    } else {
                        presenter = imageHolder.presenter;
                        ((TextView) presenter.textView).setVisibility(View.GONE);
                        ((ImageView) presenter.imageView).setVisibility(View.VISIBLE);
                        // A non-empty path is turned into a file URI and given to the ImageView
                        // directly; nothing here checks that the file still exists.
                        Uri fromFile = Uri.fromFile(new File(filePath));
                        ((ImageView) presenter.imageView).setImageURI(fromFile);
                    }
                    // Only this row type gets a long-click listener; the text message row in the
                    // other branch reacts to clicks alone.
                    AiChatItemClickListener listener = new AiChatItemClickListener(this, chatItem, 0);
                    ((ConstraintLayout) imageHolder.presenter.root).setOnClickListener(listener);
                    ItemLongClickListener longClickListener = new ItemLongClickListener(this, chatItem, 0);
                    ((ConstraintLayout) imageHolder.presenter.root).setOnLongClickListener(longClickListener);
                }
                return;
            }
            case 1: {
                // Kind 1 rows show the title, the duration through AppUtils.formatDuration and the
                // add time as a date only.
                CallTransItemHolder audioRecordHolder = (CallTransItemHolder) viewHolder;
                AudioRecordListItem recordItem = (AudioRecordListItem) getItem(i);
                audioRecordHolder.presenter.tvTitle.setText(recordItem.getTitle());
                CallTransBinding recordBinding = audioRecordHolder.presenter;
                recordBinding.tvDuration.setText(AppUtils.formatDuration(recordItem.getDuration()));
                // The pattern drops the time of day, so two recordings from one day show the same
                // text in this view.
                recordBinding.tvTime.setText(AppUtils.formatDateTimeWithPattern(recordItem.getAddTime(), "yyyy-MM-dd"));
                View clickContainer = recordBinding.root;
                clickContainer.setOnClickListener(new com.youth.banner.adapter.a_2(this, 3, recordItem));
                // The long-click listener takes code 1 here; kind 3 uses 2 and kind 0 uses 0 with
                // the same listener class.
                clickContainer.setOnLongClickListener(new ItemLongClickListener(this, recordItem, 1));
                return;
            }
            case 2: {
                ProviderItemHolder playItemViewHolder = (ProviderItemHolder) viewHolder;
                AuthDeviceInfoListItem deviceItem = (AuthDeviceInfoListItem) getItem(i);
                ViewModelProvider playBinding = playItemViewHolder.presenter;
                // The context comes from the row's root view, so the format strings below are
                // resolved from that view's resources.
                Context context2 = ((ConstraintLayout) playBinding.root).getContext();
                TextView textView = (TextView) playBinding.tvDeviceName;
                textView.setText(deviceItem.getName());

                TextView tvDeviceMac = (TextView) playBinding.tvDeviceMac;
                // The MAC line is mac_format with the address as its only argument; a format
                // without a placeholder would just drop the address.
                String string2 = context2.getString(R.string.mac_format);
                Object[] objArr = new Object[1];
                objArr[0] = deviceItem.getMac();
                tvDeviceMac.setText(String.format(string2, objArr));

                String string3 = context2.getString(R.string.activation_format);
                // The status word picked here must match the one searched for below; both use the
                // same isActivation flag, so they always agree.
                String string4 = deviceItem.isActivation() ? context2.getString(R.string.activated) : context2.getString(R.string.expired);


                String format = String.format(string3, string4);

                String string5 = deviceItem.isActivation() ?
                        context2.getString(R.string.activated) :
                        context2.getString(R.string.expired);

                // The colour resource follows the same flag: ai_color_activated for active devices
                // and ai_color_expired otherwise.
                int color = context2.getColor(deviceItem.isActivation()?
                        R.color.ai_color_activated:R.color.ai_color_expired);

                SpannableStringBuilder builder = new SpannableStringBuilder(format);
                ForegroundColorSpan span = new ForegroundColorSpan(color);

                // The status word is compiled as a case-insensitive pattern and searched for in
                // the formatted line. The coloured range therefore lands on the word wherever the
                // translated format placed it, rather than at a fixed offset.
                Pattern pattern = Pattern.compile(string5, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(format);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((TextView) playBinding.tvActivationStatus).setText(builder);

                String string8 = context2.getString(R.string.validity_format);
                // Permanent items show the permanent string and ignore getValidity; other items
                // show getValidity as returned, inside validity_format.
                String validityText = deviceItem.isPermanent()? context2.getString(R.string.permanent) :deviceItem. getValidity();
                ((TextView) playBinding.tvValidity).setText(String.format(string8, validityText));

                com.youth.banner.adapter.a_2 listener = new com.youth.banner.adapter.a_2(this, 4, deviceItem);
                ((ConstraintLayout) playItemViewHolder.presenter.root).setOnClickListener(listener);

                return;
            }
            case 3: {
                // Kind 3 mirrors kind 1 field for field, with CallTransInfoListItem items, its own
                // holder type and its own listener codes.
                CallTransRowHolder callTransRecordHolder = (CallTransRowHolder) viewHolder;
                CallTransInfoListItem item = (CallTransInfoListItem) getItem(i);
                CallTransBinding recordBinding = callTransRecordHolder.presenter;
                TextView textView1 = recordBinding.tvTitle;
                String title = item.getTitle();
                textView1.setText(title);
                recordBinding.tvDuration.setText(AppUtils.formatDuration(item.getDuration()));
                recordBinding.tvTime.setText(AppUtils.formatDateTimeWithPattern(item.getAddTime(), "yyyy-MM-dd"));
                recordBinding.root.setOnClickListener(new com.youth.banner.adapter.a_2(this, 5, item));
                recordBinding.root.setOnLongClickListener(new ItemLongClickListener(this, item, 2));
                return;
            }
            case 4: {
                ChatListItem chatListItem3 = (ChatListItem) getItem(i);
                int itemViewType3 = getItemViewType(i);
                // In kind 4, row type 1 uses InterpItemHolder and passes 1 to
                // ChatItemClickListener, and row type 2 uses InterpRowHolder and passes 0. Kind 10
                // below uses the same holders with the two codes swapped.
                if (itemViewType3 == 1) {
                    InterpBindingB chatItemBinding3 = ((InterpItemHolder) viewHolder).presenter;
                    TextView textView6 = chatItemBinding3.tvSrc;
                    ImageView ivChatStart = chatItemBinding3.ivChatStart;
                    textView6.setText(chatListItem3.getSrc());
                    chatItemBinding3.tvTrans.setText(chatListItem3.getTrans());
                    View llChatStop = chatItemBinding3.llChatStop;
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE. While the item plays, the stop
                    // control shows and the start icon is hidden but keeps its space; when it is
                    // not playing, the reverse holds, so exactly one of the two controls is
                    // visible.
                    llChatStop.setVisibility((chatListItem3.isPlaying() ? 0 : 4));
                    ivChatStart.setVisibility((chatListItem3.isPlaying() ? 4 : 0));
                    // Start and stop controls get listeners with identical arguments, so both taps
                    // reach the same item and the same code.
                    ivChatStart.setOnClickListener(new ChatItemClickListener(this, chatListItem3, 1));
                    llChatStop.setOnClickListener(new ChatItemClickListener(this, chatListItem3, 1));
                } else {
                    InterpBindingB interpreterChat3 = ((InterpRowHolder) viewHolder).presenter;
                    final TextView textView5 = interpreterChat3.tvSrc;
                    final ImageView icChatStart3 = interpreterChat3.ivChatStart;
                    textView5.setText(chatListItem3.getSrc());
                    interpreterChat3.tvTrans.setText(chatListItem3.getTrans());
                    final View llChatStop2 = interpreterChat3.llChatStop;
                    llChatStop2.setVisibility((chatListItem3.isPlaying() ? 0 : 4));
                    icChatStart3.setVisibility((chatListItem3.isPlaying() ? 4 : 0));

                    icChatStart3.setOnClickListener(new ChatItemClickListener(this, chatListItem3, 0));
                    llChatStop2.setOnClickListener(new ChatItemClickListener(this, chatListItem3, 0));
                }
                return;
            }
            case 5: {
                // Kind 5 uses a data-binding holder: the item goes into the binding's item field
                // and the layout's own expressions fill the views.
                DeviceItemHolder deviceItemHolder = (DeviceItemHolder) viewHolder;
                DeviceListItem deviceListItem = (DeviceListItem) getItem(i);
                AiItemDeviceBinding ai_item_deviceBinding = deviceItemHolder.binding;
                AiItemDeviceBinding binding3 = ai_item_deviceBinding;
                // The views change on the rebind requested below, not at this assignment, so
                // reading a view's text right after this line still shows the previous item.
                binding3.item = (DeviceListItem) getItem(i);
                // Mark the item as dirty, then request a rebind
                synchronized (binding3) {
                    binding3.dirtyFlags |= 1;
                }
                synchronized (binding3) {
                }
                binding3.requestRebind();

                // Clicks are taken on itemLayout and long clicks on the binding's root, so the two
                // gestures use different targets within the row.
                final View ivActionView = ai_item_deviceBinding.itemLayout;
                ivActionView.setOnClickListener(new com.youth.banner.adapter.a_2(this, 7, deviceListItem));
                ai_item_deviceBinding.getRoot().setOnLongClickListener(new ContextLongClickListener(this, deviceListItem));
                return;
            }
            case 6: {
                AudioPlayerItemHolder aiLanguageHolder = (AudioPlayerItemHolder) viewHolder;
                // Kind 6 language rows mark the selected language twice: by text colour and by the
                // selection icon.
                LanguageListItem languageListItem = (LanguageListItem) getItem(i);
                AudioPlayerHolder audioPresenter = aiLanguageHolder.presenter;
                ((ImageView) audioPresenter.ivArea).setImageResource(languageListItem.getAreaImageResId());
                TextView textView = (TextView) audioPresenter.tvLanguage;
                Context context2 = textView.getContext();
                TextView textView2 = (TextView) audioPresenter.tvLanguage;
                textView2.setText(languageListItem.getLangNameResId());
                TextView textView3 = (TextView) audioPresenter.tvLanguage;

                // Selected rows use ai_primary_color and the rest ai_text_color; the same
                // getIsSelect flag drives the icon below, so colour and icon always agree.
                int colourId = languageListItem.getIsSelect() ? R.color.ai_primary_color : R.color.ai_text_color;

                int colour = context2.getColor(colourId);
                textView3.setTextColor(colour);
                ImageView imageView1 = (ImageView) audioPresenter.ivSelected;

                // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or
                // not they are selected.
                int visibility = languageListItem.getIsSelect() ? View.VISIBLE : View.INVISIBLE;
                imageView1.setVisibility(visibility);
                com.youth.banner.adapter.a_2 listener2 = new com.youth.banner.adapter.a_2(this, 8, languageListItem);
                ((LinearLayout) audioPresenter.root).setOnClickListener(listener2);
                return;
            }
            case 7: {
                // Kind 7 is the language row without a selection icon; only the text colour marks
                // the selected entry.
                AudioPartPresenter audioPresenter2 = ((AudioPartItemHolder) viewHolder).presenter;
                final LanguageListItem languageListItem2 = (LanguageListItem) getItem(i);
                ImageView imageView = (ImageView) audioPresenter2.ivArea;
                imageView.setImageResource(languageListItem2.getAreaImageResId());
                TextView textView2 = (TextView) audioPresenter2.tvLanguage;
                Context context = textView2.getContext();
                int colourId2 = languageListItem2.getIsSelect() ? R.color.ai_primary_color : R.color.ai_text_color;

                int colour2 = context.getColor(colourId2);

                ((TextView) audioPresenter2.tvLanguage).setTextColor(colour2);
                TextView textView3 = (TextView) audioPresenter2.tvLanguage;

                textView3.setText(languageListItem2.getLangNameResId());
                com.youth.banner.adapter.a_2 presenter2 =
                        new com.youth.banner.adapter.a_2(this, 9, languageListItem2);
                ((LinearLayout) audioPresenter2.root).setOnClickListener(presenter2);
                return;
            }
            case 8: {
                AudioPlayerHolder logPresenter = ((AudioPlayerRowHolder) viewHolder).presenter;
                AudioPlayerRowHolder logFileHolder = (AudioPlayerRowHolder) viewHolder;
                // Kind 8 items are File objects; the row shows the file name and its last-modified
                // time down to milliseconds.
                File file = (File) getItem(i);
                TextView tvFile = logPresenter.tvFile;

                String name = file.getName();
                tvFile.setText(name);
                // File.lastModified returns 0 when the file is missing or unreadable, and that 0
                // is formatted like any other time.
                String formattedTime = AppUtils.formatDateTimeWithPattern(file.lastModified(), "yyyy-MM-dd HH:mm:ss.SSS");
                logPresenter.tvTime.setText(formattedTime);

                // The badge follows position, not time: positions 0 and 1 show it and position 2
                // onward hide it. It marks whichever two files come first in the submitted order.
                logPresenter.tvNew.setVisibility((i < 2) ? View.VISIBLE : View.GONE);
                com.youth.banner.adapter.a_2 listener3 = new com.youth.banner.adapter.a_2(this, 10, file);
                logFileHolder.presenter.root.setOnClickListener(listener3);
                return;
            }
            case 9: {
                TaskItemHolder simulInterpHolder = (TaskItemHolder) viewHolder;
                // Kind 9 shows only the end time, with seconds, in the secondary view; clicks are
                // taken on the primary view.
                SimulInterpInfoListItem interpItem = (SimulInterpInfoListItem) getItem(i);
                TextView tView = (TextView) simulInterpHolder.presenter.secondary;
                String formattedTimestamp = AppUtils.formatDateTimeWithPattern(interpItem.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                tView.setText(formattedTimestamp);
                com.youth.banner.adapter.a_2 listener4 = new com.youth.banner.adapter.a_2(this, 11, interpItem);
                ((LinearLayout) simulInterpHolder.presenter.primary).setOnClickListener(listener4);
                return;
            }
            case 10: {
                ChatListItem chatListItem = (ChatListItem) getItem(i);
                int itemViewType = getItemViewType(i);
                if (itemViewType == 1) {
                    final InterpBindingB recyBinding = ((InterpItemHolder) viewHolder).presenter;
                    final TextView tvSrc = recyBinding.tvSrc;
                    ImageView ivChatStart = recyBinding.ivChatStart;
                    ImageView ivAnime = recyBinding.ivAnime;
                    ivAnime.setImageResource(R.drawable.image_ai_anime);
                    tvSrc.setText(chatListItem.getSrc());
                    TextView tvTrans = recyBinding.tvTrans;
                    tvTrans.setText(chatListItem.getTrans());
                    View llChatStop = recyBinding.llChatStop;
                    llChatStop.setVisibility(chatListItem.isPlaying() ? 0 : 4);
                    ivChatStart.setVisibility(chatListItem.isPlaying() ? 4 : 0);
                    ivChatStart.setOnClickListener(new ChatItemClickListener(this, chatListItem, 0));
                    llChatStop.setOnClickListener(new ChatItemClickListener(this, chatListItem, 0));
                } else {
                    final InterpBindingB recyclerViewBinding = ((InterpRowHolder) viewHolder).presenter;
                    final TextView src2 = recyclerViewBinding.tvSrc;
                    final ImageView ivChatStart2 = recyclerViewBinding.ivChatStart;
                    recyclerViewBinding.ivAnime.setImageResource(R.drawable.image_ai_anime);
                    src2.setText(chatListItem.getSrc());
                    recyclerViewBinding.tvTrans.setText(chatListItem.getTrans());
                    final View llChatStop3 = recyclerViewBinding.llChatStop;
                    llChatStop3.setVisibility(chatListItem.isPlaying() ? 0 : 4);
                    ivChatStart2.setVisibility(chatListItem.isPlaying() ? 4 : 0);

                    ivChatStart2.setOnClickListener(new ChatItemClickListener(this, chatListItem, 1));
                    llChatStop3.setOnClickListener(new ChatItemClickListener(this, chatListItem, 1));
                }
                return;
            }

            case 11: {
                ListItemHolder listItemHolder3 = (ListItemHolder) viewHolder;
                ActivityData activityInfo2 = (ActivityData) getItem(i);
                ItemActivityBinding activityBinding = listItemHolder3.binding;
                // Glide ties the request to the ImageView, so when a recycled row is bound again,
                // the new load replaces the request started for the earlier item.
                RequestManager glideManager = Glide.with((ImageView) activityBinding.ivActivity);
                glideManager.as(Drawable.class).load(activityInfo2.getImage()).into((ImageView) activityBinding.ivActivity);
                ((TextView) activityBinding.tvTitle).setText(activityInfo2.getTitle());
                ((TextView) activityBinding.tvContent).setText(activityInfo2.getContent());
                ((TextView) activityBinding.tvDate).setText(activityInfo2.getDate());
                ((TextView) activityBinding.tvNum).setText(i > 8 ? String.valueOf(i + 1) : "0" + (i + 1));
                com.youth.banner.adapter.a_2 listener5 = new com.youth.banner.adapter.a_2(this, 14, activityInfo2);
                ((ConstraintLayout) listItemHolder3.binding.root).setOnClickListener(listener5);
                return;
            }
            case 12: {
                // Kind 12 is bound the same way as kind 5, through the binding's item field and a
                // requested rebind, but with its own binding class.
                ProgressItemHolder progressItemHolder = (ProgressItemHolder) viewHolder;
                // This case binds com.selviro.langsdom.data.DeviceListItem, not the
                // com.selviro.ai.data.DeviceListItem used by case 5.
                com.selviro.langsdom.data.DeviceListItem listItem2 = (com.selviro.langsdom.data.DeviceListItem) getItem(i);
                ItemDeviceScannedBinding binding2 = progressItemHolder.binding;
                ItemDeviceScannedBinding scannedBinding = binding2;
                scannedBinding.item = (com.selviro.langsdom.data.DeviceListItem) getItem(i);
                // Mark the item as dirty, then request a rebind
                synchronized (scannedBinding) {
                    scannedBinding.dirtyFlags |= 1;
                }
                synchronized (scannedBinding) {
                }
                scannedBinding.requestRebind();
                // Scanned-device rows take clicks on the root view only; unlike kind 5, they set
                // no long-click listener.
                com.youth.banner.adapter.a_2 listener6 = new com.youth.banner.adapter.a_2(this, 16, listItem2);
                progressItemHolder.binding.getRoot().setOnClickListener(listener6);
                return;
            }
            default: {
                // Binds key-setting rows for every kind without its own case. Which rows show
                // depends on the current product type and on the item's action list and side.
                NoticeItemHolder noticeItemHolder = (NoticeItemHolder) viewHolder;
                KeySettingItem item2 = (KeySettingItem) getItem(i);
                ItemKeySettingBinding binding4 = noticeItemHolder.binding;
                DeviceManager deviceManager = DeviceManagerHolder.instance;
                ProductType productType = deviceManager.getProductType(deviceManager.currentAddress);
                // Key type 4 hides the single-click row and its divider view. Nothing in this
                // branch makes the divider visible again.
                if (deviceManager.getProductType(deviceManager.currentAddress).getKeyType() == 4) {
                    binding4.llClick.setVisibility(View.GONE);
                    binding4.viewClick.setVisibility(View.GONE);
                }
                // uiInfo comes from the item, not from the activity's view model; it holds the
                // action list and every side's chosen functions.
                UiInfo uiInfo = item2.getUiInfo();
                // 8 is View.GONE and 0 is View.VISIBLE. The single-click row shows whenever the
                // device reports any action at all, unless the key type is 4. The double, triple
                // and long-press rows each need their own action in the list. getUiActionList()
                // must not return null here.
                binding4.llClick.setVisibility((uiInfo.getUiActionList().isEmpty() || productType.getKeyType() == 4 ? 8 : 0));
                // The double- and triple-click rows each share their condition with their divider
                // view, so a shown row brings its divider along; long press has no divider of its
                // own.
                binding4.llDoubleClick.setVisibility((uiInfo.getUiActionList().contains(KeyAction.DOUBLE_CLICK) ? 0 : 8));
                binding4.viewDoubleClick.setVisibility((uiInfo.getUiActionList().contains(KeyAction.DOUBLE_CLICK) ? 0 : 8));
                binding4.llTripleClick.setVisibility((uiInfo.getUiActionList().contains(KeyAction.TRIPLE_HIT) ? 0 : 8));
                binding4.viewTripleClick.setVisibility((uiInfo.getUiActionList().contains(KeyAction.TRIPLE_HIT) ? 0 : 8));
                binding4.llLongPress.setVisibility((uiInfo.getUiActionList().contains(KeyAction.LONG_PRESS) ? 0 : 8));
                //判断设备左耳、右耳
                if (item2.getDeviceSide() == DeviceSide.LEFT) {
                    // For the left side the label starts as the left-ear string and is replaced by
                    // the volume-add key label when the key type is 10 or the device type is 6.
                    binding4.tvKeyId.setText(R.string.left_ear);
                    if (productType.getKeyType() == 10 || productType.getDeviceType() == 6) {
                        binding4.tvKeyId.setText(R.string.volume_add_key);
                    }
                    // One listed product type hides the triple-click row and divider on this side
                    // even when the action list contains TRIPLE_HIT, because this runs after the
                    // list check.
                    if (productType == ProductType.BE28) {
                        binding4.llTripleClick.setVisibility(View.GONE);
                        binding4.viewTripleClick.setVisibility(View.GONE);
                    }
                    // Each text shows getFunctionStringRes for this side's function, so an unset
                    // function reads as the none label.
                    binding4.tvClickFun.setText(getFunctionStringRes(uiInfo.getLeftOneClickFunction()));
                    binding4.tvDoubleClickFun.setText(getFunctionStringRes(uiInfo.getLeftTwoClickFunction()));
                    binding4.tvTripleClickFun.setText(getFunctionStringRes(uiInfo.getLeftThreeClickFunction()));
                    binding4.tvLongPressFun.setText(getFunctionStringRes(uiInfo.getLeftLongClickFunction()));
                    // Left-side rows pass codes 0, 3, 4 and 5 to ButtonClickListener, the right
                    // side 6 to 9 and the multifunction key 10, 1 and 2. No two rows in this
                    // adapter share a code.
                    binding4.llClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 0));
                    binding4.llDoubleClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 3));
                    binding4.llTripleClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 4));
                    binding4.llLongPress.setOnClickListener(new ButtonClickListener(this, uiInfo, 5));
                } else {
                    if (item2.getDeviceSide() == DeviceSide.RIGHT) {
                        // RIGHT mirrors the left branch, with the right-ear label, the volume-down
                        // key label for key type 10 or device type 6, and right-side functions.
                        binding4.tvKeyId.setText(R.string.right_ear);
                        if (productType.getKeyType() == 10 || productType.getDeviceType() == 6) {
                            binding4.tvKeyId.setText(R.string.volume_down_key);
                        }
                        if (productType == ProductType.BE28) {
                            binding4.llTripleClick.setVisibility(8);
                            binding4.viewTripleClick.setVisibility(8);
                        }
                        binding4.tvClickFun.setText(getFunctionStringRes(uiInfo.getRightOneClickFunction()));
                        binding4.tvDoubleClickFun.setText(getFunctionStringRes(uiInfo.getRightTwoClickFunction()));
                        binding4.tvTripleClickFun.setText(getFunctionStringRes(uiInfo.getRightThreeClickFunction()));
                        binding4.tvLongPressFun.setText(getFunctionStringRes(uiInfo.getRightLongClickFunction()));
                        binding4.llClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 6));
                        binding4.llDoubleClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 7));
                        binding4.llTripleClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 8));
                        binding4.llLongPress.setOnClickListener(new ButtonClickListener(this, uiInfo, 9));
                    } else {
                        // Any side other than LEFT or RIGHT, null included, is treated as a single
                        // multifunction key. The layout here overrides the action-list checks
                        // above: double click and its divider hidden, triple row hidden with its
                        // divider shown, long press shown.
                        binding4.tvKeyId.setText(R.string.multifunctional_key);
                        binding4.viewClick.setVisibility(8);
                        binding4.llDoubleClick.setVisibility(8);
                        binding4.viewDoubleClick.setVisibility(8);
                        binding4.llTripleClick.setVisibility(8);
                        binding4.viewTripleClick.setVisibility(0);
                        binding4.llLongPress.setVisibility(0);
                        // For one listed product type the multifunction key shows the triple-click
                        // row instead of long press.
                        if (productType == ProductType.BE28) {
                            binding4.llTripleClick.setVisibility(0);
                            binding4.llLongPress.setVisibility(8);
                        }
                        // The double-click row gets no text or listener in this branch, since it
                        // is hidden here.
                        binding4.tvClickFun.setText(getFunctionStringRes(uiInfo.getMultiFunctionClickFunction()));
                        binding4.tvTripleClickFun.setText(getFunctionStringRes(uiInfo.getMultiFunctionThreeClickFunction()));
                        binding4.tvLongPressFun.setText(getFunctionStringRes(uiInfo.getMultiFunctionLongClickFunction()));
                        binding4.llClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 10));
                        binding4.llTripleClick.setOnClickListener(new ButtonClickListener(this, uiInfo, 1));
                        binding4.llLongPress.setOnClickListener(new ButtonClickListener(this, uiInfo, 2));

                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Builds the holder for the current kind, and for kinds 0, 4 and 10 also for the row type.
     * Hand-built branches look up each required child in a fixed order and record the id being
     * checked. When a child is missing, the thrown NullPointerException names the first absent
     * view. The root is then cast to the layout class the presenter expects, and any other root
     * class throws ClassCastException.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewTypeCode) {
        switch (this.viewType) {
            case 0: {
                switch (viewTypeCode) {
                    case 2: {
                        // Row type 2 in kind 0 is the image or text row; onBindViewHolder casts it
                        // to AudioPartRowHolder.
                        View itemView2 = LogFormatter.inflate(viewGroup, R.layout.item_ai_chat_image_b, viewGroup, false);
                        int id2 = R.id.iv_role;
                        // iv_role must exist but is not kept; iv_src and tv_src go into the
                        // presenter. Example: if iv_role exists but iv_src does not, id2 is iv_src
                        // when the checks stop, so the message ends with that resource name.
                        if (AnalyticsDispatcher.findChildViewById(itemView2, R.id.iv_role) != null) {
                            id2 = R.id.iv_src;
                            ImageView imageView = (ImageView) AnalyticsDispatcher.findChildViewById(itemView2, R.id.iv_src);
                            if (imageView != null) {
                                id2 = R.id.tv_src;
                                TextView tv = (TextView) AnalyticsDispatcher.findChildViewById(itemView2, R.id.tv_src);
                                if (tv != null) {
                                    ConstraintLayout cl_ai_r = (ConstraintLayout) itemView2;
                                    AudioPartHolderPresenter imagePresenter = new AudioPartHolderPresenter(cl_ai_r, imageView, tv, 2);
                                    AudioPartRowHolder imageHolder = new AudioPartRowHolder(cl_ai_r);
                                    imageHolder.presenter = imagePresenter;
                                    return imageHolder;
                                }
                            }
                        }
                        // Reached only when a lookup failed; id2 still holds the id of the first
                        // missing child, which getResourceName turns into a readable name.
                        String resourceName2 = itemView2.getResources().getResourceName(id2);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
                    }

                    default: {
                        // Every other row type, 1 in practice, gets the text message row from
                        // CallTransBinding.inflate, which onBindViewHolder casts to
                        // CallTransEntryHolder.
                        LayoutInflater inflater2 = LayoutInflater.from(viewGroup.getContext());
                        CallTransBinding callInterpBinding = CallTransBinding.inflate(inflater2, viewGroup);
                        CallTransEntryHolder textHolder = new CallTransEntryHolder(callInterpBinding.root);

                        textHolder.presenter = callInterpBinding;
                        return textHolder;
                    }
                }
            }
            case 1: {
                View view3 = LogFormatter.inflate(viewGroup, R.layout.ai_item_audio_record, viewGroup, false);
                // Children are checked as tv_duration, tv_time, tv_title; that order decides which
                // id the error names when several are missing.
                int id3 = R.id.tv_duration;
                TextView tv1 = (TextView) AnalyticsDispatcher.findChildViewById(view3, R.id.tv_duration);
                if (tv1 != null) {
                    id3 = R.id.tv_time;
                    TextView tv2 = (TextView) AnalyticsDispatcher.findChildViewById(view3, R.id.tv_time);
                    if (tv2 != null) {
                        id3 = R.id.tv_title;
                        TextView tv3 = (TextView) AnalyticsDispatcher.findChildViewById(view3, R.id.tv_title);
                        if (tv3 != null) {
                            ConstraintLayout clOuter3 = (ConstraintLayout) view3;
                            // Cases 1 and 3 build the same CallTransBinding type from different
                            // layouts and pass a different trailing int.
                            CallTransBinding recordBinding3 = new CallTransBinding(clOuter3, tv1, tv2, tv3, 0);
                            CallTransItemHolder audioRecordHolder = new CallTransItemHolder(clOuter3);
                            audioRecordHolder.presenter = recordBinding3;
                            return audioRecordHolder;
                        }
                    }
                }
                String resourceName3 = view3.getResources().getResourceName(id3);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
            }

            case 2: {
                View view4 = LogFormatter.inflate(viewGroup, R.layout.ai_item_device_auth_info, viewGroup, false);
                // cl_device_activation and iv_vip_bg must be present in the layout, but only the
                // four text views go into ViewModelProvider.
                int id4 = R.id.cl_device_activation;
                // Six children are checked in order, from cl_device_activation down to
                // tv_validity, and the first one missing is the one named in the error.
                ConstraintLayout clDevice = (ConstraintLayout) AnalyticsDispatcher.findChildViewById(view4, R.id.cl_device_activation);
                if (clDevice != null) {
                    id4 = R.id.iv_vip_bg;
                    ImageView ivVipBg = (ImageView) AnalyticsDispatcher.findChildViewById(view4, R.id.iv_vip_bg);
                    if (ivVipBg != null) {
                        id4 = R.id.tv_activation_status;
                        TextView tvActivationStatus = (TextView) AnalyticsDispatcher.findChildViewById(view4, R.id.tv_activation_status);
                        if (tvActivationStatus != null) {
                            id4 = R.id.tv_device_mac;
                            TextView tvDeviceMac = (TextView) AnalyticsDispatcher.findChildViewById(view4, R.id.tv_device_mac);
                            if (tvDeviceMac != null) {
                                id4 = R.id.tv_device_name;
                                TextView tvDeviceName = (TextView) AnalyticsDispatcher.findChildViewById(view4, R.id.tv_device_name);
                                if (tvDeviceName != null) {
                                    id4 = R.id.tv_validity;
                                    TextView tvValidity = (TextView) AnalyticsDispatcher.findChildViewById(view4, R.id.tv_validity);
                                    if (tvValidity != null) {
                                        ConstraintLayout cl4 = (ConstraintLayout) view4;
                                        ViewModelProvider playItemBinding4 = new ViewModelProvider(cl4, tvActivationStatus, tvDeviceMac, tvDeviceName, tvValidity, 0);
                                        ProviderItemHolder playViewHolder4 = new ProviderItemHolder(cl4);
                                        playViewHolder4.presenter = playItemBinding4;
                                        return playViewHolder4;
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName4 = view4.getResources().getResourceName(id4);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
            }

            case 3: {
                // Kind 3 needs the same three children as kind 1, taken from
                // ai_item_call_trans_record, and wraps them in CallTransRowHolder.
                View view5 = LogFormatter.inflate(viewGroup, R.layout.ai_item_call_trans_record, viewGroup, false);
                int id5 = R.id.tv_duration;
                TextView tvDuration = (TextView) AnalyticsDispatcher.findChildViewById(view5, R.id.tv_duration);
                if (tvDuration != null) {
                    id5 = R.id.tv_time;
                    TextView tvTime = (TextView) AnalyticsDispatcher.findChildViewById(view5, R.id.tv_time);
                    if (tvTime != null) {
                        id5 = R.id.tv_title;
                        TextView tvTitle = (TextView) AnalyticsDispatcher.findChildViewById(view5, R.id.tv_title);
                        if (tvTitle != null) {
                            ConstraintLayout cl5 = (ConstraintLayout) view5;
                            CallTransBinding recordBinding5 = new CallTransBinding(cl5, tvDuration, tvTime, tvTitle, 1);
                            CallTransRowHolder callTransRecordHolder = new CallTransRowHolder(cl5);
                            callTransRecordHolder.presenter = recordBinding5;
                            return callTransRecordHolder;
                        }
                    }
                }
                String resourceName5 = view5.getResources().getResourceName(id5);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName5));
            }

            case 4: {
                switch (viewTypeCode) {
                    case 2: {

                        // Role-B rows (row type 2) use inflateRoleB, and onBindViewHolder casts
                        // them to InterpRowHolder.
                        InterpBindingB chatBinding5 = InterpBindingB.inflateRoleB(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                        View clChat = chatBinding5.root;
                        InterpRowHolder roleBHolder = new InterpRowHolder(clChat);

                        roleBHolder.presenter = chatBinding5;
                        return roleBHolder;
                    }
                    default: {
                        // Every other row type gets the role-A layout and InterpItemHolder, which
                        // matches binding's row type 1 branch.
                        InterpBindingB chatBindingA = InterpBindingB.inflateRoleA(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                        InterpItemHolder roleAHolder = new InterpItemHolder(chatBindingA.root);

                        roleAHolder.presenter = chatBindingA;
                        return roleAHolder;
                    }
                }
            }
            case 5: {
                // Data-binding rows are inflated through ViewDataBinding with the default binding
                // component and attachToRoot false, since RecyclerView attaches each row itself.
                LayoutInflater inflater5 = LayoutInflater.from(viewGroup.getContext());
                int sdkInt = AiItemDeviceBinding.SDK_INT;
                DataBindingComponent mapper = DataBindingUtil.getDefaultComponent();
                AiItemDeviceBinding aiItemBinding5 = (AiItemDeviceBinding) ViewDataBinding.inflateInternal(inflater5, R.layout.ai_item_device, viewGroup, false, mapper);
                DeviceItemHolder deviceHolder5 = new DeviceItemHolder(aiItemBinding5.getRoot());
                deviceHolder5.binding = aiItemBinding5;

                return deviceHolder5;
            }
            case 6: {
                // Kind 6 needs iv_area, iv_selected and tv_language, checked in that order, and a
                // LinearLayout root.
                View view6 = LogFormatter.inflate(viewGroup, R.layout.ai_item_lang, viewGroup, false);
                int id6 = R.id.iv_area;
                ImageView ivArea = (ImageView) AnalyticsDispatcher.findChildViewById(view6, R.id.iv_area);
                if (ivArea != null) {
                    id6 = R.id.iv_selected;
                    ImageView ivSelected = (ImageView) AnalyticsDispatcher.findChildViewById(view6, R.id.iv_selected);
                    if (ivSelected != null) {
                        id6 = R.id.tv_language;
                        TextView tvLanguage = (TextView) AnalyticsDispatcher.findChildViewById(view6, R.id.tv_language);
                        if (tvLanguage != null) {
                            LinearLayout ll6 = (LinearLayout) view6;
                            AudioPlayerHolder presenter6 = new AudioPlayerHolder(ll6, ivArea, ivSelected, tvLanguage, 3);
                            AudioPlayerItemHolder aiLanguageHolder = new AudioPlayerItemHolder(ll6);
                            aiLanguageHolder.presenter = presenter6;
                            return aiLanguageHolder;
                        }
                    }
                }
                String resourceName6 = view6.getResources().getResourceName(id6);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName6));
            }

            case 7: {
                // Only iv_area and tv_language are required; this layout has no selection icon,
                // which matches the kind 7 binding.
                View item7 = LogFormatter.inflate(viewGroup, R.layout.item_language, viewGroup, false);
                int id7 = R.id.iv_area;
                ImageView language = (ImageView) AnalyticsDispatcher.findChildViewById(item7, R.id.iv_area);
                if (language != null) {
                    id7 = R.id.tv_language;
                    TextView src = (TextView) AnalyticsDispatcher.findChildViewById(item7, R.id.tv_language);
                    if (src != null) {
                        LinearLayout parent = (LinearLayout) item7;
                        AudioPartPresenter itemOptionPresenter7 = new AudioPartPresenter(parent, language, src, 2);
                        AudioPartItemHolder languageHolder = new AudioPartItemHolder(parent);

                        languageHolder.presenter = itemOptionPresenter7;
                        return languageHolder;
                    }
                }
                String resourceName7 = item7.getResources().getResourceName(id7);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName7));
            }

            case 8: {
                View item8 = LogFormatter.inflate(viewGroup, R.layout.item_log_file, viewGroup, false);
                // Kind 8 checks tv_file, tv_new and tv_time in that order; the root must be a
                // LinearLayout.
                int id8 = R.id.tv_file;
                TextView tv1 = (TextView) AnalyticsDispatcher.findChildViewById(item8, R.id.tv_file);
                if (tv1 != null) {
                    id8 = R.id.tv_new;
                    TextView tv2 = (TextView) AnalyticsDispatcher.findChildViewById(item8, R.id.tv_new);
                    if (tv2 != null) {
                        id8 = R.id.tv_time;
                        TextView tv3 = (TextView) AnalyticsDispatcher.findChildViewById(item8, R.id.tv_time);
                        if (tv3 != null) {
                            LinearLayout rootView8 = (LinearLayout) item8;
                            AudioPlayerHolder presenter8 = new AudioPlayerHolder(rootView8, tv1, tv2, tv3, 1);
                            AudioPlayerRowHolder viewHolder8 = new AudioPlayerRowHolder(rootView8);

                            viewHolder8.presenter = presenter8;
                            return viewHolder8;
                        }
                    }
                }
                String resourceName8 = item8.getResources().getResourceName(id8);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName8));
            }
            case 9: {
                View item9 = LogFormatter.inflate(viewGroup, R.layout.ai_item_simul_interp_info, viewGroup, false);
                // Only tv_time is required, so the error names tv_time directly instead of
                // tracking an id.
                TextView timeTextView = (TextView) AnalyticsDispatcher.findChildViewById(item9, R.id.tv_time);
                if (timeTextView == null) {
                    String resourceName = item9.getResources().getResourceName(R.id.tv_time);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                LinearLayout parentLayout = (LinearLayout) item9;
                TaskDispatcher taskPresenter = new TaskDispatcher(parentLayout, 4, timeTextView);
                TaskItemHolder simulInterpHolder = new TaskItemHolder(parentLayout);

                simulInterpHolder.presenter = taskPresenter;
                return simulInterpHolder;
            }
            case 10: {
                switch (viewTypeCode) {
                    case 2: {
                        // Kind 10 builds the same two chat holders as kind 4; only the listener
                        // codes in onBindViewHolder differ.
                        InterpBindingB chatBindingB = InterpBindingB.inflateRoleB(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                        View clContainer = chatBindingB.root;
                        InterpRowHolder roleBHolder = new InterpRowHolder(clContainer);

                        roleBHolder.presenter = chatBindingB;
                        return roleBHolder;
                    }
                    default: {
                        InterpBindingB chatBinding10 = InterpBindingB.inflateRoleA(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                        View rootView10 = chatBinding10.root;
                        InterpItemHolder viewHolder10 = new InterpItemHolder(rootView10);

                        viewHolder10.presenter = chatBinding10;
                        return viewHolder10;
                    }
                }
            }
            case 11: {
                View view12 = LogFormatter.inflate(viewGroup, R.layout.item_activity, viewGroup, false);
                // iv_bg_num and iv_icon must exist, but only iv_activity and four text views go
                // into ItemActivityBinding along with the root.
                int id12 = R.id.iv_activity;
                ImageView ivActivity = (ImageView) AnalyticsDispatcher.findChildViewById(view12, R.id.iv_activity);
                if (ivActivity != null) {
                    id12 = R.id.iv_bg_num;
                    ImageView ivBgNum = (ImageView) AnalyticsDispatcher.findChildViewById(view12, R.id.iv_bg_num);
                    if (ivBgNum != null) {
                        id12 = R.id.iv_icon;
                        ImageView ivIcon = (ImageView) AnalyticsDispatcher.findChildViewById(view12, R.id.iv_icon);
                        if (ivIcon != null) {
                            id12 = R.id.tv_content;
                            TextView tvContent = (TextView) AnalyticsDispatcher.findChildViewById(view12, R.id.tv_content);
                            if (tvContent != null) {
                                id12 = R.id.tv_date;
                                TextView tvDate12 = (TextView) AnalyticsDispatcher.findChildViewById(view12, R.id.tv_date);
                                if (tvDate12 != null) {
                                    id12 = R.id.tv_num;
                                    TextView tvNum = (TextView) AnalyticsDispatcher.findChildViewById(view12, R.id.tv_num);
                                    if (tvNum != null) {
                                        id12 = R.id.tv_title;
                                        TextView tvTitle12 = (TextView) AnalyticsDispatcher.findChildViewById(view12, R.id.tv_title);
                                        if (tvTitle12 != null) {
                                            ConstraintLayout cl12 = (ConstraintLayout) view12;
                                            ItemActivityBinding itemBinding12Holder = new ItemActivityBinding(cl12, ivActivity, tvContent, tvDate12, tvNum, tvTitle12);
                                            ListItemHolder itemViewHolder12 = new ListItemHolder(cl12);

                                            itemViewHolder12.binding = itemBinding12Holder;
                                            return itemViewHolder12;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName12 = view12.getResources().getResourceName(id12);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName12));
            }
            case 12: {
                // Kind 12 is built the same way as kind 5, from item_device_scanned, and is
                // wrapped in ProgressItemHolder.
                LayoutInflater inflater12 = LayoutInflater.from(viewGroup.getContext());
                int sdkInt = ItemDeviceScannedBinding.SDK_INT;
                DataBindingComponent mapper = DataBindingUtil.getDefaultComponent();
                ItemDeviceScannedBinding deviceBinding12 = (ItemDeviceScannedBinding) ViewDataBinding.inflateInternal(inflater12, R.layout.item_device_scanned, viewGroup, false, mapper);
                ProgressItemHolder progressItemHolder12 = new ProgressItemHolder(deviceBinding12.getRoot());

                progressItemHolder12.binding = deviceBinding12;
                return progressItemHolder12;
            }
            default: {
                // Thirteen children are required. ll_key_setting is checked but not passed on; the
                // other twelve and the root go into ItemKeySettingBinding, covering the rows and
                // dividers the default bind branch shows and hides.
                View view13 = LogFormatter.inflate(viewGroup, R.layout.item_key_setting, viewGroup, false);
                int id13 = R.id.ll_click;
                LinearLayout btnClick = (LinearLayout) AnalyticsDispatcher.findChildViewById(view13, R.id.ll_click);
                if (btnClick != null) {
                    id13 = R.id.ll_double_click;
                    LinearLayout btnDoubleClick = (LinearLayout) AnalyticsDispatcher.findChildViewById(view13, R.id.ll_double_click);
                    if (btnDoubleClick != null) {
                        id13 = R.id.ll_key_setting;
                        LinearLayout btnKeySetting = (LinearLayout) AnalyticsDispatcher.findChildViewById(view13, R.id.ll_key_setting);
                        if (btnKeySetting != null) {
                            id13 = R.id.ll_long_press;
                            LinearLayout btnLongPress = (LinearLayout) AnalyticsDispatcher.findChildViewById(view13, R.id.ll_long_press);
                            if (btnLongPress != null) {
                                id13 = R.id.ll_triple_click;
                                LinearLayout btnTripleClick = (LinearLayout) AnalyticsDispatcher.findChildViewById(view13, R.id.ll_triple_click);
                                if (btnTripleClick != null) {
                                    id13 = R.id.tv_click_fun;
                                    TextView tvClickFun = (TextView) AnalyticsDispatcher.findChildViewById(view13, R.id.tv_click_fun);
                                    if (tvClickFun != null) {
                                        id13 = R.id.tv_double_click_fun;
                                        TextView tvDoubleClickFun = (TextView) AnalyticsDispatcher.findChildViewById(view13, R.id.tv_double_click_fun);
                                        if (tvDoubleClickFun != null) {
                                            id13 = R.id.tv_key_id;
                                            TextView tvKeyId = (TextView) AnalyticsDispatcher.findChildViewById(view13, R.id.tv_key_id);
                                            if (tvKeyId != null) {
                                                id13 = R.id.tv_long_press_fun;
                                                TextView tvLongPressFun = (TextView) AnalyticsDispatcher.findChildViewById(view13, R.id.tv_long_press_fun);
                                                if (tvLongPressFun != null) {
                                                    id13 = R.id.tv_triple_click_fun;
                                                    TextView tvTripleClickFun = (TextView) AnalyticsDispatcher.findChildViewById(view13, R.id.tv_triple_click_fun);
                                                    if (tvTripleClickFun != null) {
                                                        id13 = R.id.view_click;
                                                        View viewClick = AnalyticsDispatcher.findChildViewById(view13, R.id.view_click);
                                                        if (viewClick != null) {
                                                            id13 = R.id.view_double_click;
                                                            View viewDoubleClick = AnalyticsDispatcher.findChildViewById(view13, R.id.view_double_click);
                                                            if (viewDoubleClick != null) {
                                                                id13 = R.id.view_triple_click;
                                                                View viewTripleClick = AnalyticsDispatcher.findChildViewById(view13, R.id.view_triple_click);
                                                                if (viewTripleClick != null) {
                                                                    ConstraintLayout cl13 = (ConstraintLayout) view13;
                                                                    ItemKeySettingBinding keySettingBinding = new ItemKeySettingBinding(cl13, btnClick, btnDoubleClick, btnLongPress, btnTripleClick, tvClickFun, tvDoubleClickFun, tvKeyId, tvLongPressFun, tvTripleClickFun, viewClick, viewDoubleClick, viewTripleClick);
                                                                    NoticeItemHolder holder13 = new NoticeItemHolder(cl13);

                                                                    holder13.binding = keySettingBinding;
                                                                    return holder13;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // id13 holds the first missing id of the thirteen checks, so the message names
                // exactly one view even when several are absent.
                String resourceName13 = view13.getResources().getResourceName(id13);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName13));
            }


        }

    }

}
