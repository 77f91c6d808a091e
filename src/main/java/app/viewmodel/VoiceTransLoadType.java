package app.viewmodel;

import app.reflect.TypeTokenBase;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

/**
 * Preserves the generic List<ChatListItem> at runtime so parsed elements are ChatListItem objects.
 */
class VoiceTransLoadType extends TypeTokenBase<List<ChatListItem>> {
}
