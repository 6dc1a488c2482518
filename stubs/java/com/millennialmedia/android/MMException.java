// Stand-in for the Millennial Media SDK's MMException (the real SDK is not served by any registry
// we reach): a failed request's code and message; no stand-in request fails, so none is made here.
package com.millennialmedia.android;

public class MMException extends Exception {
	private final int code;

	public MMException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
