package app.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

// Generic type holder for serializing a list of record parts.
class RecordPartListType extends TypeToken<List<RecordPartListItem>> {
    /**
     * Declared as a subclass so the List<RecordPartListItem> argument survives erasure in its
     * superclass signature.
     */
    public RecordPartListType() {
    }
}
