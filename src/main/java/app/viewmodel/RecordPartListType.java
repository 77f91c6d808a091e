package app.viewmodel;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

// Generic type holder for serializing a list of record parts.
class RecordPartListType extends c6.a_2<List<RecordPartListItem>> {
    /**
     * Declared as a subclass so the List<RecordPartListItem> argument survives erasure in its
     * superclass signature.
     */
    public RecordPartListType() {
    }
}
