/*
 * Passes the default accelerometer's readings to native code. startListening registers the
 * listener at SENSOR_DELAY_GAME and stopListening unregisters it. Each event's x, y and z are
 * divided by ten and sent along with the event timestamp.
 */
package com.sysaria.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Triniti2DAccelermeter implements SensorEventListener {

	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;

	public Triniti2DAccelermeter(Context context) {
		this.context = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public void startListening() {

		sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_GAME);

	}

	public void stopListening() {
		sensorManager.unregisterListener(this);
	}

	private static native void onSensorChanged(float x, float y, float z,
			long timestamp);

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events from any other sensor type are dropped.
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		// Example: a reading of 9.81 on one axis reaches native code as 0.981.
		onSensorChanged(event.values[0] / 10.0f, event.values[1] / 10.0f,
				event.values[2] / 10.0f, event.timestamp);

	}

}
