// Stand-in for Google Play Services' AdvertisingIdClient (the real SDK is not served by any
// registry we reach): there are no Play Services here, so asking for the id always fails the way
// the real one does on such a device.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {
	/** Play Services' "service missing" code. */
	private static final int SERVICE_MISSING = 1;

	private AdvertisingIdClient() {
	}

	public static Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		// Unlike the real client, no main-thread call is refused here.
		throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
	}

	/** Never handed out here; it exists because callers read getId() from it. */
	public static final class Info {
		private final String id;

		private Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
