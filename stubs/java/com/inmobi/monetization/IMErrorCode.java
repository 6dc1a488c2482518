// Stand-in for the InMobi SDK's IMErrorCode (the real SDK is not served by any registry we reach):
// the code a failed request reports; no stand-in request fails, so no codes are listed.
package com.inmobi.monetization;

public enum IMErrorCode {
}
