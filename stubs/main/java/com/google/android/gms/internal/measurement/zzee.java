// Plain stand-in for Play services measurement (outside code not served here): zzg builds the client, zzd gives its AppMeasurementSdk.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class zzee {
	private final AppMeasurementSdk sdk = new AppMeasurementSdk();

	public static zzee zzg(Context context, String origin, String appId, String appInstanceId, Bundle params) {
		return new zzee();
	}

	public AppMeasurementSdk zzd() {
		return sdk;
	}
}
