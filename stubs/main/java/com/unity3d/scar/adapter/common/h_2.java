// Plain stand-in for Unity SCAR (outside code not served here): listener for a rewarded ad: the interstitial events plus the earned reward.
package com.unity3d.scar.adapter.common;

public interface h_2 extends g_2 {
	void onUserEarnedReward();
}
