package torvozo.android.sdk;

/**
 * Options of one ad request.
 */
public class BCADRequest {
	/**
	 * Seconds before the ad may be replaced; 0 leaves the view's default and asks for no automatic
	 * refresh.
	 */
	public int autorefresh = 0;
}
