// Stand-in for the Smaato SDK's ErrorCode (the real SDK is not served by any registry we reach): a
// received banner's error state; stand-in loads never fail.
package com.smaato.soma;

public enum ErrorCode {
	NO_ERROR
}
