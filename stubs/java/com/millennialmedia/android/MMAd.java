// Stand-in for the Millennial Media SDK's MMAd (the real SDK is not served by any registry we
// reach): what a RequestListener callback is told about; MMAdView and MMInterstitial are both one.
package com.millennialmedia.android;

public interface MMAd {
	String getApid();
}
