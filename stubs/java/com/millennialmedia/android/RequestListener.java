// Stand-in for the Millennial Media SDK's RequestListener (the real SDK is not served by any
// registry we reach): the callbacks the code implements; the stand-ins call only requestCompleted.
package com.millennialmedia.android;

public interface RequestListener {
	void requestCompleted(MMAd ad);

	void requestFailed(MMAd ad, MMException error);

	void MMAdRequestIsCaching(MMAd ad);

	void MMAdOverlayLaunched(MMAd ad);

	void MMAdOverlayClosed(MMAd ad);

	void onSingleTap(MMAd ad);
}
