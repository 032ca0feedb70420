// Plain stand-in for Unity SCAR (outside code not served here): listener for an interstitial's load failures and full-screen events.
package com.unity3d.scar.adapter.common;

public interface g_2 {
	void onAdFailedToLoad(int code, String message);

	void onAdShown();

	void onAdFailedToShow(int code, String message);

	void onAdClosed();
}
