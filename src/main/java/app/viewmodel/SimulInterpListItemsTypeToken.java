package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import reflect.TypeTokenBase;

import java.util.List;

/**
 * Yields the same Gson type as SimulInterpListTypeToken.
 */
class SimulInterpListItemsTypeToken extends TypeTokenBase<List<SimulInterpListItem>> {
    public SimulInterpListItemsTypeToken() {
    }
}
