package app.viewmodel;

import com.selviro.ai.data.SimulInterpListItem;

import java.util.List;

import json.TypeHolder;

// Captures the generic list type for JSON conversion.
class SimulInterpListTypeToken2 extends TypeHolder<List<SimulInterpListItem>> {
    /**
     * SimulInterpViewModel.saveRecord uses this to serialize the interpretation items.
     */
    public SimulInterpListTypeToken2() {}
}
