/*
 * Captures List<SimulInterpListItem> for Gson, because generic element types are erased at
 * runtime.
 */
package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SimulInterpListItemTypeToken extends TypeToken<List<SimulInterpListItem>> {
  public SimulInterpListItemTypeToken() {
  }
}
