// Stand-in for risk.control.core.impl.GyroscopeListener (a risk-control SDK, not served): a gyroscope listener that
// the caller registers with its SensorManager; it adds up the turn rates it is given into angles (degrees) and
// tells its AngleListener whenever a whole-degree angle changes.
package risk.control.core.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

public class GyroscopeListener implements SensorEventListener {
    private static final float NANOS_PER_SECOND = 1e9f;

    public WeakReference<Context> contextRef;
    public SensorManager sensorManager;

    private final AngleListener angleListener;
    private final float[] angles = new float[3];
    private final int[] reported = new int[3];
    private long lastTimestamp;

    private GyroscopeListener(Context context, AngleListener angleListener) {
        this.contextRef = new WeakReference<>(context);
        this.angleListener = angleListener;
    }

    public static GyroscopeListener create(Context context, AngleListener angleListener) {
        return new GyroscopeListener(context, angleListener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        if (lastTimestamp != 0) {
            float seconds = (event.timestamp - lastTimestamp) / NANOS_PER_SECOND;
            boolean changed = false;
            for (int i = 0; i < 3; i++) {
                angles[i] += (float) Math.toDegrees(event.values[i] * seconds);
                int degrees = (int) angles[i];
                if (degrees != reported[i]) {
                    reported[i] = degrees;
                    changed = true;
                }
            }
            if (changed && angleListener != null) {
                angleListener.onAngleXChanged(reported[0], reported[1], reported[2]);
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
