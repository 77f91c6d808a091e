package app.viewmodel;

import app.reflect.TypeTokenBase;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

/**
 * Subclassing preserves the generic List<ChatListItem> for Gson serialization through getType.
 */
class VoiceTransSaveType extends TypeTokenBase<List<ChatListItem>> {
}
