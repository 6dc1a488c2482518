// Stand-in for Google Play Services' GooglePlayServicesNotAvailableException (the real SDK is not
// served by any registry we reach): thrown when Play Services are missing, as they always are here.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
	public final int errorCode;

	public GooglePlayServicesNotAvailableException(int errorCode) {
		super("Google Play Services not available (code " + errorCode + ")");
		this.errorCode = errorCode;
	}
}
