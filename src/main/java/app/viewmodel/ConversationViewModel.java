/*
 * Keeps the conversation transcript for a real-time speech engine, in mode 1 for overseas servers
 * and mode 0 otherwise. The transcript lives in listLive and in itemsById, an id-keyed map kept in
 * insertion order. It is persisted as JSON under the conv_trans_cache preference.
 */
package app.viewmodel;

import android.text.TextUtils;

import aichat.RtasrModelImpl2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.assistant.SettingsHolder;
import app.util.GsonHolder;
import app.util.PrefsHelper;

import com.selviro.ai.data.ChatListItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ConversationViewModel extends ViewModel
{
	/**
	 * In this code listLive is created only by saveCache, so saveCache must have run before
	 * loadCache or updatePlaying posts to it.
	 */
	public MutableLiveData listLive;

	public final RtasrModelImpl2 engine;

	public final LinkedHashMap itemsById = new LinkedHashMap<>();

	public MutableLiveData stateLive;

	public MutableLiveData dataLive;

	public ConversationViewModel()
	{
		if (SettingsHolder.settings.overseasServer) {
			engine = new RtasrModelImpl2(1);
		} else {
			engine = new RtasrModelImpl2(0);
		}
	}

	public final void loadCache()
	{
		String string = PrefsHelper.getInstance().prefs.getString("conv_trans_cache", "");
		if (!TextUtils.isEmpty(string)) {
			Type type = new ChatListTypeTokenC().getType();
			List list = (List) GsonHolder.gson.fromJson(string, type);
			listLive.postValue(list);
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				ChatListItem chatListItem = (ChatListItem) iterator.next();
				// A repeated id replaces the earlier item but keeps the first one's position in
				// the map.
				itemsById.put(chatListItem.getId(), chatListItem);
			}
		}
	}

	@Override
	public final void onCleared()
	{
		engine.release();
	}

	public final void saveCache()
	{
		// The first call also registers a kind-0 ConvResultCallback as the engine's result
		// callback.
		if (listLive == null) {
			listLive = new MutableLiveData();
			ConvResultCallback callback = new ConvResultCallback(this, 0);
			engine.setResultCallback(callback);
		}

		Object value = listLive.getValue();
		List list = (List) value;
		// An empty or missing list leaves the stored cache unchanged.
		if ((list == null) || (list.isEmpty())) {
			return;
		}

		PrefsHelper prefsHelper = PrefsHelper.getInstance();
		String key = "conv_trans_cache";
		Type type = new ChatListTypeTokenB().getType();
		String string = GsonHolder.gson.toJson(list, type);
		prefsHelper.putString(key, string);
	}

	public final void updatePlaying(String id, boolean playing)
	{
		if(TextUtils.isEmpty(id)) return;
		LinkedHashMap map = itemsById;
		ChatListItem item = (ChatListItem) map.get(id);
		if (item != null) {
			item.setPlaying(playing);
			// A new list is posted so observers receive a fresh instance after the flag change.
			ArrayList list = new ArrayList(map.values());
			listLive.postValue(list);
		}
	}
}
