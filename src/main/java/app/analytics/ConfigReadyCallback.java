package app.analytics;

import app.media2.ActivityNavigator;

import app.telemetry.AnalyticsDispatcher;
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

	/**
	 * A non-null config is forwarded to the analytics dispatcher together with the default config
	 * holder; a null config is only logged.
	 */
	public final void onConfigReady(JSONObject jSONObject)
	{
		if (jSONObject != null) {
			ActivityNavigator.log("MobclickRT", "onConfigReady:" + jSONObject.toString());
			Context context = owner.context;
			String configKey = ConfigKeys.key;
			ConfigHolder instance = DefaultConfig.defaults;
			AnalyticsDispatcher.dispatch(context, 201, instance, jSONObject);
			return;
		}

		ActivityNavigator.log("MobclickRT", "onConfigReady: empty config!");
	}
}
