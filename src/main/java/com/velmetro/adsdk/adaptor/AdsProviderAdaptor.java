package com.velmetro.adsdk.adaptor;

import android.app.Activity;
import android.view.View;

import com.velmetro.adsdk.adaptorImpl.BridgeBannerView;

/**
 * 
 * @Description:Ad Provider Adaptor
 * 
 */
public interface AdsProviderAdaptor {
	/**
	 * Configures the adaptor with the ad ids of the provider.
	 */
	public void init(Activity context, String bannerAdId,
			String largeAdId, String interstitialAdId,
			String punlisherAdId);

	/**
	 * 
	 * @param activity
	 *            to show ad
	 */
	public BridgeBannerView getBannerAdView(Activity activity);

	public View getLargeAdView();

	/**
	 * Returns true only when an interstitial was already loaded and show was called, so false
	 * means nothing was displayed.
	 */
	public boolean showInterstitial();

	/**
	 * This will refresh the banner ad provided by ads provide
	 */
	public void refreshBannerAd(BridgeBannerView adview);

	/**
	 * The fallthrough adaptor supplies the banner used by getFallThruBanner.
	 */
	public void setFallThruAdaptor(AdsProviderAdaptor fallthruAdaptor);

	public BridgeBannerView getFallThruBanner();

}
