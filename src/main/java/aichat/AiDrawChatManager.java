/*
 * Keeps an insertion-ordered map of drawing-chat items keyed by sid and sends each prompt to the
 * Azure image-generation API. It stores the list as JSON under "ai_draw_cache", which save writes
 * and load reads. Once setChatListener has supplied a listener, each load, clear and upsertItem
 * posts a fresh list snapshot to that listener's owner.
 */
package aichat;

import android.text.TextUtils;

import app.remote2.AzureApi;
import app.util.GsonHolder;
import app.util.PrefsHelper;
import app.viewmodel.AsrForwarder;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.request.ImageGenerationAzureRequestBody;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class AiDrawChatManager implements ChatEngine {

  /**
   * A sid that is updated again keeps its original position, because LinkedHashMap order comes
   * from the first insertion.
   */
  public final LinkedHashMap<String, AIChatListItem> items = new LinkedHashMap<>();

  public boolean busy = false;
  public AsrForwarder view;

  @Override
  public void release() {
  }

  @Override
  public synchronized boolean ask(String sid, String message) {
    // The flag is set before the request is queued. The callback receives this manager, and true
    // only means the request was enqueued.
    busy = true;
    ImageGenerationAzureRequestBody requestBody = new ImageGenerationAzureRequestBody();
    requestBody.setPrompt(message);
    AzureApi.getAzureGptApi().generateImage("2024-04-01-preview", requestBody)
        .enqueue(new GptDrawCallback(this, sid, message));
    return true;
  }

  @Override
  public void save() {
    ArrayList<AIChatListItem> values = new ArrayList<>(items.values());
    // An empty map writes nothing, so an older cache is kept; only clear blanks the key.
    if (values.isEmpty()) return;
    PrefsHelper.getInstance()
        .putString("ai_draw_cache",
            GsonHolder.gson.toJson(values, new ChatListTypeToken2().getType()));
  }

  @Override
  public boolean isBusy() {
    return busy;
  }

  @Override
  public void appendReply(final int type, final String sid, final String message) {
    upsertItem(type, sid, message, "");
  }

  @Override
  public void load() {
    String json = PrefsHelper.getInstance().prefs.getString("ai_draw_cache", "");
    if (!TextUtils.isEmpty(json)) {
      List<AIChatListItem> list =
          (List<AIChatListItem>) GsonHolder.gson.fromJson(json, new ChatListLoadToken().getType());
      LinkedHashMap<String, AIChatListItem> items = this.items;
      for (AIChatListItem item : list) {
        // Cached items replace in-memory items that have the same sid.
        items.put(item.getSid(), item);
      }
      ArrayList<AIChatListItem> values = new ArrayList<>(items.values());
      if (view == null) return;
      view.owner.statusLive.postValue(values);
    }
  }

  @Override
  public void clear() {
    items.clear();
    PrefsHelper.getInstance().putString("ai_draw_cache", "");
    ArrayList<AIChatListItem> list = new ArrayList<>();
    if (view == null) return;
    view.owner.statusLive.postValue(list);
  }

  @Override
  public void setChatListener(final AsrForwarder view) {
    this.view = view;
  }

  public void upsertItem(final int type, final String sid, final String message,
      final String thumbnailUrl) {
    LinkedHashMap<String, AIChatListItem> items = this.items;
    AIChatListItem item = items.get(sid);
    if (item == null) {
      item = new AIChatListItem(sid, type, message);
    }
    // The type argument only seeds a new item and is then overwritten. With no thumbnail the item
    // gets type 0 and the text; with a thumbnail it gets type 1 and the URL as its file path.
    // appendReply passes "", so its items always end as type 0.
    if (TextUtils.isEmpty(thumbnailUrl)) {
      item.setType(0);
      item.setMsg(message);
    } else {
      item.setType(1);
      item.setMsg(message);
      item.setFilePath(thumbnailUrl);
    }
    items.put(sid, item);
    // Observers receive a copied list rather than the live map.
    ArrayList<AIChatListItem> values = new ArrayList<>(items.values());
    if (view == null) return;
    view.owner.statusLive.postValue(values);
  }
}
