// Stand-in for the Smaato SDK's AdDownloaderInterface (the real SDK is not served by any registry
// we reach): what delivered a banner to an AdListenerInterface; here always the BannerView.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
