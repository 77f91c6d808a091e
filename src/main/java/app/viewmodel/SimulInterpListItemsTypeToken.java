/*
 * Gson type token that lets JSON arrays deserialize as typed SimulInterpListItem lists instead of
 * raw maps.
 */
package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SimulInterpListItemsTypeToken extends TypeToken<List<SimulInterpListItem>> {
    public SimulInterpListItemsTypeToken() {
    }
}
