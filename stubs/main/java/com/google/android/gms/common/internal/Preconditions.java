// Plain stand-in for Play services (outside code not served here): argument checks.
package com.google.android.gms.common.internal;

public class Preconditions {
	public static <T> T checkNotNull(T reference) {
		if (reference == null) throw new NullPointerException("null reference");
		return reference;
	}
}
