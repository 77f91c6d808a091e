package aichat;

import com.selviro.ai.data.AIChatListItem;

import java.util.List;

/**
 * The subclass records List<AIChatListItem> as its generic superclass, which is readable at
 * runtime.
 */
class AiChatListTypeToken extends c6.a_2<List<AIChatListItem>> {
    public AiChatListTypeToken() {}
}
