// Stand-in for the Smaato SDK's AdDimension (the real SDK is not served by any registry we reach):
// the two banner sizes the code names.
package com.smaato.soma;

public enum AdDimension {
	/** 320x50 dp. */
	DEFAULT,
	/** 300x250 dp. */
	MEDIUMRECTANGLE
}
