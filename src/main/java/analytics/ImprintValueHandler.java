/*
 * Reacts to an imprint value change by logging the key and value, preparing settings with the
 * owner's context, and posting an event on the event bus with the dispatcher's target. It then
 * removes the "iscfg" pre-process callback while holding the registry lock. The ListenerOwner
 * given to the constructor supplies the context for every one of these steps.
 */
package analytics;

import app.analytics.ListenerOwner;
import app.analytics.CallbackDispatcher;
import app.crash.CrashReporter;
import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;


import events.EventBus;

import preprocess.PreProcessRegistry;

import settings.SettingsProvider;

public final class ImprintValueHandler implements ImprintValueListener {
    public final ListenerOwner contextHolder;
    
    public ImprintValueHandler(final ListenerOwner requestCallback) {
        this.contextHolder = requestCallback;
    }
    
    @Override
    public final void onImprintValueChanged(final String s, final String s2) {
        Logger.log("MobclickRT", "--->>> onImprintValueChanged: key=" + s + "; value= " + s2);
        SettingsProvider.init((Context)this.contextHolder.context);
        EventBus.post((Context)this.contextHolder.context, 0x8010, (ListenerOwner)CallbackDispatcher.getInstance((Context)this.contextHolder.context).target, null);
        // The returned instance is not used; only the call itself matters before the registry's
        // static lock and maps are used below.
        PreProcessRegistry.getInstance((Context)this.contextHolder.context);
        // unregister the "iscfg" pre-process callback
        if (!TextUtils.isEmpty("iscfg")) {
            // Holding the registry lock keeps the lookup and the removal together for other code
            // that uses the same lock. Any throwable goes to the crash reporter instead of leaving
            // this callback.
            synchronized (PreProcessRegistry.lock) {
                try {
                    if (PreProcessRegistry.registeredCallbacks.containsKey("iscfg")) {
                        Logger.debug("MobclickRT", "--->>> unregistPreProcessCallback: unregist [iscfg] success.");
                        PreProcessRegistry.preProcessCallbacks.remove("iscfg");
                    } else {
                        Logger.debug("MobclickRT", "--->>> unregistPreProcessCallback: can't find [iscfg], pls regist first.");
                    }
                } catch (Throwable e) {
                    CrashReporter.report(PreProcessRegistry.appContext, e);
                }
            }
        }
    }
}
