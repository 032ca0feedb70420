// Plain stand-in for Unity SCAR (outside code not served here): an ads error; g = query info missing, a = ad not loaded.
package com.unity3d.scar.adapter.common;

public class b_2 {
	private final String message;

	b_2(String message) {
		this.message = message;
	}

	public static b_2 g(Object ad) {
		return new b_2("Missing query info for ad " + ad);
	}

	public static b_2 a(Object ad) {
		return new b_2("Cannot show ad that is not loaded: " + ad);
	}

	public String getMessage() {
		return message;
	}
}
