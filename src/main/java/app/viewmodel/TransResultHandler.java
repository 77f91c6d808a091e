/*
 * Feeds engine output into FreeTalkViewModel. Kind 1 creates dataLive on first use, registers a
 * new kind-1 handler as the engine's ASR data listener, and posts the data. Kind 0 merges
 * RTASRData fragments into itemsById and posts the whole list to stateLive. Other kinds post the
 * value to listLive unchanged.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.assistant.SettingsHolder;
import app.assistant.TtsManager;
import app.assistant.TtsManagerHolder;
import app.callback2.PlaybackListener;
import app.util.AppUtils;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;

import java.util.ArrayList;

public final class TransResultHandler
{
	public final int kind;

	public final FreeTalkViewModel owner;

	public TransResultHandler(FreeTalkViewModel owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	public final void dispatch(Object data)
	{
		switch (kind)
		{
			case 1:
				{
					MutableLiveData dataLive = owner.dataLive;

					if (dataLive == null) {
						owner.dataLive = new MutableLiveData();
						FreeTalkViewModel freeTalkViewModel = owner;
						TransResultHandler callback = new TransResultHandler(freeTalkViewModel, 1);
						freeTalkViewModel.engine.setAsrDataListener(callback);
					}

					owner.dataLive.postValue(data);
					break;
				}
			default:
				{
					owner.listLive.postValue(data);
					break;
				}
			case 0:
				{
					RTASRData rtasrData = (RTASRData) data;
					FreeTalkViewModel freeTalkViewModel = owner;
					String id = rtasrData.getSid();
					String srcText = rtasrData.getData();
					String srcLang = rtasrData.getSrcLang();
					String transText = rtasrData.getTransData();
					String transLang = rtasrData.getTransLang();
					// Role.valueOf throws IllegalArgumentException for a tag with no matching
					// constant.
					Role role = Role.valueOf(rtasrData.getTag());
					int state = rtasrData.getDataState();
					int transState = rtasrData.getTranState();
					if ((!TextUtils.isEmpty(id)) && (role != null)) {
						// Data is used only with a non-empty id and at least one of: source text,
						// translation text, or state 3.
						if ((!TextUtils.isEmpty(srcText)) || (!TextUtils.isEmpty(transText)) || (state == 3)) {
							// State 2 appends a source fragment: with id s1 holding "Hello", a
							// fragment of " world" gives "Hello world". An unknown id starts an
							// item with an empty translation.
							if (state == 2) {
								ChatListItem srcItem = (ChatListItem) freeTalkViewModel.itemsById.get(id);
								if (srcItem != null) {
									srcItem.setSrc(srcItem.getSrc() + srcText);
								} else {
									srcItem = new ChatListItem(id, srcText, srcLang, "", transLang, role, System.currentTimeMillis());
								}
								freeTalkViewModel.itemsById.put(id, srcItem);
								ArrayList list = new ArrayList(freeTalkViewModel.itemsById.values());
								freeTalkViewModel.stateLive.postValue(list);
							}

							if (transState == 2) {
								ChatListItem transItem = (ChatListItem) freeTalkViewModel.itemsById.get(id);
								if (transItem != null) {
									transItem.setTrans(transItem.getTrans() + transText);
								} else {
									// A new item's first translation fragment has its leading
									// punctuation trimmed; later fragments are appended as they
									// arrive.
									String trimmedTrans = AppUtils.trimLeadingPunctuation(transText);
									transItem = new ChatListItem(id, "", srcLang, trimmedTrans, transLang, role, System.currentTimeMillis());
								}
								freeTalkViewModel.itemsById.put(id, transItem);
								ArrayList list = new ArrayList(freeTalkViewModel.itemsById.values());
								freeTalkViewModel.stateLive.postValue(list);
								// In debug mode a PlaybackListener is stored under the item id in
								// tagListeners while the TTS manager is locked. Only this
								// translation fragment is then queued, tagged with the id.
								if (SettingsHolder.settings.debugEnabled) {
									TtsManager ttsManager = TtsManagerHolder.instance;
									PlaybackListener callback = new PlaybackListener(4, freeTalkViewModel);
									synchronized (ttsManager) {
										ttsManager.tagListeners.put(id, callback);
									}
									ttsManager.enqueueTts(id, transText, transLang);
									break;
								}
							}
						}
					}

					break;
				}
		}

	}
}
