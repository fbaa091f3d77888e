// Stand-in for the AdMob SDK 6 (an ad service, not rebuilt here): no ad server is asked.
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onLeaveApplication(Ad ad);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);
}
