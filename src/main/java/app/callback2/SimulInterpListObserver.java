/*
 * LiveData observer that submits each new simultaneous-interpretation list to the activity's
 * adapter as received.
 */
package app.callback2;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.SimulInterpListActivity;

import java.util.List;

public final class SimulInterpListObserver implements Observer {
    public final SimulInterpListActivity activity;

    public SimulInterpListObserver(SimulInterpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        List list = (List) value;
        this.activity.adapter.submitList(list);
    }
}
