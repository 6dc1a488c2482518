// Stand-in for the InMobi SDK's InMobi (the real SDK is not served by any registry we reach):
// initialize only keeps the app id; nothing is sent anywhere.
package com.inmobi.commons;

import android.content.Context;

public final class InMobi {
	private static String appId;

	private InMobi() {
	}

	public static void initialize(Context context, String id) {
		appId = id;
	}
}
