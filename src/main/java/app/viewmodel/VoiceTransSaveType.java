/*
 * Gson type token for List of ChatListItem, used to write the voice translation cache.
 */
package app.viewmodel;

import com.google.gson.reflect.TypeToken;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

class VoiceTransSaveType extends TypeToken<List<ChatListItem>> {
}
