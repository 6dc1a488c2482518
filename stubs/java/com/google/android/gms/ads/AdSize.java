// Stand-in for Google Mobile Ads' AdSize (the real SDK is not served by any registry we reach):
// the three banner sizes the code names, in dp.
package com.google.android.gms.ads;

public final class AdSize {
	/** Width that means "the whole width of the screen". */
	static final int FULL_WIDTH = -1;

	public static final AdSize BANNER = new AdSize(320, 50, "BANNER");
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "MEDIUM_RECTANGLE");
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50, "SMART_BANNER");

	final int width;
	final int height;
	private final String name;

	private AdSize(int width, int height, String name) {
		this.width = width;
		this.height = height;
		this.name = name;
	}

	/**
	 * The size a layout names in its adSize attribute, or null for a name not listed here.
	 */
	static AdSize fromName(String name) {
		if (BANNER.name.equals(name))
			return BANNER;
		if (MEDIUM_RECTANGLE.name.equals(name))
			return MEDIUM_RECTANGLE;
		if (SMART_BANNER.name.equals(name))
			return SMART_BANNER;
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
