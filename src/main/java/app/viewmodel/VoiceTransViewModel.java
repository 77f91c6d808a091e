/*
 * Keeps the voice translation transcript for a real-time speech engine, in mode 1 for overseas
 * servers and mode 0 otherwise. Items live in itemsById, ordered by insertion and keyed by id, and
 * are posted through listLive. VoiceTransResultHandler fills the items and PlaybackListener flips
 * their playing flag. The list is persisted as JSON under voice_trans_cache.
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

public class VoiceTransViewModel extends ViewModel
{
	/**
	 * In this code listLive is created only by saveCache, which also registers the kind-0 result
	 * handler, so saveCache must have run before loadCache or updatePlaying.
	 */
	public MutableLiveData listLive;

	public MutableLiveData volumeLive;

	public MutableLiveData stateLive;

	public final RtasrModelImpl2 engine;

	public final LinkedHashMap itemsById = new LinkedHashMap<>();

	/**
	 * Id of the item that last reached state 3; translation fragments for it are also sent to TTS.
	 */
	public String playingId;

	public VoiceTransViewModel()
	{
		if (SettingsHolder.settings.overseasServer) {
			engine = new RtasrModelImpl2(1);
		} else {
			engine = new RtasrModelImpl2(0);
		}
	}

	public final void loadCache()
	{
		String string = PrefsHelper.getInstance().prefs.getString("voice_trans_cache", "");
		if (!TextUtils.isEmpty(string)) {
			Type type = new VoiceTransLoadType().getType();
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
		if (listLive == null) {
			listLive = new MutableLiveData();
			VoiceTransResultHandler callback = new VoiceTransResultHandler(this, 0);
			engine.setResultCallback(callback);
		}

		Object value = listLive.getValue();
		List list = (List) value;
		// An empty or missing list leaves the stored cache unchanged.
		if ((list == null) || (list.isEmpty())) {
			return;
		}

		PrefsHelper prefsHelper = PrefsHelper.getInstance();
		String key = "voice_trans_cache";
		Type type = new VoiceTransSaveType().getType();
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
			ArrayList list = new ArrayList(map.values());
			listLive.postValue(list);
		}
	}
}
