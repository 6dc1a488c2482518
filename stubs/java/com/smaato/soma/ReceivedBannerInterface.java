// Stand-in for the Smaato SDK's ReceivedBannerInterface (the real SDK is not served by any
// registry we reach): the banner an AdListenerInterface receives.
package com.smaato.soma;

public interface ReceivedBannerInterface {
	ErrorCode getErrorCode();
}
