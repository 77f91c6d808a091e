/*
 * Serves several unrelated roles in one class, chosen by the constructor and the mode field, with
 * target and index reinterpreted per role. The roles are a bitmap compressor, a growable short
 * stack, a ten-slot integer table with a bitmask of filled slots, a cursor over a list, an alert
 * dialog builder, an equalizer callback that forwards band gains, a work-mode result callback, and
 * a bottom-sheet state command. Each method casts target to the type its role expects, so it must
 * only be called on an instance built for that role.
 */
package app.media;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import app.util.Fields;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.selviro.langsdom.data.CommonEqInfo;
import com.selviro.langsdom.database.entity.EqInfoEntity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import callback.ActionCallback;
import app.checks.NullChecks;
import preset.EqPresets;
import app.device.ActionDispatcher;
import app.device.DeviceEventCallback;
import app.device.EqInfoCallback;
import app.device.EqModelImpl;

import com.bumptech.glide.load.Options;
import app.part.Part;
import com.bumptech.glide.load.engine.Resource;
import binding.PlayItemBinding;
import mode.SwitchState;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import viewmodel.ListenViewModel;

public final class DeviceSettingsModel implements BitmapTransformer, OnRcspActionCallback, EqInfoCallback, AccessibilityViewCommand {
    public final int mode;
    /**
     * Role-dependent payload; each method casts it to the type it needs.
     */
    public Object target;
    /**
     * Role-dependent number: compression quality, stack top, filled-slot bitmask, list cursor,
     * dialog theme, equalizer index, work-mode code or bottom-sheet state.
     */
    public int index;

    public DeviceSettingsModel(int i, boolean flag) {
        this.mode = i;
    }

    public DeviceSettingsModel(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    public DeviceSettingsModel(int index, int mode, Object[] target) {
        this.mode = mode;
        this.index = index;
        this.target = target;
    }

    /**
     * Mode 6 gets an empty ten-slot table with no bits set. Every other mode defaults to JPEG at
     * quality 100 for compress-based transforms.
     */
    public DeviceSettingsModel(int i) {
        this.mode = i;
        switch (i) {
            case 6:
                this.target = new int[10];
                return;
            default:
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                this.target = compressFormat;
                this.index = 100;
                return;
        }
    }

    /**
     * Mode 4, with index acting as a cursor that starts at 0 over the list.
     */
    public DeviceSettingsModel(ArrayList arrayList) {
        this.mode = 4;
        this.target = arrayList;
    }

    public DeviceSettingsModel(Context context) {
        this.mode = 2;
        // Resolves the dialog theme twice through AlertDialog's resolveDialogTheme, first from 0
        // and then from that result. The context is wrapped in the second result for the AppCompat
        // params object, while the first result is kept in index as the theme createDialog uses.
        int f = (int) Fields.callStatic(AlertDialog.class, "resolveDialogTheme", context, 0);
        Object params = Fields.create("androidx.appcompat.app.AlertController$AlertParams", new ContextThemeWrapper(context, (int) Fields.callStatic(AlertDialog.class, "resolveDialogTheme", context, f)));
        this.target = params;
        this.index = f;
    }

    public DeviceSettingsModel(int i, Part part) {
        this.mode = 7;
        this.index = i;
        this.target = new Part[]{part};
    }

    public DeviceSettingsModel(Part array, Part arrayList) {
        this.mode = 7;
        this.index = 62;
        this.target = new Part[]{array, arrayList};
    }

    /**
     * Pushes onto the stack whose top element sits at index. When the top is already the last
     * slot, the array doubles first; then index advances and the value is stored. For example,
     * with length 4 and index 3, the array grows to 8 and the value lands in slot 4.
     */
    public final void pushShort(short s) {
        short[] sArr = (short[]) this.target;
        if (sArr.length == this.index + 1) {
            short[] sArr2 = new short[sArr.length * 2];
            System.arraycopy(sArr, 0, sArr2, 0, sArr.length);
            this.target = sArr2;
        }
        index++;
        ((short[]) this.target)[index] = s;
    }

    @Override
    public final void onError2() {
        // On failure, mode 10 loads the preset default gains into the equalizer model. Other modes
        // send the same defaults with this index through the binding's dispatcher and do nothing
        // when there is no dispatcher.
        switch (this.mode) {
            case 10:
                EqModelImpl equalizationModelImplementation = (EqModelImpl) this.target;
                int i = this.index;
                equalizationModelImplementation.updateEqBands(EqPresets.frequencies, EqPresets.defaultGains, i);
                return;
            default:
                CommonEqInfo commonEqInfo = new CommonEqInfo();
                commonEqInfo.setIndex(this.index);
                commonEqInfo.setFreq(EqPresets.frequencies);
                commonEqInfo.setGain(EqPresets.defaultGains);
                ActionDispatcher actionDispatchImpl = ((PlayItemBinding) ((DeviceEventCallback) this.target).target).dispatcher;
                if (actionDispatchImpl != null) {
                    actionDispatchImpl.applyEqInfo(commonEqInfo);
                    return;
                }
                return;
        }
    }

    /**
     * Builds an AppCompat alert dialog from the params object stored by the Context constructor,
     * using index as the theme. It reads and writes private fields of the params, the dialog and
     * its controller by name through Fields.
     */
    public final AlertDialog createDialog() {
        Object params = this.target;
        AlertDialog dialog = (AlertDialog) Fields.create(AlertDialog.class.getName(), Fields.get(params, "mContext"), this.index);
        View view = (View) Fields.get(params, "mCustomTitleView");
        Object controller = Fields.get(dialog, "mAlert");
        // A custom title view replaces both title and icon. Otherwise each is copied only when
        // set, and an already created title or icon view is updated at once.
        if (view != null) {
            Fields.set(controller, "mCustomTitleView", view);
        } else {
            CharSequence charSequence = (CharSequence) Fields.get(params, "mTitle");
            if (charSequence != null) {
                Fields.set(controller, "mTitle", charSequence);
                TextView textView = (TextView) Fields.get(controller, "mTitleView");
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = (Drawable) Fields.get(params, "mIcon");
            if (drawable != null) {
                Fields.set(controller, "mIcon", drawable);
                ImageView imageView = (ImageView) Fields.get(controller, "mIconView");
                if (imageView != null) {
                    imageView.setVisibility(0);
                    imageView.setImageDrawable(drawable);
                }
            }
        }
        // The list view is built only when the params carry an adapter, using the controller's
        // single-choice or plain item layout.
        if (Fields.get(params, "mAdapter") != null) {
            ListView listView = (ListView) ((android.view.LayoutInflater) Fields.get(params, "mInflater")).inflate((int) Fields.get(controller, "mListLayout"), null);
            boolean singleChoice = (boolean) Fields.get(params, "mIsSingleChoice");
            int i = (int) Fields.get(controller, singleChoice ? "mSingleChoiceItemLayout" : "mListItemLayout");
            Object listAdapter = Fields.get(params, "mAdapter");
            Fields.set(controller, "mAdapter", listAdapter == null ? new ArrayAdapter<CharSequence>((Context) Fields.get(params, "mContext"), i, android.R.id.text1, (CharSequence[]) null) : (ListAdapter) listAdapter);
            Fields.set(controller, "mCheckedItem", Fields.get(params, "mCheckedItem"));
            DialogInterface.OnClickListener itemListener = (DialogInterface.OnClickListener) Fields.get(params, "mOnClickListener");
            if (itemListener != null) {
                // a tap reports the item to the listener; a plain list closes the dialog with it
                listView.setOnItemClickListener((parent, row, position, id) -> {
                    itemListener.onClick(dialog, position);
                    if (!singleChoice) dialog.dismiss();
                });
            }
            if (singleChoice) {
                // Value 1 is single-choice mode, so the list keeps one checked row.
                listView.setChoiceMode(1);
            }
            Fields.set(controller, "mListView", listView);
        }
        // The dialog is always cancelable, including by an outside touch, and has no cancel or
        // dismiss listeners; only a key listener from the params is carried over.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyListener = (DialogInterface.OnKeyListener) Fields.get(params, "mOnKeyListener");
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    @Override
    public final void onEqInfo(EqInfoEntity infoEntity) {
        // Copies the first ten gains from the entity, so its gain list needs at least ten Float
        // values. Mode 10 then pushes them with this index into the equalizer model. Other modes
        // wrap them with the preset frequencies and send them through the binding's dispatcher
        // when one exists.
        switch (this.mode) {
            case 10:
                int size = 10;
                float[] eqBands = new float[size];
                for (int i = 0; i < size; i++) {
                    eqBands[i] = (Float) infoEntity.getGain().get(i);
                }
                EqModelImpl equalizationModelImplementation = (EqModelImpl) this.target;
                int eqIndex = this.index;
                equalizationModelImplementation.updateEqBands(EqPresets.frequencies, eqBands, eqIndex);
                return;
            default:
                CommonEqInfo commonEqInfo = new CommonEqInfo();
                commonEqInfo.setIndex(this.index);
                commonEqInfo.setFreq(EqPresets.frequencies);
                float[] eqBands2 = new float[10];
                for (int band = 0; band < 10; band++) {
                    eqBands2[band] = (Float) infoEntity.getGain().get(band);
                }
                commonEqInfo.setGain(eqBands2);
                ActionDispatcher actionDispatchImpl = ((PlayItemBinding) ((DeviceEventCallback) this.target).target).dispatcher;
                if (actionDispatchImpl != null) {
                    actionDispatchImpl.applyEqInfo(commonEqInfo);
                    return;
                }
                return;
        }
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) resource.get();
        // Compresses with the stored format and quality (0 to 100) into memory; the input resource
        // is recycled only after the bytes exist.
        bitmap.compress((Bitmap.CompressFormat) target, index, boas);
        resource.recycle();
        return new BytesResource(boas.toByteArray());
    }

    public final int lookupValue() {
        // Bit 7 of the mask marks slot 7 as set, and an unset slot reads as 65535. For example,
        // with mask 0x80 and slot 7 holding 12, the result is 12.
        if ((this.index & 128) != 0) {
            return ((int[]) this.target)[7];
        }
        return 65535;
    }

    public final boolean hasMore() {
        // True while the cursor index is below the list size.
        return this.index < ((ArrayList) this.target).size();
    }

    /**
     * Copies each of slots 0 to 9 whose bit is set in the other mask, setting the same bit here;
     * slots whose bit is unset keep their current value.
     */
    public final void copyBitsFrom(DeviceSettingsModel deviceSettingsModel) {
        NullChecks.checkNotNull(deviceSettingsModel, "other");
        for (int bit = 0; bit < 10; bit++) {
            if ((deviceSettingsModel.index & (1 << bit)) != 0) {
                setBandValue(bit, ((int[]) deviceSettingsModel.target)[bit]);
            }
        }
    }

    public final void setBandValue(int freq, int value) {
        // Out-of-range slots are ignored. For example, slot 3 with value 5 stores 5 and ORs 8 into
        // the mask.
        if (freq >= 0 && freq < ((int[]) this.target).length) {
            this.index = (1 << freq) | this.index;
            int[] iArr = (int[]) this.target;
            iArr[freq] = value;
        }
    }

    @Override
    public void onError(BluetoothDevice device, BaseError error) {
        com.bumptech.glide.d_2.p("DeviceSettingsModelImpl", "setWorkMode onError " + error);
    }

    @Override
    public void onSuccess(BluetoothDevice device, Object value) {
        Integer num = (Integer) value;
        com.bumptech.glide.d_2.p("DeviceSettingsModelImpl", "setWorkMode onSuccess");
        app.device.DeviceSettingsModel settingsModel = (app.device.DeviceSettingsModel) this.target;
        // Work-mode code 2 means on; any other code means off.
        SwitchState switchState = this.index == 2 ? SwitchState.ON : SwitchState.OFF;
        ActionCallback actionCallback = settingsModel.callback;
        // Without a callback, the result is dropped.
        if (actionCallback == null) {
            return;
        }
        ((ListenViewModel) actionCallback.target).workMode.setValue(switchState);
    }

    /**
     * Moves the bottom sheet to the stored state and always reports the command as handled.
     */
    @Override
    public boolean perform(View view, CommandArguments arguments) {
        ((BottomSheetBehavior) target).setState(this.index);
        return true;
    }

    @Override
    public final String toString() {
        // Mode 1 prints the stack with the top slot marked; for example, values {1,2,0} with index
        // 1 give <ShortStack vector:[1 >>2<< 0]>. Other modes use Object's form.
        switch (this.mode) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append("<ShortStack");
                sb.append(" vector:[");
                for (int i = 0; i < ((short[]) target).length; i++) {
                    if (i != 0) {
                        sb.append(" ");
                    }
                    if (i == this.index) {
                        sb.append(">>");
                    }
                    sb.append(((short[]) target)[i]);
                    if (i == this.index) {
                        sb.append("<<");
                    }
                }
                sb.append("]");
                sb.append(">");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
