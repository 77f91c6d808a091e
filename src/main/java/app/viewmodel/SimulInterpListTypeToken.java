/*
 * Type token ResultDispatcher kind 2 uses to parse stored interpretation JSON into
 * SimulInterpListItem objects.
 */
package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SimulInterpListTypeToken extends TypeToken<List<SimulInterpListItem>> {
    public SimulInterpListTypeToken() {
    }
}
