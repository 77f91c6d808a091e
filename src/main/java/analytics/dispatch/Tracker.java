/*
 * Receives numbered messages from the event bus and turns each into work on the envelope store,
 * session state, profile store and preferences. handleMessage is one switch whose codes select
 * saving or building envelopes, starting, extending or ending sessions, profile sign-in and
 * sign-off, profile property updates and debug settings. Several cases post further messages back
 * to Analytics.handler through EventBus, including a foreground counter that reschedules itself.
 * The store's lock guards the instantReady and profileReady flags, which the session cases set and
 * onNetworkAvailable reads to queue rebuilds. In silent mode every message but one is ignored, and
 * that one only clears stored data.
 */
package analytics.dispatch;

import analytics.UgcPrefs;
import app.media2.DataCleaner;
import app.media2.EnvelopeStore;
import app.media2.SessionHolder;
import app.media2.SessionState;
import app.media2.UsageRecorder;
import app.util.Logger;
import config.FeatureToggles;
import events.EnvelopeQueue;
import events.EventBus;
import events.EventListener;
import fallback.FallbackStore;
import config.PrefsHelper;
import service.ServiceCall;
import service.ServiceRegistry;
import storage.EventCache;
import app.sdkinfo.DeviceUtil;
import util.SilentMode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Tracker implements EventListener {
    /**
     * Application context shared by every Tracker use; handleMessage, onNetworkAvailable and the
     * envelope calls resolve EnvelopeStore from it.
     */
    public static Context appContext;

    /**
     * Sets appContext only once, from the first non-null context, and stores the application
     * context rather than the one passed in; later calls change nothing. It runs before each
     * EventBus.send below so that the handleMessage call that follows has a context to resolve
     * EnvelopeStore with.
     */
    public static void initContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Dispatches one bus message by code: i selects the action and obj carries its payload, which
     * is a JSONObject, a Long or null depending on the case. Most cases catch every Throwable, so
     * a malformed payload ends that case without affecting the caller.
     */
    @Override // events.EventListener
    public final void handleMessage(int i, Object obj) {
        EnvelopeStore envelopeStore = EnvelopeStore.getInstance(appContext);
        // In silent mode every code but 4357 returns at once.
        if (SilentMode.isSilent()) {
            if (i != 4357) {
                return;
            }
            // Code 4357 clears stored data and sets a "clean" flag in the silent-mode preferences,
            // then falls into the switch, which has no case for it.
            try {
                Logger.log("MobclickRT", "--->>> clean db in silent mode.");
                DataCleaner.clean(EnvelopeStore.context);
                SharedPreferences p = EnvelopeStore.context.getApplicationContext()
                        .getSharedPreferences(SilentMode.prefsName, 0);
                if (p != null) {
                    p.edit().putBoolean("clean", true).commit();
                }
            } catch (Throwable ignored) {
            }
        }
        String tag = SdkConfig.tag;
        switch (i) {
            // Saves a payload and builds an envelope, but only when DeviceUtil allows sending;
            // otherwise it flushes EventCache and prepares EnvelopeQueue instead of saving.
            case 4097:
                try {
                    if (DeviceUtil.canSend(EnvelopeStore.context)) {
                        if (obj != null) {
                            envelopeStore.saveEnvelope(obj);
                        }
                        // optString returns an empty string when "__i" is absent, so only an
                        // explicit "-1" skips the build; for example {"__i":"-1"} is saved but no
                        // envelope is built.
                        if (!"-1".equals(((JSONObject) obj).optString("__i"))) {
                            envelopeStore.buildEnvelope(false);
                        }
                        break;
                    }
                    EventCache.flush(EnvelopeStore.context);
                    EnvelopeQueue.prepare(EnvelopeStore.context);
                    new JSONArray().put(obj);
                    String[] fallbackEntries = FallbackStore.entries;
                } catch (Throwable ignored) {
                }
                break;
            // Same save-then-build step as 4097, without the send check.
            case 4098:
                try {
                    if (obj != null) {
                        envelopeStore.saveEnvelope(obj);
                    }
                    if (!"-1".equals(((JSONObject) obj).optString("__i"))) {
                        envelopeStore.buildEnvelope(false);
                    }
                } catch (Throwable ignored) {
                }
                break;
            // 4099 and 4100 forward only the store's context and make no use of the payload.
            case 4099:
                DataCleaner.clean(EnvelopeStore.context);
                break;
            case 4100:
                UsageRecorder.update(EnvelopeStore.context);
                break;
            // Sign-in: the store is re-initialised and flushed before the payload is read, so that
            // work happens even when the payload is empty or lacks a key.
            case 4101: {
                Logger.log("MobclickRT", "--->>> PROFILE_SIGNIN");
                envelopeStore.setSessionFlag(true);
                try {
                    envelopeStore.initSession(EnvelopeStore.context);
                    envelopeStore.flushEnvelope();
                    JSONObject jSONObject = (JSONObject) obj;
                    if (jSONObject != null && jSONObject.length() > 0) {
                        // getString and getLong throw when provider, uid or ts is missing, which
                        // ends the case through the catch.
                        String provider = jSONObject.getString("provider");
                        String uid = jSONObject.getString("uid");
                        long ts = jSONObject.getLong("ts");
                        String[] profile = ProfileStore.getProfile(EnvelopeStore.context);
                        // Signing in again with the stored provider and uid leaves the current
                        // session untouched.
                        if (profile != null && provider.equals(profile[0]) && uid.equals(profile[1])) {
                            break;
                        }
                        // The payload time ts becomes session_start_time before the session is
                        // updated.
                        SharedPreferences prefs = UgcPrefs.getPrefs(SessionState.appContext);
                        if (prefs != null) {
                            SharedPreferences.Editor edit = prefs.edit();
                            if (edit != null) {
                                edit.putLong("session_start_time", ts);
                                edit.commit();
                            }
                        }
                        // The old session id is read only for the log line.
                        String sessionId = SessionHolder.instance.getSessionId(EnvelopeStore.context);
                        // updateSession runs before the new session starts, and its result decides
                        // whether flushSession runs afterwards.
                        boolean updateSession = SessionState.updateSession(EnvelopeStore.context, ts, false);
                        Context context = EnvelopeStore.context;
                        // The in-memory profile changes even when provider or uid is empty; only
                        // the persisted au_p and au_u copies require both to be non-empty.
                        String[] currentProfile = ProfileStore.currentProfile;
                        currentProfile[0] = provider;
                        currentProfile[1] = uid;
                        if (context != null) {
                            PrefsHelper.init(context);
                            if (!TextUtils.isEmpty(provider) && !TextUtils.isEmpty(uid)) {
                                SharedPreferences.Editor editor = PrefsHelper.getPrefs().edit();
                                editor.putString("au_p", provider);
                                editor.putString("au_u", uid);
                                editor.commit();
                            }
                        }
                        Logger.log("MobclickRT", "--->>> onProfileSignIn: force generate new session: session id = " + sessionId);
                        SessionState.startSession(EnvelopeStore.context, ts, true);
                        if (updateSession) {
                            SessionState.flushSession(EnvelopeStore.context);
                        }
                    }
                } catch (Throwable ignored) {
                }
                break;
            }
            // Sign-off: unlike sign-in, ts is read before initSession and flushEnvelope, so a
            // payload without ts skips the store work as well.
            case 4102: {
                Logger.log("MobclickRT", "--->>> PROFILE_SIGNOFF");
                envelopeStore.setSessionFlag(true);
                try {
                    JSONObject jSONObject = (JSONObject) obj;
                    if (jSONObject != null && jSONObject.length() > 0) {
                        long ts = jSONObject.getLong("ts");
                        envelopeStore.initSession(EnvelopeStore.context);
                        envelopeStore.flushEnvelope();
                        String[] profile = ProfileStore.getProfile(EnvelopeStore.context);
                        // Nothing beyond the flush happens unless a profile with both provider and
                        // uid is stored; then the in-memory and persisted profile are cleared and
                        // a new session starts at ts.
                        if (profile != null && !TextUtils.isEmpty(profile[0]) && !TextUtils.isEmpty(profile[1])) {
                            SharedPreferences prefs = UgcPrefs.getPrefs(SessionState.appContext);
                            if (prefs != null) {
                                SharedPreferences.Editor edit = prefs.edit();
                                if (edit != null) {
                                    edit.putLong("session_start_time", ts);
                                    edit.commit();
                                }
                            }
                            Logger.log("MobclickRT", "--->>> onProfileSignIn: force generate new session: session id = " + SessionHolder.instance.getSessionId(EnvelopeStore.context));
                            boolean updateSession = SessionState.updateSession(EnvelopeStore.context, ts, false);
                            Context context = EnvelopeStore.context;
                            String[] currentProfile = ProfileStore.currentProfile;
                            currentProfile[0] = null;
                            currentProfile[1] = null;
                            if (context != null) {
                                PrefsHelper.init(context);
                                SharedPreferences authPrefs = PrefsHelper.getPrefs();
                                if (authPrefs != null) {
                                    authPrefs.edit().remove("au_p").remove("au_u").commit();
                                }
                            }
                            SessionState.startSession(EnvelopeStore.context, ts, true);
                            if (updateSession) {
                                SessionState.flushSession(EnvelopeStore.context);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                break;
            }
            // Start of a session, with obj as a Long timestamp. The labeled block lets the upgrade
            // path leave early while still reaching the profileReady update below it.
            case 4103: {
                Logger.log("MobclickRT", "--->>> START_SESSION");
                Context context = EnvelopeStore.context;
                sessionStart:
                {
                    try {
                        if (SessionState.appContext == null && context != null) {
                            SessionState.appContext = context.getApplicationContext();
                        }
                        // A payload that is not a Long throws here, and the catch skips all
                        // session work.
                        long longValue = (Long) obj;
                        SharedPreferences prefs = UgcPrefs.getPrefs(SessionState.appContext);
                        if (prefs != null) {
                            SharedPreferences.Editor edit = prefs.edit();
                            if (edit != null) {
                                String versionName = prefs.getString("versionname", "");
                                String currentVersion = DeviceUtil.getAppVersion(SessionState.appContext);
                                // No stored version name means a first run: the current version is
                                // recorded and control continues to the session check below.
                                if (TextUtils.isEmpty(versionName)) {
                                    // Integer.parseInt throws for a non-numeric version code,
                                    // which the catch swallows before anything is committed.
                                    edit.putInt("versioncode", Integer.parseInt(DeviceUtil.getVersionCode(context)));
                                    edit.putString("versionname", currentVersion);
                                    edit.commit();
                                } else if (!versionName.equals(currentVersion)) {
                                    Logger.log("MobclickRT", "--->>> onStartSessionInternal: upgrade version: " + versionName + "-> " + currentVersion);
                                    int versionCode = prefs.getInt("versioncode", 0);
                                    String preDate = prefs.getString("pre_date", "");
                                    String preVersion = prefs.getString("pre_version", "");
                                    String curVersion = prefs.getString("versionname", "");
                                    edit.putInt("versioncode", Integer.parseInt(DeviceUtil.getVersionCode(context)));
                                    edit.putString("versionname", currentVersion);
                                    edit.putString("vers_date", preDate);
                                    edit.putString("vers_pre_version", preVersion);
                                    edit.putString("cur_version", curVersion);
                                    edit.putInt("vers_code", versionCode);
                                    edit.putString("vers_name", versionName);
                                    edit.commit();
                                    if (SessionState.upgradeFlag) {
                                        SessionState.upgradeFlag = false;
                                    }
                                    // A pending session change is settled here with updateSession
                                    // given true and a flush, instead of by the generate-or-extend
                                    // step that the break skips.
                                    if (SessionState.sessionChanged) {
                                        SessionState.sessionChanged = false;
                                        SessionState.updateSession(SessionState.appContext, longValue, true);
                                        SessionState.flushSession(SessionState.appContext);
                                    }
                                    break sessionStart;
                                }
                                // sessionChanged is set by the instant-start case (4352); when it
                                // is set a new id is generated, otherwise the stored session_id is
                                // reused.
                                if (SessionState.sessionChanged) {
                                    SessionState.sessionChanged = false;
                                    if (SessionState.upgradeFlag) {
                                        SessionState.upgradeFlag = false;
                                    }
                                    SessionState.sessionId = SessionState.generateSessionId(context);
                                    Logger.log("MobclickRT", "mSessionChanged flag has been set, Start new session: " + SessionState.sessionId);
                                } else {
                                    // Extending resets the activity window: a_start_time becomes
                                    // the start time and a_end_time becomes 0.
                                    SessionState.sessionId = prefs.getString("session_id", null);
                                    edit.putLong("a_start_time", longValue);
                                    edit.putLong("a_end_time", 0L);
                                    edit.commit();
                                    Logger.log("MobclickRT", "Extend current session: " + SessionState.sessionId);
                                    if (SessionState.upgradeFlag) {
                                        SessionState.upgradeFlag = false;
                                        // Starts the foreground-count loop of case 8213 at once,
                                        // only when upgradeFlag was set, which it also clears, and
                                        // the toggle is on.
                                        if (FeatureToggles.isEnabled("header_foreground_count")) {
                                            Context sessionContext = SessionState.appContext;
                                            initContext(sessionContext);
                                            EventBus.sendDelayed(sessionContext, 771, 8213, Analytics.handler, null, 0L);
                                        }
                                    }
                                    // Re-initialises and flushes the store for the extended
                                    // session, then builds an envelope with false, as the save
                                    // cases do.
                                    EnvelopeStore.getInstance(context).initSession(context);
                                    EnvelopeStore.getInstance(context).flushEnvelope();
                                    EnvelopeStore.getInstance(SessionState.appContext).buildEnvelope(false);
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // Set on every path, including thrown exceptions, under the store's lock;
                // onNetworkAvailable reads it to decide whether to queue a rebuild (4354).
                synchronized (envelopeStore.lock) {
                    envelopeStore.profileReady = true;
                }
                break;
            }
            // The payload goes to endSession unchanged, with no type check here.
            case 4104:
                SessionState.endSession(EnvelopeStore.context, obj);
                break;
            case 4105:
                envelopeStore.flushEnvelope();
                break;
            // The "__ii" value is the cache key; it is removed from the object before toString, so
            // the cached JSON no longer contains it. Payloads without it or with an empty value
            // are not cached.
            case 4106:
                try {
                    JSONObject jSONObject = (JSONObject) obj;
                    if (jSONObject != null && jSONObject.length() > 0 && jSONObject.has("__ii")) {
                        String recordId = jSONObject.optString("__ii");
                        jSONObject.remove("__ii");
                        if (!TextUtils.isEmpty(recordId)) {
                            EnvelopeStore.getInstance(EnvelopeStore.context).cache(recordId, obj.toString(), 2);
                        }
                    }
                } catch (Throwable ignored) {
                }
                break;
            // Instant session start: decides between a forced new session, a new session and none,
            // and records that choice in SessionState.sessionChanged for the later start-session
            // case (4103).
            case 4352: {
                Logger.log("MobclickRT", "--->>> INSTANT_SESSION_START");
                Context context = EnvelopeStore.context;
                try {
                    if (SessionState.appContext == null) {
                        SessionState.appContext = SessionHolder.resolveContext(context);
                    }
                    long currentTimeMillis;
                    // A null payload means the current time.
                    if (obj == null) {
                        currentTimeMillis = System.currentTimeMillis();
                    } else {
                        currentTimeMillis = (Long) obj;
                    }
                    SharedPreferences prefs = UgcPrefs.getPrefs(SessionState.appContext);
                    if (prefs != null) {
                        SessionState.lastActivityEndTime = prefs.getLong("a_end_time", 0L);
                        Logger.log("MobclickRT", "------>>> lastActivityEndTime: " + SessionState.lastActivityEndTime);
                        String versionName = prefs.getString("versionname", "");
                        String currentVersion = DeviceUtil.getAppVersion(SessionState.appContext);
                        SharedPreferences.Editor edit = prefs.edit();
                        if (edit != null) {
                            // A first run, with no stored version name, never takes the upgrade
                            // branch.
                            if (!TextUtils.isEmpty(versionName) && !versionName.equals(currentVersion)) {
                                Logger.log("MobclickRT", "--->>> requestNewInstantSessionIf: version upgrade");
                                edit.putLong("session_start_time", currentTimeMillis);
                                edit.commit();
                                EnvelopeStore.getInstance(SessionState.appContext).setSessionFlag(true);
                                Logger.log("MobclickRT", "--->>> force generate new session: session id = " + SessionHolder.instance.getSessionId(SessionState.appContext));
                                SessionState.sessionChanged = true;
                                SessionState.startSession(SessionState.appContext, currentTimeMillis, true);
                            } else if (SessionHolder.instance.shouldStartNewSession(SessionState.appContext)) {
                                Logger.log("MobclickRT", "--->>> More then 30 sec from last session.");
                                SessionState.sessionChanged = true;
                                edit.putLong("session_start_time", currentTimeMillis);
                                edit.commit();
                                SessionState.startSession(SessionState.appContext, currentTimeMillis, false);
                            } else {
                                Logger.log("MobclickRT", "--->>> less then 30 sec from last session, do nothing.");
                                SessionState.sessionChanged = false;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Set even when the body threw; onNetworkAvailable uses it to queue message 4353.
                synchronized (envelopeStore.lock) {
                    envelopeStore.instantReady = true;
                }
                break;
            }
            // Sets the store's session flag, which 8209 clears.
            case 4353:
                envelopeStore.setSessionFlag(true);
                break;
            // Re-initialises, flushes and builds with true; this is the message that network
            // return and the delayed-build case 8208 queue.
            case 4354:
                envelopeStore.initSession(EnvelopeStore.context);
                envelopeStore.flushEnvelope();
                envelopeStore.buildEnvelope(true);
                break;
            // Like 4097, but flushes right after saving and has no "__i" check.
            case 4355:
                try {
                    if (DeviceUtil.canSend(EnvelopeStore.context)) {
                        if (obj != null) {
                            envelopeStore.saveEnvelope(obj);
                            envelopeStore.flushEnvelope();
                        }
                        break;
                    }
                    EventCache.flush(EnvelopeStore.context);
                    EnvelopeQueue.prepare(EnvelopeStore.context);
                    new JSONArray().put(obj);
                    String[] fallbackEntries = FallbackStore.entries;
                } catch (Throwable ignored) {
                }
                break;
            // Passes the profile to the crash library through stored reflection handles; nothing
            // happens unless both handles and a payload exist.
            case 4356: {
                if (obj == null || EnvelopeStore.crashClass == null || EnvelopeStore.setPuidMethod == null) {
                    break;
                }
                Logger.log("MobclickRT", "--->>> PROFILE_CHANGE_NOTIFY");
                try {
                    // The defaults stay empty strings when either key is missing, so the call
                    // still goes ahead with "" for both; a payload that is not a JSONObject makes
                    // no call.
                    String provider = "";
                    String uid = "";
                    if (obj instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) obj;
                        if (jSONObject.has("uid") && jSONObject.has("provider")) {
                            provider = jSONObject.getString("provider");
                            uid = jSONObject.getString("uid");
                        }
                        Class<?> crashClass = EnvelopeStore.crashClass;
                        if (crashClass != null) {
                            Method setPuidMethod = EnvelopeStore.setPuidMethod;
                            if (setPuidMethod != null) {
                                try {
                                    // The arguments go uid first, then provider.
                                    setPuidMethod.invoke(crashClass, uid, provider);
                                } catch (Throwable e) {
                                    Logger.error("MobclickRT", "--->>> reflect call setPuidAndProvider method of crash lib failed.");
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                break;
            }
            case 4358:
                // Profile property update, only applied while a user is signed in
                if (obj != null && obj instanceof JSONObject) {
                    try {
                        String key = ((JSONObject) obj).optString("pk");
                        Object value = ((JSONObject) obj).opt("pv");
                        if (!TextUtils.isEmpty(key)) {
                            String[] profile = ProfileStore.getProfile(EnvelopeStore.context);
                            if (profile != null && !TextUtils.isEmpty(profile[0]) && !TextUtils.isEmpty(profile[1])) {
                                // Two reserved keys go to dedicated setters and need a String
                                // value, otherwise the cast throws and the catch ends the case;
                                // any other key goes to setExtra with the raw value.
                                if ("_$!mobile".equals(key)) {
                                    ProfileStore.setMobile((String) value);
                                } else if ("_$!email".equals(key)) {
                                    ProfileStore.setEmail((String) value);
                                } else {
                                    ProfileStore.setExtra(key, value);
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                break;
            // 8195 and 8199 to 8201 hand work to the shared DispatchState; 8201 passes null
            // instead of the payload.
            case 8195: {
                Context context = DispatchState.appContext;
                DispatchHolder.instance.handle(obj);
                break;
            }
            // Removes the saved "sp_uapp" record; it locks the same DispatchState as 8197, so the
            // remove and the save cannot interleave.
            case 8196: {
                Context context = DispatchState.appContext;
                synchronized (DispatchHolder.instance) {
                    try {
                        Context dispatchContext = DispatchState.appContext;
                        if (dispatchContext != null && DeviceUtil.canSend(dispatchContext)) {
                            SharedPreferences.Editor editor = UgcPrefs.getPrefs(DispatchState.appContext).edit();
                            editor.remove("sp_uapp");
                            editor.commit();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }
            case 8197: {
                Context context = DispatchState.appContext;
                DispatchState dispatchState = DispatchHolder.instance;
                synchronized (dispatchState) {
                    try {
                        Context dispatchContext = DispatchState.appContext;
                        if (dispatchContext != null && DeviceUtil.canSend(dispatchContext)) {
                            // When userApp is null only an empty object is created and nothing is
                            // written; the next 8197 then saves "{}".
                            if (dispatchState.userApp != null) {
                                SharedPreferences.Editor editor = UgcPrefs.getPrefs(DispatchState.appContext).edit();
                                editor.putString("sp_uapp", dispatchState.userApp.toString());
                                editor.commit();
                            } else {
                                dispatchState.userApp = new JSONObject();
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }
            case 8199:
            case 8200: {
                Context context = DispatchState.appContext;
                DispatchHolder.instance.update(obj);
                break;
            }
            case 8201: {
                Context context = DispatchState.appContext;
                DispatchHolder.instance.update(null);
                break;
            }
            // Queues 8209, which clears the session flag, and then 4354, which re-initialises,
            // flushes and builds the envelope.
            case 8208: {
                Logger.log("MobclickRT", "--->>> receive DELAY_BUILD_ENVELOPE event.");
                Context context = EnvelopeStore.context;
                initContext(context);
                Tracker tracker = Analytics.handler;
                EventBus.send(context, 8209, tracker, null);
                Context context2 = EnvelopeStore.context;
                initContext(context2);
                EventBus.send(context2, 4354, tracker, null);
                break;
            }
            case 8209:
                envelopeStore.setSessionFlag(false);
                break;
            case 8210:
                Logger.log("MobclickRT", "--->>> recv BUILD_ENVELOPE_IMMEDIATELY.");
                try {
                    // Builds only when sending is allowed and the sender's current entry is not a
                    // ServiceCall.
                    if (DeviceUtil.canSend(EnvelopeStore.context) && !(envelopeStore.sender.current() instanceof ServiceCall)) {
                        envelopeStore.buildEnvelope(true);
                    }
                } catch (Throwable ignored) {
                }
                break;
            case 8213:
                // Counts foreground periods and reschedules itself
                if (FeatureToggles.isEnabled("header_foreground_count")) {
                    Context context = EnvelopeStore.context;
                    // fg_count grows by one per tick only while ServiceRegistry has a current
                    // entry, e.g. 3 becomes 4.
                    if (ServiceRegistry.getCurrent() != null) {
                        SharedPreferences prefs = UgcPrefs.getPrefs(SessionState.appContext);
                        if (prefs != null) {
                            long fgCount = prefs.getLong("fg_count", 0L);
                            SharedPreferences.Editor editor = prefs.edit();
                            if (editor != null) {
                                editor.putLong("fg_count", fgCount + 1L);
                                editor.commit();
                            }
                        }
                    }
                    Context context2 = EnvelopeStore.context;
                    initContext(context2);
                    // Re-posts itself after 5000 ms, so the loop runs as long as the toggle stays
                    // on and stops at the first tick that finds it off.
                    EventBus.sendDelayed(context2, 771, 8213, Analytics.handler, null, 5000L);
                }
                break;
            case 8214:
                if (obj == null || !(obj instanceof JSONObject)) {
                    break;
                }
                try {
                    String startTime = ((JSONObject) obj).optString("startTime");
                    String period = ((JSONObject) obj).optString("period");
                    String debugKey = ((JSONObject) obj).optString("debugkey");
                    // All three values must be non-empty, so a partial debug setting is never
                    // stored; 8215 clears the same preferences file.
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(period) && !TextUtils.isEmpty(debugKey)) {
                        Context context = EnvelopeStore.context;
                        String prefsName = SdkConfig.debugPrefsName;
                        PrefsHelper.putPref(context, prefsName, "startTime", startTime);
                        PrefsHelper.putPref(EnvelopeStore.context, prefsName, "period", period);
                        PrefsHelper.putPref(EnvelopeStore.context, prefsName, "debugkey", debugKey);
                    }
                } catch (Throwable ignored) {
                }
                break;
            case 8215:
                PrefsHelper.clearPrefs(EnvelopeStore.context, SdkConfig.debugPrefsName);
                break;
            default:
                break;
        }
    }

    /**
     * Called when the network returns; queues 4353 if the instant-start case has run and 4354 if
     * the start-session case has run, each checked under the store's lock, so both can be queued.
     * Neither flag is cleared in this class, so every later call queues them again.
     */
    public final void onNetworkAvailable() {
        EnvelopeStore envelopeStore = EnvelopeStore.getInstance(appContext);
        // Does nothing until EnvelopeStore has a context.
        if (EnvelopeStore.context == null) {
            return;
        }
        synchronized (envelopeStore.lock) {
            if (envelopeStore.instantReady) {
                Logger.log("MobclickRT", "--->>> network is now available, rebuild instant session data packet.");
                Context context2 = EnvelopeStore.context;
                initContext(context2);
                EventBus.send(context2, 4353, Analytics.handler, null);
            }
        }
        synchronized (envelopeStore.lock) {
            if (envelopeStore.profileReady) {
                Context context3 = EnvelopeStore.context;
                initContext(context3);
                EventBus.send(context3, 4354, Analytics.handler, null);
            }
        }
    }

    @Override // events.EventListener
    public final void cacheEnvelope(JSONObject jSONObject) {
        EnvelopeStore.getInstance(appContext);
        EnvelopeStore.cacheEnvelope(jSONObject);
    }

    /**
     * Returns whatever the store loads for j, with the store resolved from appContext.
     */
    @Override // events.EventListener
    public final JSONObject loadEnvelope(long j) {
        return EnvelopeStore.getInstance(appContext).loadEnvelope(j);
    }
}
