// Stand-in for the Smaato SDK's AdListenerInterface (the real SDK is not served by any registry
// we reach): told of each banner a BannerView receives.
package com.smaato.soma;

import com.smaato.soma.exception.AdReceiveFailed;

public interface AdListenerInterface {
	void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner) throws AdReceiveFailed;
}
