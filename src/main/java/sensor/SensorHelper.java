package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.lifecycle.Observer;

/**
 * 方向传感器: the phone's heading (degrees from north, the orientation sensor's first value),
 * passed to headingListener on every change. LocationManager2 sets it up and registers it.
 */
public final class SensorHelper implements SensorEventListener {
    public Context context;
    public SensorManager sensorManager;
    public Sensor orientationSensor;
    /** Receives each heading as a Float. */
    public Observer headingListener;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        Observer listener = headingListener;
        if (listener != null) {
            listener.onChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
