package torvozo.android.sdk;

/**
 * Size of a BCADAdView: the standard 320x50 banner, or the view's customAdSize ("WIDTHxHEIGHT").
 */
public enum BCADAdSize {
	/**
	 * BCAD_SIZE_CUSTOM takes its size from customAdSize, for example "300x250".
	 */
	BCAD_SIZE_320x50, BCAD_SIZE_CUSTOM
}
