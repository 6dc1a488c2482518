// Stand-in for the Smaato SDK's AdReceiveFailed (the real SDK is not served by any registry we
// reach): what an AdListenerInterface may throw while handling a banner.
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
	public AdReceiveFailed(String message) {
		super(message);
	}
}
