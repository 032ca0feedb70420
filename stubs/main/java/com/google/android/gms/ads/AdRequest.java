// Plain stand-in for Google Mobile Ads (outside code not served here): an ad request, optionally carrying query AdInfo.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {
	public final AdInfo adInfo;

	AdRequest(AdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public static class Builder {
		private AdInfo adInfo;

		public Builder setAdInfo(AdInfo adInfo) {
			this.adInfo = adInfo;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(adInfo);
		}
	}
}
