package torvozo.android.sdk;

/**
 * Told of an ad view's requests and clicks.
 */
public interface BCADAdViewListener {
	/** A new ad is about to be requested (called on the request's background thread). */
	void BCADAdViewWillLoadAd();

	/** The ad page has finished loading. */
	void BCADAdViewDidLoadAd();

	/** The ad was clicked and the browser is about to open. */
	void BCADAdViewWillLeaveApplication();
}
