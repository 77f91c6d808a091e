/*
 * Gson type token for List of ChatListItem, used to write the free-talk cache.
 */
package app.viewmodel;

import com.google.gson.reflect.TypeToken;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

class FreeTalkSaveType extends TypeToken<List<ChatListItem>> {

}
