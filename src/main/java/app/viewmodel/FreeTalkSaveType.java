package app.viewmodel;

import app.reflect.TypeTokenBase;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

/**
 * The subclass keeps List<ChatListItem> at runtime, so getType hands Gson the element type.
 */
class FreeTalkSaveType extends TypeTokenBase<List<ChatListItem>> {

}
