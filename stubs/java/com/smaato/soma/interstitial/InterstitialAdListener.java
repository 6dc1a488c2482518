// Stand-in for the Smaato SDK's InterstitialAdListener (the real SDK is not served by any registry
// we reach): the callbacks the code implements; the stand-in interstitial calls only onReadyToShow.
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
	void onReadyToShow();

	void onFailedToLoadAd();

	void onWillShow();

	void onWillOpenLandingPage();

	void onWillClose();
}
