/*
 * Base for provider adaptors that stores the caller's activity and ad ids, then hands control to
 * the subclass. initializeAdIds records the ids before calling setUpAdIds and then
 * loadInterstitials, so both hooks can read them. It also keeps an optional second adaptor whose
 * banner can serve as a fallback.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.app.Activity;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;

/**
 * 
 * @Description:Abstract class to support multiple ad providers
 * 
 */
public abstract class AbstractAdsProviderAdaptor {
	protected Activity context;
	protected String ID_PUBLISHER_ADS = "";
	protected String ID_BANNER_ADS = "";
	protected String ID_INTERSTITIAL_ADS = "";
	protected String ID_LARGE_ADS = "";
	/**
	 * Static and shared by all adaptors; callers multiply it by 1000 to get milliseconds, so 20
	 * gives a 20000 ms delay.
	 */
	public static int  REFRESH_INTERVAL_IN_SEC = 20;
	protected AdsProviderAdaptor  fallthruAdaptor;
	

	/**
	 * The order matters: the fields must be set before setUpAdIds runs, because subclasses build
	 * their provider objects from context and these ids.
	 */
	protected void initializeAdIds(Activity context, String bannerAdId,
			String largeAdId, String interstitialAdId, String punlisherAdId) {
		this.context = context;
		this.ID_PUBLISHER_ADS = punlisherAdId;
		this.ID_BANNER_ADS = bannerAdId;
		this.ID_INTERSTITIAL_ADS = interstitialAdId;
		this.ID_LARGE_ADS = largeAdId;

		setUpAdIds();
		loadInterstitials();
	}

	protected abstract void setUpAdIds();

	protected abstract void loadInterstitials();

	public void setFallThruAdaptor(AdsProviderAdaptor fallthruAdaptor )
	{
		this.fallthruAdaptor=fallthruAdaptor;
	}
	
	public  BridgeBannerView getFallThruBanner()
	{
		// Uses the context saved at init, not a caller-supplied one, and returns null when no
		// fallback adaptor was set.
		return fallthruAdaptor!=null?fallthruAdaptor.getBannerAdView(context):null;
	}
}
