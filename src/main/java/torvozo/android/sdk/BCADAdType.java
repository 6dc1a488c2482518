package torvozo.android.sdk;

/**
 * Kind of ad a BCADAdView asks for.
 */
public enum BCADAdType {
	/**
	 * Code that names these constants breaks if they are renamed.
	 */
	BCAD_TYPE_IMAGE, BCAD_TYPE_TEXT
}
