/*
 * Handles a long press on a list row, where kind selects both the adapter type and the item type.
 * Kinds 0 to 2 read the holder of an AiListAdapter, and any other kind reads sidIndex of a
 * ChatDeviceAdapter. Kind 0 saves an AI image to the gallery, or first shows a storage permission
 * tip. Kinds 1 and 2 open a delete confirmation dialog owned by the hosting activity, and the rest
 * open a delete-device dialog owned by the device list fragment. The work after a dialog choice is
 * handed to the callback object attached to that dialog.
 */
package app.ai.adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.CallbackDispatcher;
import app.callback.CallbackAdapter;
import app.callback.CallbackHub;
import androidx.core.content.ContextCompat;
import app.dialog.CommonDialogFragment;
import app.network.call.TaskDispatcher;
import app.ui3.BannerObserver;
import app.ui3.DeviceActionCallback;
import app.ui3.DeviceListFragment;
import app.util.AppUtils;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.DeviceListItem;

import java.io.File;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int kind;
    /**
     * Must be an AiListAdapter for kinds 0 to 2 and a ChatDeviceAdapter for any other kind, or the
     * cast in onLongClick throws.
     */
    public final RecyclerView.Adapter owner;
    /**
     * Must match kind: an AIChatListItem for 0, an AudioRecordListItem for 1, a
     * CallTransInfoListItem for 2 and a DeviceListItem otherwise.
     */
    public final Object item;

    public ItemLongClickListener(RecyclerView.Adapter owner, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    /**
     * Returns false, leaving the long press unconsumed, only when the holder or observer read from
     * the adapter is null. Every other path returns true, even when no dialog gets shown.
     */
    @Override
    public final boolean onLongClick(View view) {
        switch (kind){
            case 0:
                AiListAdapter aiListAdapter = (AiListAdapter) owner;
                AIChatListItem aiChatListItem = (AIChatListItem) item;
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) aiListAdapter.holder;
                if (callbackDispatcher == null){
                    return false;
                }
                AIDrawActivity aiDrawActivity = (AIDrawActivity) callbackDispatcher.target;
                // Permission is asked for only on API 30 and lower; on newer releases the image is
                // saved at once whatever the grant state. For example, API 29 without the write
                // grant shows the tip dialog, while API 33 without it saves the image and shows
                // the toast.
                if (ContextCompat.checkSelfPermission(aiDrawActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT <= 30) {
                    AIDrawActivity.showTipDialog(aiDrawActivity, aiDrawActivity.getString(R.string.storage_permission_write_prompt),  new TaskDispatcher(19, callbackDispatcher, aiChatListItem,false));
                }else {
                    // The file comes from the item's stored path, and the success toast follows
                    // the save call directly.
                    AppUtils.saveImageToGallery(aiDrawActivity, new File(aiChatListItem.getFilePath()));
                    AppUtils.showToast(aiDrawActivity, aiDrawActivity.getString(R.string.image_save_success_tip));
                }
                break;
            case 1:
                AiListAdapter aiListAdapter1 = (AiListAdapter) owner;
                AudioRecordListItem audioRecordListItem = (AudioRecordListItem) item;
                CallbackAdapter callbackAdapter = (CallbackAdapter) aiListAdapter1.holder;
                if (callbackAdapter == null){
                    return false;
                }
                RecordListActivity recordListActivity = (RecordListActivity) callbackAdapter.target;
                CommonDialogFragment commonDialogFragment = recordListActivity.fileHelper;
                // The activity reuses one dialog fragment instance, so it is set up and shown only
                // when it is not already added; showing an added fragment again would throw an
                // IllegalStateException. While the dialog is up, a long press on another row
                // returns true and leaves the callback bound to the first row's item.
                if (!commonDialogFragment.isAdded()) {

                    commonDialogFragment.title = recordListActivity.getString(R.string.tip);
                    commonDialogFragment.showCancel = true;
                    commonDialogFragment.message = recordListActivity.getString(R.string.delete_confirm_tip);
                    commonDialogFragment.callback =new TaskDispatcher( 24, recordListActivity, audioRecordListItem,false);
                    commonDialogFragment.show(recordListActivity.getSupportFragmentManager(), recordListActivity.tag);
                }
                break;
            case 2:
                AiListAdapter aiListAdapter2 = (AiListAdapter) owner;
                CallTransInfoListItem callTransInfoListItem = (CallTransInfoListItem) item;
                CallbackHub callbackHub = (CallbackHub) aiListAdapter2.holder;
                if (callbackHub == null){
                    return false;
                }
                CallTransInfoListActivity callTransInfoListActivity = (CallTransInfoListActivity) callbackHub.target;
                CommonDialogFragment commonDialogFragment1 = callTransInfoListActivity.tipDialog;
                // Same single-instance guard as kind 1, here on the call translation activity's
                // tip dialog, with the pressed record captured in the callback.
                if (!commonDialogFragment1.isAdded()) {
                    commonDialogFragment1.title = callTransInfoListActivity.getString(R.string.tip);
                    commonDialogFragment1.showCancel = true;
                    commonDialogFragment1.message = callTransInfoListActivity.getString(R.string.delete_confirm_tip);
                    commonDialogFragment1.callback = new TaskDispatcher( 23, callTransInfoListActivity, callTransInfoListItem,false);
                    commonDialogFragment1.show(callTransInfoListActivity.getSupportFragmentManager(), callTransInfoListActivity.tag);
                }
                break;
            default:
                // Only this branch expects a ChatDeviceAdapter, so an AiListAdapter passed with a
                // kind other than 0 to 2 fails on this cast.
                ChatDeviceAdapter chatDeviceAdapter = (ChatDeviceAdapter) owner;
                DeviceListItem deviceItem = (DeviceListItem) item;
                BannerObserver bannerObserver = (BannerObserver) chatDeviceAdapter.sidIndex;
                if (bannerObserver == null){
                    return false;
                }

                DeviceListFragment deviceListFragment = bannerObserver.fragment;
                // The MAC reference is captured at press time and handed to the callback, so the
                // dialog uses this value even if the item's MAC is reassigned later.
                String mac = deviceItem.getMac();
                app.dialog2.CommonDialogFragment deleteDeviceDialog = deviceListFragment.tipDialog;
                if (!deleteDeviceDialog.isAdded()) {
                    deleteDeviceDialog.title = deviceListFragment.getString(R.string.delete_device);
                    deleteDeviceDialog.message = deviceListFragment.getString(R.string.delete_device_msg);
                    deleteDeviceDialog.callback = new DeviceActionCallback(deviceListFragment, mac, 2);
                    deleteDeviceDialog.showCancel = true;
                    // Shown through the fragment's child fragment manager, whereas kinds 1 and 2
                    // use their activity's support fragment manager.
                    deleteDeviceDialog.show(deviceListFragment.getChildFragmentManager(), deviceListFragment.tag);
                }
                break;
        }

        return true;
    }
}
