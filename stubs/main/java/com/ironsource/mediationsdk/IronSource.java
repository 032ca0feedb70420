// Plain stand-in for the ironSource mediation SDK (outside code not served here): activity lifecycle hooks, nothing to do here.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}
}
