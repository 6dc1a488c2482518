// Stand-in for the in-app billing helper's IabResult (the Play billing code is not served by any
// registry we reach): the response code and message of a billing answer.
package com.android.vending.billing.util;

public class IabResult {
	/** The purchase was paid. */
	public static final int RESPONSE_OK = 0;
	/** The purchase was not paid. */
	public static final int RESPONSE_NOT_PAID = 1;

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		// The message is kept as given. The billing helper's IabResult appends the response's
		// description, or uses that description alone when the message is empty.
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == RESPONSE_OK;
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
