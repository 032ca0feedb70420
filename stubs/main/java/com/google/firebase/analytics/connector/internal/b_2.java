// Plain stand-in for Firebase Analytics connector internals (outside code not served here): checks origins and events, tags params with their origin.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public class b_2 {
	public static boolean f(String origin) {
		return origin != null && !origin.isEmpty();
	}

	public static boolean d(String name, Bundle params) {
		return name != null && !name.isEmpty();
	}

	public static boolean c(String origin, String name, Bundle params) {
		return true;
	}

	public static void b(String origin, String name, Bundle params) {
		params.putString("_o", origin);
	}
}
