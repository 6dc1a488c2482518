// Stand-in for the Amazon Mobile Ads SDK's AdError (the real SDK is not served by any registry we
// reach): a failed load's code and message; no stand-in load fails, so none is made here.
package com.amazon.device.ads;

public class AdError {
	private final int code;
	private final String message;

	AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
