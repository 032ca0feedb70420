// Plain stand-in for Google Mobile Ads (outside code not served here): a query and the ad string it returned, for an AdRequest.
package com.google.android.gms.ads.query;

public class AdInfo {
	public final QueryInfo queryInfo;
	public final String adString;

	public AdInfo(QueryInfo queryInfo, String adString) {
		this.queryInfo = queryInfo;
		this.adString = adString;
	}
}
