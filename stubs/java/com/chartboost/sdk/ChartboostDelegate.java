// Stand-in for the Chartboost SDK's ChartboostDelegate (the real SDK is not served by any registry
// we reach): the callbacks the stand-in Chartboost makes; callers may add more, which go uncalled.
package com.chartboost.sdk;

public interface ChartboostDelegate {
	boolean shouldRequestInterstitial(String location);

	void didCacheInterstitial(String location);

	boolean shouldDisplayInterstitial(String location);

	void didShowInterstitial(String location);
}
