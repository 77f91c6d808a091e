package app.manager;

import androidx.lifecycle.Observer;

/**
 * 方向回调: receives each heading (a Float, degrees) from LocationManager2's SensorHelper and
 * passes it to every registered location callback.
 */
public final class HeadingTask implements Observer {
    public final LocationManager2 manager;

    public HeadingTask(LocationManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(Object value) {
        float heading = (Float) value;
        for (LocationCallback callback : (Iterable<LocationCallback>) manager.callbacks) {
            callback.onHeadingChanged(heading);
        }
    }
}
