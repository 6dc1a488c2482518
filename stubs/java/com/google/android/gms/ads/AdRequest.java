// Stand-in for Google Mobile Ads' AdRequest (the real SDK is not served by any registry we reach):
// a request built with test devices; it carries nothing to any server, since no load goes out.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequest {
	/** Test device id that stands for any emulator. */
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	private final List<String> testDevices;

	private AdRequest(List<String> testDevices) {
		this.testDevices = Collections.unmodifiableList(new ArrayList<String>(testDevices));
	}

	public static final class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(testDevices);
		}
	}

	@Override
	public String toString() {
		return "AdRequest" + testDevices;
	}
}
