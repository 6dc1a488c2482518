// Stand-in for the Millennial Media SDK's MMSDK (the real SDK is not served by any registry we
// reach): the view id the code gives its ad views.
package com.millennialmedia.android;

public final class MMSDK {
	/** A fixed positive view id; every ad view that asks gets the same one. */
	private static final int DEFAULT_AD_ID = 0x4D4D0001;

	private MMSDK() {
	}

	public static int getDefaultAdId() {
		return DEFAULT_AD_ID;
	}
}
