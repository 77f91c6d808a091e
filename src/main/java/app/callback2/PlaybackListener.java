/*
 * Relays text-to-speech start and end events to the screen that asked for playback, with the kind
 * fixed at construction deciding what target is. Kinds 0, 1 and 3 mark a chat item as playing or
 * stopped in the view model of the conversation, free-talk or voice translation screen. Kind 2
 * posts an icon update to the activity's UI thread. Any other kind treats target as a
 * FreeTalkViewModel keyed by the tag it receives. Kinds 0 to 3 remove themselves from the shared
 * manager at playback end, so each of those instances serves a single playback.
 */
package app.callback2;

import android.app.Activity;

import app.assistant.TtsManager;
import app.assistant.TtsManagerHolder;
import app.assistant.TtsPlayListener;
import callback.CallbackDispatcher;
import app.util.Logger;
import app.viewmodel.FreeTalkViewModel;

import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;

public final class PlaybackListener implements TtsPlayListener {
    /**
     * 0, 1 and 3 expect a c0.e_2 task whose c field holds the screen's dispatcher and whose b
     * field holds the ChatListItem. 2 expects a MachineTranslationAction. Any other value expects
     * a FreeTalkViewModel.
     */
    public final int kind;
    public final Object target;

    public PlaybackListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPlayStart(String s) {
        switch (kind) {
            case 0: {
                c0.e_2 task = (c0.e_2) target;
                ((ConvTranslationActivity) ((CallbackDispatcher) task.c).target).viewModel.updatePlaying(((ChatListItem) task.b).getId(), true);
                return;
            }
            case 1: {
                c0.e_2 task = (c0.e_2) target;
                ((FreeTalkActivity) ((MultiCallbackHandler) task.c).target).viewModel.updatePlaying(((ChatListItem) task.b).getId(), true);
                return;
            }
            case 2: {
                Activity activity = ((MachineTranslationAction) this.target).activity;
                // Once the activity has been destroyed, the UI update is skipped.
                if (!activity.isDestroyed()) {
                    // The runnable receives 1 at playback start and 0 at playback end.
                    activity.runOnUiThread(new MachineTranslationIconRunnable(this, 1));
                }
                return;
            }
            case 3: {
                c0.e_2 task = (c0.e_2) target;
                ((VoiceTranslationActivity) ((CallbackDispatcher) task.c).target).viewModel.updatePlaying(((ChatListItem) task.b).getId(), true);
                return;
            }
            default:
                Logger.log("FreeTalkViewModel", "onPlayStart tag = " + s);
                ((FreeTalkViewModel) this.target).updatePlaying(s, true);
        }
    }

    @Override
    public final void onPlayEnd(String s) {
        switch (kind) {
            case 0: {
                // The listener unregisters itself before it clears the playing flag.
                TtsManagerHolder.instance.removeListener(this);
                c0.e_2 task = (c0.e_2) target;
                ((ConvTranslationActivity) ((CallbackDispatcher) task.c).target).viewModel.updatePlaying(((ChatListItem) task.b).getId(), false);
                return;
            }
            case 1: {
                TtsManagerHolder.instance.removeListener(this);
                c0.e_2 task = (c0.e_2) target;
                ((FreeTalkActivity) ((MultiCallbackHandler) task.c).target).viewModel.updatePlaying(((ChatListItem) task.b).getId(), false);
                return;
            }
            case 2: {
                TtsManagerHolder.instance.removeListener(this);
                Activity activity = ((MachineTranslationAction) this.target).activity;
                if (!activity.isDestroyed()) {
                    activity.runOnUiThread(new MachineTranslationIconRunnable(this, 0));
                }
                return;
            }
            case 3: {
                TtsManagerHolder.instance.removeListener(this);
                c0.e_2 task = (c0.e_2) target;
                ((VoiceTranslationActivity) ((CallbackDispatcher) task.c).target).viewModel.updatePlaying(((ChatListItem) task.b).getId(), false);
                return;
            }
            default: {
                Logger.log("FreeTalkViewModel", "onPlayEnd tag = " + s);
                ((FreeTalkViewModel) this.target).updatePlaying(s, false);
                TtsManager manager = TtsManagerHolder.instance;
                // The tag map is changed under the manager's lock, and a null tag is skipped.
                synchronized (manager) {
                    if (s != null) {
                        manager.tagListeners.remove(s);
                    }
                }
            }
        }
    }
}
