/*
 * Folder picker popup whose list, height and title bar arrow follow the adapter's folders.
 * setFolders fills the adapter. showAsDropDown opens only when folders exist, rotates the arrow,
 * fades the anchor view in and tags each folder that holds any media item from mediaSource.
 * dismiss turns the arrow back, hides the anchor and defers the real dismissal. mIsDismiss links
 * the two, so a second dismiss before the next show does nothing.
 */
package app.picker.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

import app.ui.ai.FolderMediaSource;
import app.loader.TaggedCallback;
import picker.adapter.MediaAdapter;
import app.picker.main.TitleBarPresenter;
import app.util.StringUtils;

/**
 * @desc: 文件夹弹窗
 */

public final class FolderPopupWindow extends PopupWindow {
    public boolean mIsDismiss = false;
    public View mAnchorView;
    public TaggedCallback mMainHandler;

    public MediaAdapter folderAdapter;
    public FolderMediaSource mediaSource;
    public RecyclerView rv_recyclerview;
    public int mMaxHeight;

    public final void setFolders(List folders) {
        folderAdapter.items = new ArrayList<>(folders);
        folderAdapter.notifyDataSetChanged();
        // More than eight folders caps the list at mMaxHeight and eight or fewer wrap their
        // content: 9 folders use mMaxHeight, 8 wrap.
        rv_recyclerview.getLayoutParams().height = folders.size() > 8 ? mMaxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public final LocalMediaFolder getFirstFolder() {
        if (folderAdapter.getItems().size() > 0 && this.folderAdapter.getItems().size() > 0) {
            return (LocalMediaFolder) folderAdapter.getItems().get(0);
        }
        return null;
    }

    public FolderPopupWindow() {
    }

    @Override
    public final void dismiss() {
        if (this.mIsDismiss) {
            return;
        }
        this.mAnchorView.setAlpha(0.0F);
        if (mMainHandler != null) {
            com.luck.picture.lib.utils.AnimUtils.rotateArrow(((TitleBarPresenter) mMainHandler.payload).titleBar.getImageArrow(), false);
        }
        this.mIsDismiss = true;
        // View.post queues the real dismissal on the UI thread, so it runs after the current event
        // returns.
        mAnchorView.post(() -> FolderPopupWindow.super.dismiss());

    }

    @Override
    public void showAsDropDown(View anchor) {
        // With no folders the popup is not shown and mIsDismiss keeps its old value.
        if (folderAdapter.getItems().size() == 0) {
            return;
        }
        super.showAsDropDown(anchor);
        this.mIsDismiss = false;
        if (mMainHandler != null) {
            com.luck.picture.lib.utils.AnimUtils.rotateArrow(((TitleBarPresenter) mMainHandler.payload).titleBar.getImageArrow(), true);
        }
        this.mAnchorView.animate().alpha(1.0F).setDuration(250L).setStartDelay(250L).start();

        FolderMediaSource media = mediaSource;
        List<LocalMediaFolder> fs = folderAdapter.getItems();
        for (int i = 0; i < fs.size(); i++) {
            LocalMediaFolder folder = fs.get(i);
            folder.setSelectTag(false);
            folderAdapter.notifyItemChanged(i);
            for (int j = 0; j < media.items.size(); j++) {
                LocalMedia m = (LocalMedia) media.getItems().get(j);
                // A folder with bucket id -1 is tagged whenever mediaSource has at least one item,
                // because the check sits inside the media loop; the break stops at the first
                // match.
                if (TextUtils.equals(folder.getFolderName(), m.getParentFolderName()) || folder.getBucketId() == -1) {
                    folder.setSelectTag(true);
                    folderAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    /** The popup's own dismiss, past the fade-out above (DispatchTask kind 12 runs it). */
    public static void dismissSuper(FolderPopupWindow popup) {
        popup.superDismiss();
    }

    /**
     * A static method can't call super, so this instance method forwards to PopupWindow's own
     * dismiss, skipping the guard and the arrow and alpha changes.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
