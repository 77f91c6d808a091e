/*
 * Receives a configuration JSON object. When the object is present, it logs it and posts it on the
 * event bus with code 201, the owner's context and the default config holder. A null config is
 * only logged.
 */
package app.analytics;

import app.util.Logger;

import events.EventBus;
import app.telemetry.ConfigHolder;
import app.telemetry.ConfigKeys;
import app.telemetry.DefaultConfig;

import android.content.Context;

import org.json.JSONObject;

public final class ConfigReadyCallback
{
	public final ListenerOwner owner;

	public ConfigReadyCallback(ListenerOwner owner)
	{
		this.owner = owner;
	}

	public final void onConfigReady(JSONObject jSONObject)
	{
		if (jSONObject != null) {
			Logger.log("MobclickRT", "onConfigReady:" + jSONObject.toString());
			Context context = owner.context;
			String configKey = ConfigKeys.key;
			ConfigHolder instance = DefaultConfig.defaults;
			EventBus.post(context, 201, instance, jSONObject);
			return;
		}

		Logger.log("MobclickRT", "onConfigReady: empty config!");
	}
}
