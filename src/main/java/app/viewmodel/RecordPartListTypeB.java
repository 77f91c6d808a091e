package app.viewmodel;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

class RecordPartListTypeB extends c6.a_2<List<RecordPartListItem>> {
    /**
     * Same captured list type as RecordPartListType, kept as its own subclass.
     */
    public RecordPartListTypeB() {
    }
}
