package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

// Captures the generic list type for JSON conversion.
class SimulInterpListTypeToken2 extends TypeToken<List<SimulInterpListItem>> {
    /**
     * SimulInterpViewModel.saveRecord uses this to serialize the interpretation items.
     */
    public SimulInterpListTypeToken2() {}
}
