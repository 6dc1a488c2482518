// Stand-in for the Amazon Mobile Ads SDK's AdRegistration (the real SDK is not served by any
// registry we reach): keeps the app key and the testing flag; nothing is sent anywhere.
package com.amazon.device.ads;

public class AdRegistration {
	private static String appKey;
	private static boolean testing;

	private AdRegistration() {
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void enableTesting(boolean enable) {
		testing = enable;
	}
}
