package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import reflect.TypeTokenBase;

import java.util.List;

/**
 * Captures List<SimulInterpListItem> so Gson parses stored session rows into typed items.
 */
class SimulInterpListTypeToken extends TypeTokenBase<List<SimulInterpListItem>> {
    public SimulInterpListTypeToken() {
    }
}
