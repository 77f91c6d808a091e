/*
 * Keeps the free-talk transcript produced by FreeTalkModelImpl, in mode 1 for overseas servers and
 * mode 0 otherwise. Items sit in itemsById, a synchronized insertion-ordered map keyed by id, and
 * the list shown to observers goes through stateLive. saveCache must run first, because it creates
 * stateLive and registers the kind-0 TransResultHandler that merges engine results into the map.
 * loadCache and updatePlaying both post to stateLive. The transcript is persisted as JSON under
 * the free_talk_cache preference.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.assistant.SettingsHolder;
import app.util.GsonHolder;
import app.util.PrefsHelper;

import aichat.FreeTalkModelImpl;

import com.selviro.ai.data.ChatListItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class FreeTalkViewModel extends ViewModel
{
	/**
	 * Individual get and put calls lock the map, since TransResultHandler writes it while
	 * updatePlaying reads it.
	 */
	public final Map itemsById = Collections.synchronizedMap(new LinkedHashMap<>());

	public MutableLiveData stateLive;

	public MutableLiveData listLive;

	public MutableLiveData dataLive;

	public MutableLiveData playingLive;

	public final FreeTalkModelImpl engine;

	public FreeTalkViewModel()
	{
		if (SettingsHolder.settings.overseasServer) {
			engine = new FreeTalkModelImpl(1);
		} else {
			engine = new FreeTalkModelImpl(0);
		}
	}

	public final void loadCache()
	{
		String string = PrefsHelper.getInstance().prefs.getString("free_talk_cache", "");
		if (!TextUtils.isEmpty(string)) {
			Type type = new FreeTalkLoadType().getType();
			List list = (List) GsonHolder.gson.fromJson(string, type);

			stateLive.postValue(list);

			for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
				ChatListItem chatListItem = (ChatListItem) iterator.next();
				itemsById.put(chatListItem.getId(), chatListItem);
			}
		}
	}

	@Override
	public final void onCleared()
	{
		FreeTalkModelImpl freeTalkModelImpl = engine;
		// Every mode runs the same teardown: stop recognition, shut down the timeout scheduler if
		// it exists and is still running, then shut down the main executor.
		switch (freeTalkModelImpl.mode) {
			default:
				freeTalkModelImpl.stopRecognition();
				ExecutorService executorService = freeTalkModelImpl.timeoutScheduler;
				if ((executorService != null) && (!executorService.isShutdown())) {
					freeTalkModelImpl.timeoutScheduler.shutdown();
				}

				executorService = freeTalkModelImpl.executor;
				executorService.shutdown();
				// getClass() here has no effect beyond throwing NullPointerException when
				// translator is null.
				freeTalkModelImpl.translator.getClass();
				break;

			case 1:
				freeTalkModelImpl.stopRecognition();
				ExecutorService service = freeTalkModelImpl.timeoutScheduler;
				if ((service != null) && (!service.isShutdown())) {
					freeTalkModelImpl.timeoutScheduler.shutdown();
				}

				service = freeTalkModelImpl.executor;
				service.shutdown();
				freeTalkModelImpl.translator.getClass();
				break;
		}

	}

	public final void saveCache()
	{
		if (stateLive == null) {
			stateLive = new MutableLiveData();
			TransResultHandler handler = new TransResultHandler(this, 0);
			engine.setRtasrListener(handler);
		}

		Object value = stateLive.getValue();
		List list = (List) value;
		// An empty or missing list leaves the stored cache unchanged.
		if ((list == null) || (list.isEmpty())) {
			return;
		}

		PrefsHelper prefsHelper = PrefsHelper.getInstance();
		String key = "free_talk_cache";
		Type type = new FreeTalkSaveType().getType();
		String string = GsonHolder.gson.toJson(list, type);
		prefsHelper.putString(key, string);
	}

	/**
	 * Synchronized on this model so concurrent play-state updates build and post their snapshots
	 * one at a time.
	 */
	public final synchronized void updatePlaying(String id, boolean playing)
	{
		if ((TextUtils.isEmpty(id))) return;

		Map map = itemsById;
		ChatListItem item = (ChatListItem) map.get(id);
		if (item == null) return;

		item.setPlaying(playing);

		ArrayList list = new ArrayList(map.values());
		stateLive.postValue(list);

		return;
	}
}
