// Plain stand-in for Google Mobile Ads (outside code not served here): signals for a query-based ad request.
package com.google.android.gms.ads.query;

public class QueryInfo {
	public final String query;

	public QueryInfo(String query) {
		this.query = query;
	}
}
