package app.media2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Map;

import app.intent.FlashStateListener;
import app.util.Logger;
import util.PlaybackListener;

/**
 * Multi-role class; kind picks the role (only the kinds the callers build):
 * <ul>
 * <li>1: the views of a log file row (root, tvFile, tvNew, tvTime);</li>
 * <li>3: the views of a language row (root, ivArea, ivSelected, tvLanguage);</li>
 * <li>8: the player of a recording on the summary screens: playFile prepares it, play starts it and
 * reports progress to playbackListener ({@link PlaybackListener}), stopPlayback pauses it;</li>
 * <li>0 (built from a Context): a runtime permission request: setOptions names the permissions,
 * request asks for them and answers a {@link FlashStateListener}: onFlashStateChanged(all granted),
 * and onRequestsUpdated(denied, never ask again) when some were refused. launch opens the app's
 * settings page, where refused permissions can still be granted.</li>
 * <li>9: the callback wrapper of a support action mode (see wrap).</li>
 * </ul>
 */
public final class AudioPlayerHolder {
    private static final String TAG = "AudioPlayerHolder";
    /** Progress reports while playing, in milliseconds. */
    private static final long PROGRESS_INTERVAL = 200L;

    public final int kind;

    // kinds 1 and 3: row views
    public View root;
    public ImageView ivArea;
    public ImageView ivSelected;
    public TextView tvLanguage;
    public TextView tvFile;
    public TextView tvNew;
    public TextView tvTime;

    // kind 8: player
    public Object mediaPlayer;
    public Object handler;
    public Object progressRunnable;
    public Object playbackListener;

    // kind 0: permission request
    public Context context;
    public String[] permissions = new String[0];

    // kind 9: the wrapper around a framework ActionMode.Callback that the support action mode
    // (app.network.call.TaskDispatcher prepareActionMode/onDestroyActionMode2) talks to: the wrapped
    // callback, one framework wrapper per support mode and one menu wrapper per menu
    public Object callback;
    public Object menuMap;
    public java.util.ArrayList<androidx.appcompat.view.SupportActionModeWrapper> modeWrappers;

    /** Kind 9: wraps callback for support action modes started in context. */
    public AudioPlayerHolder(Context context, android.view.ActionMode.Callback callback) {
        this.kind = 9;
        this.context = context;
        this.callback = callback;
        this.menuMap = new androidx.collection.SimpleArrayMap();
        this.modeWrappers = new java.util.ArrayList<>();
    }

    /**
     * Kind 9: the framework ActionMode standing for the support mode; made once per mode and reused.
     */
    public androidx.appcompat.view.SupportActionModeWrapper wrap(androidx.appcompat.view.ActionMode mode) {
        for (androidx.appcompat.view.SupportActionModeWrapper wrapper : modeWrappers) {
            if (wrapper != null && app.util.Fields.get(wrapper, "mWrappedObject") == mode) {
                return wrapper;
            }
        }
        androidx.appcompat.view.SupportActionModeWrapper wrapper = new androidx.appcompat.view.SupportActionModeWrapper(context, mode);
        modeWrappers.add(wrapper);
        return wrapper;
    }

    /** Kind 1 (root, tvFile, tvNew, tvTime) or 3 (root, ivArea, ivSelected, tvLanguage). */
    public AudioPlayerHolder(View root, View first, View second, View third, int kind) {
        this.kind = kind;
        this.root = root;
        switch (kind) {
            case 1:
                this.tvFile = (TextView) first;
                this.tvNew = (TextView) second;
                this.tvTime = (TextView) third;
                return;
            case 3:
                this.ivArea = (ImageView) first;
                this.ivSelected = (ImageView) second;
                this.tvLanguage = (TextView) third;
                return;
            default:
                throw new IllegalArgumentException("AudioPlayerHolder views kind " + kind);
        }
    }

    /** Kind 8: a player with nothing loaded yet. */
    public AudioPlayerHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.handler = new Handler(Looper.getMainLooper());
                this.progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        reportProgress();
                    }
                };
                return;
            default:
                throw new IllegalArgumentException("AudioPlayerHolder kind " + kind);
        }
    }

    /** Kind 0: a permission request made from this context (an activity, or a context wrapping one). */
    public AudioPlayerHolder(Context context) {
        this.kind = 0;
        this.context = context;
    }

    // kind 4: a loaded emoji font (TaskRunnable kind 4)
    public android.graphics.Typeface typeface;
    public metadata.EmojiMetadata emojiMetadata;

    /** Kind 4: the emoji font's typeface with the metadata read from the same file. */
    public AudioPlayerHolder(android.graphics.Typeface typeface, metadata.EmojiMetadata emojiMetadata) {
        this.kind = 4;
        this.typeface = typeface;
        this.emojiMetadata = emojiMetadata;
    }

    // ---- kind 8: player ----

    /** Loads the file into a new player (the previous one is released); playback starts with play(). */
    public void playFile(String path) {
        releasePlayer();
        final MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                PlaybackListener listener = (PlaybackListener) playbackListener;
                if (listener != null) {
                    listener.onMediaPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ((Handler) handler).removeCallbacks((Runnable) progressRunnable);
                PlaybackListener listener = (PlaybackListener) playbackListener;
                if (listener != null) {
                    listener.onProgress(100);
                    listener.onPlaybackCompleted();
                }
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            Logger.error(TAG, "playFile " + path + ": " + e);
            player.release();
            return;
        }
        mediaPlayer = player;
    }

    /** Starts (or resumes) the loaded file and reports its progress until paused or finished. */
    public void play() {
        MediaPlayer player = (MediaPlayer) mediaPlayer;
        if (player == null) {
            return;
        }
        player.start();
        PlaybackListener listener = (PlaybackListener) playbackListener;
        if (listener != null) {
            listener.onStart();
        }
        ((Handler) handler).removeCallbacks((Runnable) progressRunnable);
        ((Handler) handler).post((Runnable) progressRunnable);
    }

    /** Pauses a playing file; progress reports stop until play() is called again. */
    public void stopPlayback() {
        MediaPlayer player = (MediaPlayer) mediaPlayer;
        ((Handler) handler).removeCallbacks((Runnable) progressRunnable);
        if (player != null && player.isPlaying()) {
            player.pause();
            PlaybackListener listener = (PlaybackListener) playbackListener;
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    /** Moves the loaded file to the given position (milliseconds); nothing when none is loaded. */
    public void seekTo(int position) {
        MediaPlayer player = (MediaPlayer) mediaPlayer;
        if (player != null) {
            player.seekTo(position);
        }
    }

    private void reportProgress() {
        MediaPlayer player = (MediaPlayer) mediaPlayer;
        if (player == null || !player.isPlaying()) {
            return;
        }
        int duration = player.getDuration();
        int percent = duration > 0 ? (int) (player.getCurrentPosition() * 100L / duration) : 0;
        PlaybackListener listener = (PlaybackListener) playbackListener;
        if (listener != null) {
            listener.onProgress(percent);
        }
        ((Handler) handler).postDelayed((Runnable) progressRunnable, PROGRESS_INTERVAL);
    }

    private void releasePlayer() {
        MediaPlayer player = (MediaPlayer) mediaPlayer;
        if (player != null) {
            if (handler != null) {
                ((Handler) handler).removeCallbacks((Runnable) progressRunnable);
            }
            player.release();
            mediaPlayer = null;
        }
    }

    // ---- kind 0: permission request ----

    public void setOptions(String[] permissions) {
        this.permissions = permissions;
    }

    /**
     * Asks for the permissions not granted yet. All granted already: onFlashStateChanged(true) at
     * once. Otherwise the system dialog is shown from the activity behind the context and the
     * listener gets the outcome.
     */
    public void request(FlashStateListener listener) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onFlashStateChanged(true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            Logger.warn(TAG, "no activity to ask for " + missing);
            listener.onRequestsUpdated(missing, false);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Opens the app's page in the system settings (to grant permissions refused for good). */
    public static void launch(Context context, java.util.List requests) {
        Logger.debug(TAG, "open app settings for " + requests);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static FragmentActivity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof FragmentActivity) {
                return (FragmentActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /** A view-less fragment that asks for the permissions once and removes itself. */
    public static final class PermissionFragment extends Fragment {
        String[] permissions;
        FlashStateListener listener;
        private ActivityResultLauncher<String[]> launcher;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onResult);
            if (permissions == null || listener == null) {
                // re-created by the system after the request was made: nobody waits for it any more
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            ArrayList<String> denied = new ArrayList<>();
            boolean neverAskAgain = false;
            for (String permission : permissions) {
                Boolean granted = result.get(permission);
                if (granted == null || !granted) {
                    denied.add(permission);
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        neverAskAgain = true;
                    }
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                listener.onFlashStateChanged(true);
                return;
            }
            if (denied.size() < permissions.length) {
                listener.onFlashStateChanged(false);
            }
            listener.onRequestsUpdated(denied, neverAskAgain);
        }
    }

    /** Kind 8: the loaded MediaPlayer (the same as mediaPlayer), as DispatchTask's progress poll reads it. */
    public Object getPlayer() {
        return mediaPlayer;
    }

    // ---- active resources (DispatchTask kind 27): handler is then the ReferenceQueue of the references ----

    /** The weakly held active resources by key. */
    public final Map<Object, app.cache.ResourceReference> activeResources = new java.util.HashMap<>();

    /** Drops the entry of a collected resource, unless its key has been taken by a newer one. */
    public void releaseReference(app.cache.ResourceReference reference) {
        synchronized (activeResources) {
            if (activeResources.get(reference.key) == reference) {
                activeResources.remove(reference.key);
            }
        }
    }
}
