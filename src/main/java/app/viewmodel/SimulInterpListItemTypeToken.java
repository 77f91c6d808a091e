package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import reflect.TypeTokenBase;

import java.util.List;

/**
 * Yields the same Gson type as SimulInterpListTypeToken.
 */
class SimulInterpListItemTypeToken extends TypeTokenBase<List<SimulInterpListItem>> {
  public SimulInterpListItemTypeToken() {
  }
}
