/*
 * A Gson TypeToken subclass that captures List<RecordPartListItem> for generic serialization.
 */
package app.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

class RecordPartListTypeB extends TypeToken<List<RecordPartListItem>> {
    public RecordPartListTypeB() {
    }
}
