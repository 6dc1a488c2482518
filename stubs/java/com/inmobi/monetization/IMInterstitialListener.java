// Stand-in for the InMobi SDK's IMInterstitialListener (the real SDK is not served by any registry
// we reach): the interstitial callbacks the code implements; the stand-in interstitial calls only
// onInterstitialLoaded.
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
	void onInterstitialLoaded(IMInterstitial interstitial);

	void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode);

	void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);

	void onShowInterstitialScreen(IMInterstitial interstitial);

	void onDismissInterstitialScreen(IMInterstitial interstitial);

	void onLeaveApplication(IMInterstitial interstitial);
}
