// Stand-in for Google Mobile Ads' AdSize (the real SDK is not served by any registry we reach):
// the three banner sizes the code names, in dp.
package com.google.android.gms.ads;

public final class AdSize {
	/** Width that means "the whole width of the screen". */
	static final int FULL_WIDTH = -1;

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	/**
	 * Always 50 dp tall here; the real smart banner's height follows the screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
