// Stand-in for Google Play Services' GooglePlayServicesRepairableException (the real SDK is not
// served by any registry we reach): only named in a catch; nothing here throws it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
	public GooglePlayServicesRepairableException(String message) {
		super(message);
	}
}
