/*
 * Runs one of four UI actions on FreeTalkActivity, chosen by the mode given at construction. Mode
 * 0 scrolls the conversation list to its newest item, mode 1 dismisses the ASR dialog and mode 2
 * shows it. Any other mode posts a mode-0 instance with runOnUiThread, so other threads can
 * request the scroll.
 */
package app.callback2;

import databinding.FreeTalkBinding;
import app.util.Logger;

import com.selviro.ai.ui.FreeTalkActivity;

public final class FreeTalkRunnable implements Runnable {
  public final int mode;
  public final FreeTalkActivity activity;

  public FreeTalkRunnable(FreeTalkActivity freeTalkActivity, int mode) {
    this.mode = mode;
    this.activity = freeTalkActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.mode) {
      case 0:
        int defaultFlag = FreeTalkActivity.DEFAULT_FLAG;
        if (this.activity.binding != null) {
          // The index field remembers the last position scrolled to: with 5 items lastPosition is
          // 4, and a repeat call while index is already 4 skips the scroll.
          int lastPosition = this.activity.conversationAdapter.getItemCount() - 1;
          int i = this.activity.index;
          if (i != lastPosition) {
            this.activity.index = lastPosition;
            ((FreeTalkBinding) this.activity.binding).rvConv.scrollToPosition(lastPosition);
          }
        }
        return;
      case 1:
        int dismissFlag = FreeTalkActivity.DEFAULT_FLAG;
        try {
          this.activity.asrCallback.dismiss();
          return;
        } catch (Exception e) {
          Logger.error(this.activity.tag, e.getMessage());
          return;
        }
      case 2:
        this.activity.asrCallback.show(this.activity.getSupportFragmentManager(), this.activity.tag);
        return;
      default:
        int postFlag = FreeTalkActivity.DEFAULT_FLAG;
        this.activity.runOnUiThread(new FreeTalkRunnable(this.activity, 0));
        return;
    }
  }
}
