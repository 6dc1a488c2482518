// Stand-in for the Amazon Mobile Ads SDK's Ad (the real SDK is not served by any registry we
// reach): what a listener callback is told about; AdLayout and InterstitialAd are both one.
package com.amazon.device.ads;

public interface Ad {
}
