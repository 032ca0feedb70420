// Plain stand-in for Firebase Analytics connector internals (outside code not served here): the "crash"/"clx" origins' listener registration.
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class f_2 {
	public final AppMeasurementSdk sdk;
	public final Object listener;

	public f_2(AppMeasurementSdk sdk, Object listener) {
		this.sdk = sdk;
		this.listener = listener;
	}
}
