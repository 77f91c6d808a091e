/*
 * Detaches a listener in two steps. When the owner has a context, it posts event 32790 carrying
 * the dispatcher's current target. It then removes this object from the shared listener registry.
 */
package app.analytics;

import android.content.Context;

import events.EventBus;
import app.registry.ListenerRegistry;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerDetacher
{
	public final ListenerOwner owner;

	public ListenerDetacher(ListenerOwner owner)
	{
		this.owner = owner;
	}

	public final void unregister()
	{
		Context context = owner.context;
		if (context != null) {
			CallbackDispatcher callbackDispatcher = CallbackDispatcher.getInstance(context);
			ListenerOwner instance = (ListenerOwner) callbackDispatcher.target;
			EventBus.post(context, 32790, instance, null);
		}

		String registryTag = ListenerRegistry.tag;
		// The registry list is read and changed under the ListenerRegistry class lock. A null list
		// is skipped, and any exception during removal is ignored.
		synchronized (ListenerRegistry.class) {
			try {
				CopyOnWriteArrayList listeners = ListenerRegistry.listeners;
				if (listeners != null) {
					listeners.remove(this);
				}
			} catch (Exception e) {
			}
		}
	}
}
