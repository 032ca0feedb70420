// Plain stand-in for Play services measurement (outside code not served here): writes each event, its origin and bundle to the Android log.
package com.google.android.gms.measurement.api;

import android.os.Bundle;
import android.util.Log;

public class AppMeasurementSdk {
	public void logEvent(String origin, String name, Bundle params) {
		Log.i("AppMeasurement", origin + " " + name + " " + params);
	}
}
