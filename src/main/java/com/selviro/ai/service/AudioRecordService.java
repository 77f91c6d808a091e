/*
 * Foreground service that keeps a low-importance notification up while audio is recorded, with
 * mute and finish buttons. onCreate creates the notification channel, sets up the shared recording
 * state and goes foreground. The buttons send intents back to this service, and onStartCommand
 * handles them by toggling mute or stopping. Every mute change rebuilds the notification through
 * buildNotification, reposts it under the same id and passes the current recording and mute flags
 * to the listener. Clients reach the service through the binder that onBind returns.
 */
package com.selviro.ai.service;

import androidx.core.app.NotificationCompat.Action;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.selviro.ai.ui.AIChatCallActivity;
import com.selviro.langsdom.R;

import app.service.AudioServiceBinder;
import app.service.RecordingListener;

import util.ErrorLogger;

import app.util.AsrListenerHolder;
import app.util.Logger;

import app.analytics.CallbackDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 录音
 */
public class AudioRecordService extends Service {

    /**
     * Receives the recording and mute flags after each mute change; it may be null, and every
     * notify site checks it before calling.
     */
    public RecordingListener listener;
    /**
     * buildNotification reads this flag to pick the button label, so the notification must be
     * rebuilt whenever the flag flips.
     */
    public boolean isMute = false;
    public final AudioServiceBinder binder = new AudioServiceBinder(this);

    /**
     * Builds the notification by hand on a platform Notification.Builder, copying defaults from a
     * scratch Notification and converting compat actions into platform actions; the result depends
     * on isMute and on the SDK level.
     */
    public final Notification buildNotification() {

        Intent intent = new Intent(this, AIChatCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification body brings the chat activity forward and reuses an existing
        // instance instead of stacking a new one; Android 12 and later require FLAG_IMMUTABLE or
        // FLAG_MUTABLE on PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent muteIntent = new Intent(this, AudioRecordService.class);
        muteIntent.setAction("com.selviro.ai.service.ACTION_MUTE");
        // Both service PendingIntents use request code 0, but their actions differ, so the intents
        // are not equal and neither overwrites the other; onStartCommand matches these action
        // strings.
        PendingIntent mutePendingIntent = PendingIntent.getService(this, 0, muteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent finishIntent = new Intent(this, AudioRecordService.class);
        finishIntent.setAction("com.selviro.ai.service.ACTION_STOP");
        PendingIntent finishPendingIntent = PendingIntent.getService(this, 0, finishIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        List<Action> actions = new ArrayList<>();
        List<Action> wearActions = new ArrayList<>();
        List<Action> invisibleActions = new ArrayList<>();

        Notification notif = new Notification();
        notif.when = System.currentTimeMillis();
        notif.audioStreamType = -1;

        ArrayList<String> people = new ArrayList<>();
        CharSequence contentTitle = getString(R.string.ai_chat);
        CharSequence contentText = getString(R.string.recording_recognition);
        notif.icon = R.drawable.ai_ic_record;
        notif.flags |= Notification.FLAG_ONGOING_EVENT;
        notif.sound = null;
        notif.audioStreamType = -1;
        notif.audioAttributes = new android.media.AudioAttributes.Builder().setContentType(4).setUsage(5).build();
        notif.flags &= ~Notification.FLAG_AUTO_CANCEL;

        // The first button reads as cancel-mute while muted and as mute otherwise.
        String muteText = getString(isMute ? R.string.ai_cancel_mute : R.string.ai_mute);
        actions.add(new Action(0, muteText, mutePendingIntent));

        String finishText = getString(R.string.ai_finish);
        actions.add(new Action(0, finishText, finishPendingIntent));


        int foregroundBehavior;
        if (Build.VERSION.SDK_INT >= 33) {
            // The value 1 is Notification.FOREGROUND_SERVICE_IMMEDIATE, which asks for the
            // foreground notification to be shown at once; the builder receives it further down
            // only on API 31 and up.
            foregroundBehavior = 1;
        } else {
            foregroundBehavior = 0;
        }
        new ArrayList<>();
        Bundle builderExtras = new Bundle();


        // The channel id must match the channel created in onCreate, because posting to a channel
        // that does not exist fails on Android 8 and later.
        Notification.Builder b = new Notification.Builder(this, "AudioRecordChannel");
        b.setWhen(notif.when)
                .setSmallIcon(notif.icon, notif.iconLevel)
                .setContent(notif.contentView)
                .setTicker(notif.tickerText, null)
                .setVibrate(notif.vibrate)
                .setLights(notif.ledARGB, notif.ledOnMS, notif.ledOffMS)
                .setOngoing((notif.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notif.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notif.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notif.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(notif.deleteIntent)
                .setFullScreenIntent(null, (notif.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0).setProgress(0, 0, false);

        b.setLargeIcon((android.graphics.drawable.Icon) null);

        // Low priority matches the channel's low importance on devices that use per-notification
        // priority.
        b.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_LOW);

        for (Action action : actions) {
            final IconCompat icon = action.getIconCompat();
            final boolean isAllowGeneratedReplies = action.getAllowGeneratedReplies();
            // Each action's extras are copied rather than changed in place, and the compat flags
            // are written into the copy so they survive the conversion to a platform action.
            Bundle extras = action.getExtras() != null ? new Bundle(action.getExtras()) : new Bundle();
            extras.putBoolean("android.support.allowGeneratedReplies", isAllowGeneratedReplies);
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(icon != null ? icon.toIcon(null) : null, action.title, action.actionIntent);
            actionBuilder.setAllowGeneratedReplies(action.getAllowGeneratedReplies());
            extras.putInt("android.support.action.semanticAction", 0);
            // Setters from later API levels are guarded, so the loop also runs on older devices
            // without missing-method errors.
            if (Build.VERSION.SDK_INT >= 28) {
                actionBuilder.setSemanticAction(0);
            }
            if (Build.VERSION.SDK_INT >= 29) {
                actionBuilder.setContextual(false);
            }
            if (Build.VERSION.SDK_INT >= 31) {
                actionBuilder.setAuthenticationRequired(false);
            }
            extras.putBoolean("android.support.action.showsUserInterface", action.getShowsUserInterface());
            actionBuilder.addExtras(extras);
            b.addAction(actionBuilder.build());
        }


        b.setShowWhen(false);

        b.setLocalOnly(false);
        b.setGroup(null);
        b.setSortKey(null);
        b.setGroupSummary(false);
        b.setCategory(null);
        b.setColor(0);
        b.setVisibility(0);
        b.setPublicVersion(null);
        b.setSound(notif.sound, notif.audioAttributes);

        if (Build.VERSION.SDK_INT < 28) {
            ArrayList<String> convertedPeople = new ArrayList<>(wearActions.size());
            Iterator<Action> iterator = wearActions.iterator();
            // wearActions is empty as built, so the iterator has no element, nothing is thrown and
            // people gains no names.
            if (iterator.hasNext()) {
                throw ErrorLogger.errorFor(iterator);
            }
            androidx.collection.ArraySet<String> combined = new androidx.collection.ArraySet<>(convertedPeople.size() + people.size());
            combined.addAll(convertedPeople);
            combined.addAll(people);
            people = new ArrayList<>(combined);
        }

        if (!people.isEmpty()) {
            for (String person : people) {
                b.addPerson(person);
            }
        }


        Bundle carExtensions;
        // invisibleActions is also empty here, so carExtensions stays null and setExtras receives
        // null.
        if (invisibleActions.size() > 0) {
            carExtensions = new Bundle();
            Bundle allCarExtensions = carExtensions.getBundle("android.car.EXTENSIONS");
            if (allCarExtensions == null) {
                allCarExtensions = new Bundle();
            }

            Bundle mCarExtensions = new Bundle(allCarExtensions);
            Bundle invisibleActionsBundle = new Bundle();

            for (int i = 0; i < invisibleActions.size(); i++) {
                String key = Integer.toString(i);
                Action action = invisibleActions.get(i);
                Bundle actionBundle = new Bundle();
                IconCompat icon = action.getIconCompat();
                actionBundle.putInt("icon", icon != null ? icon.getResId() : 0);
                actionBundle.putCharSequence("title", action.title);
                actionBundle.putParcelable("actionIntent", action.actionIntent);
                Bundle actionExtras = action.getExtras() != null ? new Bundle(action.getExtras()) : new Bundle();
                actionExtras.putBoolean("android.support.allowGeneratedReplies", action.getAllowGeneratedReplies());
                actionBundle.putBundle("extras", actionExtras);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", action.getShowsUserInterface());
                actionBundle.putInt("semanticAction", 0);
                invisibleActionsBundle.putBundle(key, actionBundle);
            }
            allCarExtensions.putBundle("invisible_actions", invisibleActionsBundle);
            mCarExtensions.putBundle("invisible_actions", invisibleActionsBundle);

            carExtensions.putBundle("android.car.EXTENSIONS", allCarExtensions);
            builderExtras.putBundle("android.car.EXTENSIONS", mCarExtensions);
        } else {
            carExtensions = null;
        }
        b.setExtras(carExtensions);

        b.setRemoteInputHistory((CharSequence[]) null);

        b.setBadgeIconType(0);
        b.setSettingsText(null);
        b.setShortcutId(null);
        b.setTimeoutAfter(0L);
        b.setGroupAlertBehavior(0);
        // The channel id is a non-empty literal, so this block runs on every build and clears
        // sound, defaults, lights and vibration, which leaves alerting to the channel alone.
        if (!TextUtils.isEmpty("AudioRecordChannel")) {
            b.setSound(null)
                    .setDefaults(0)
                    .setLights(0, 0, 0)
                    .setVibrate(null);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            Iterator<Action> iterator = wearActions.iterator();
            if (iterator.hasNext()) {
                throw ErrorLogger.errorFor(iterator);
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            b.setAllowSystemGeneratedContextualActions(true);
            b.setBubbleMetadata(null);
        }

        // Only API 33 and up reach this call, because foregroundBehavior is 0 below 33.
        if (Build.VERSION.SDK_INT >= 31 && foregroundBehavior != 0) {
            b.setForegroundServiceBehavior(foregroundBehavior);
        }

        return b.build();
    }


    /**
     * One-way: when already muted it does nothing, so repeated calls neither rebuild the
     * notification nor notify the listener.
     */
    public final void muteRecording() {
        Logger.log("AudioRecordService", "muteRecording");
        if (!isMute) {
            isMute = true;
            Notification notification = buildNotification();
            // Calling startForeground again with the same id 1 replaces the posted notification,
            // so the button label changes in place.
            startForeground(1, notification);

            RecordingListener listener = this.listener;
            // Recording is reported as false while state is still null, which holds only before
            // onCreate runs.
            if (listener != null) listener.onRecordingStateChanged(state != null && state.recording, this.isMute);
        }
    }

    /**
     * Mirror of muteRecording: it acts only when the service is currently muted.
     */
    public final void unmuteRecording() {
        Logger.log("AudioRecordService", "unMuteRecording");
        if (isMute) {
            isMute = false;
            Notification notification = buildNotification();
            startForeground(1, notification);

            RecordingListener listener = this.listener;
            if (listener != null) listener.onRecordingStateChanged(state != null && state.recording, this.isMute);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance, which was created with this service.
        return binder;
    }

    /**
     * Created in onCreate; holds the recording flag that the mute paths read and that stop and
     * onDestroy clear.
     */
    public AsrListenerHolder state;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The channel must exist before buildNotification posts to it; IMPORTANCE_LOW and a null
        // sound keep it silent.
        NotificationChannel serviceChannel = new NotificationChannel("AudioRecordChannel", getString(R.string.ai_chat), NotificationManager.IMPORTANCE_LOW);
        serviceChannel.setDescription(getString(R.string.ai_chat_notification));
        serviceChannel.setSound(null, null);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(serviceChannel);
        }
        state = new AsrListenerHolder();
        state.listener = new CallbackDispatcher(14, this);
        Notification notification = buildNotification();
        startForeground(1, notification);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        state.recording = false;
        // Passing true removes the notification as well as ending the foreground state.
        stopForeground(true);
    }


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.selviro.ai.service.ACTION_MUTE".equals(action)) {
                // Unlike muteRecording and unmuteRecording, the notification button toggles, so
                // each tap flips the state and always rebuilds the notification and notifies the
                // listener.
                isMute = !isMute;
                Notification notification = buildNotification();
                startForeground(1, notification);

                RecordingListener listener = this.listener;
                if (listener != null) listener.onRecordingStateChanged(state != null && state.recording, this.isMute);
            } else if ("com.selviro.ai.service.ACTION_STOP".equals(action)) {
                // Stop clears the recording flag, removes the notification and ends the service,
                // which leads to onDestroy.
                if (state != null && state.recording)
                    state.recording = false;
                stopForeground(true);
                stopSelf();
            }
        }
        // A null intent is ignored, and START_NOT_STICKY means the system does not restart the
        // service after killing it.
        return Service.START_NOT_STICKY;
    }
}
