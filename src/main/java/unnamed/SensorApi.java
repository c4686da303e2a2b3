/*
 * Declares sensor lookup, listener registration and listener unregistration, each taking the
 * SensorManager as an explicit argument.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public interface SensorApi {
  Sensor getDefaultSensor(SensorManager sensorManager, int sensorType);

  boolean registerListener(
      SensorManager sensorManager,
      SensorEventListener sensorEventListener,
      Sensor sensor,
      int samplingPeriodUs);

  void unregisterListener(SensorManager sensorManager, SensorEventListener sensorEventListener, Sensor sensor);
}
