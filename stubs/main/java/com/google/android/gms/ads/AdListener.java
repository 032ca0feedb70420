// Plain stand-in for Google Mobile Ads (outside code not served here): banner ad events, all optional.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void onAdOpened() {
	}

	public void onAdImpression() {
	}

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}
}
