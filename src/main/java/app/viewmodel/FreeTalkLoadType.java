package app.viewmodel;

import app.reflect.TypeTokenBase;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

/**
 * The subclass captures List<ChatListItem>, so Gson builds ChatListItem elements when parsing.
 */
class FreeTalkLoadType extends TypeTokenBase<List<ChatListItem>> {

}
