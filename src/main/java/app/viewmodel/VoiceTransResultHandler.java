/*
 * Feeds real-time translation output into VoiceTransViewModel. Kind 0 merges RTASRData fragments
 * into itemsById and posts the full list to listLive; in debug mode it also speaks the finished
 * translation. Any other kind treats the value as a volume level. It creates volumeLive on first
 * use and registers a kind-1 handler as the engine's completion callback before posting the level.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.assistant.SettingsHolder;
import app.assistant.TtsManager;
import app.assistant.TtsManagerHolder;
import app.util.AppUtils;

import aichat.ResultCallback;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class VoiceTransResultHandler
	implements ResultCallback
{
	public final int kind;

	public final VoiceTransViewModel owner;

	public VoiceTransResultHandler(VoiceTransViewModel owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onResult(Object obj)
	{
		switch (kind) {
			default:
				{
					Double d = (Double) obj;
					VoiceTransViewModel voiceTransViewModel = owner;
					if (voiceTransViewModel.volumeLive == null) {
						voiceTransViewModel.volumeLive = new MutableLiveData();
						VoiceTransViewModel viewModel = owner;
						VoiceTransResultHandler callback = new VoiceTransResultHandler(viewModel, 1);
						viewModel.engine.setCompleteCallback(callback);
					}

					owner.volumeLive.postValue(d);
					break;
				}

			case 0:
				{
					RTASRData data = (RTASRData) obj;
					String id = data.getSid();
					String srcText = data.getData();
					String srcLang = data.getSrcLang();
					String transText = data.getTransData();
					String transLang = data.getTransLang();
					Role role = Role.valueOf(data.getTag());
					int state = data.getDataState();
					int transState = data.getTranState();
					VoiceTransViewModel viewModel = owner;
					LinkedHashMap map = viewModel.itemsById;
					if (TextUtils.isEmpty(id)) {
						return;
					}

					if (role == null) {
						return;
					}

					// A result with no source text and no translation is kept only when state is
					// 3.
					if (TextUtils.isEmpty(srcText)) {
						if (TextUtils.isEmpty(transText)) {
							if (state != 3) {
								return;
							}
						}
					}

					// Source fragments are appended to the item for the id; an unknown id gets a
					// new item with an empty translation.
					if (state == 2) {
						ChatListItem srcItem = (ChatListItem) map.get(id);
						if (srcItem != null) {
							srcItem.setSrc(srcItem.getSrc() + srcText);
						} else {
							srcItem = new ChatListItem(id, srcText, srcLang, "", transLang, role, System.currentTimeMillis());
						}
						map.put(id, srcItem);
						viewModel.listLive.postValue(new ArrayList(map.values()));
					}

					if (transState == 2) {
						ChatListItem transItem = (ChatListItem) map.get(id);
						if (transItem != null) {
							transItem.setTrans(transItem.getTrans() + transText);
							map.put(id, transItem);
						} else {
							// Only a new item's first translation fragment loses its leading
							// punctuation.
							String trimmedTrans = AppUtils.trimLeadingPunctuation(transText);
							transItem = new ChatListItem(id, "", srcLang, trimmedTrans, transLang, role, System.currentTimeMillis());
							map.put(id, transItem);
						}

						viewModel.listLive.postValue(new ArrayList(map.values()));
					}

					// State 3 marks this id as the one to speak, so later translation fragments
					// for it also reach TTS.
					if (state == 3) {
						viewModel.playingId = id;
					}

					// Example: s1 reaches state 3 and becomes playingId. A later fragment with
					// transState 2 for s1 passes this test, while one for s2 does not.
					if ((state == 3) || ((transState == 2) && (id.equals(viewModel.playingId)))) {
						if (SettingsHolder.settings.debugEnabled) {
							ChatListItem ttsItem;
							if (TextUtils.isEmpty(id)) {
								ttsItem = null;
							} else {
								ttsItem = (ChatListItem) map.get(id);
							}

							// The whole accumulated translation is spoken through playTtsIfIdle,
							// with a kind-2 listener that updates this model's playing flag.
							if (ttsItem != null) {
								String trans = ttsItem.getTrans();
								if (AppUtils.isNullOrEmpty(trans)) {
									return;
								}

								TtsManager ttsManager = TtsManagerHolder.instance;
								PlaybackListener listener = new PlaybackListener(viewModel, ttsItem, 2);
								ttsManager.addListener(listener);
								ttsManager.playTtsIfIdle("VoiceTransViewModel", trans, ttsItem.getTransLang());
							}
						}
					}

					break;
				}
		}

	}
}
