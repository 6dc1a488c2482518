// Stand-in for the Amazon Mobile Ads SDK's AdProperties (the real SDK is not served by any
// registry we reach): what kind of ad was loaded.
package com.amazon.device.ads;

public class AdProperties {
	public enum AdType {
		IMAGE_BANNER, INTERSTITIAL
	}

	private final AdType adType;

	AdProperties(AdType adType) {
		this.adType = adType;
	}

	public AdType getAdType() {
		return adType;
	}
}
