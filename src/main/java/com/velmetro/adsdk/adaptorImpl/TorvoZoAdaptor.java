/*
 * Adapts the torvozo SDK to the adaptor interface for image banners only; the interstitial and
 * large-ad calls return false or null. getBannerAdView builds a 320x50 BCADAdView, wraps it in a
 * BridgeBannerView and sends a request. refreshBannerAd sends a fresh request for the wrapper's
 * native view with the same autorefresh setting.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import torvozo.android.sdk.BCADAdSize;
import torvozo.android.sdk.BCADAdType;
import torvozo.android.sdk.BCADAdView;
import torvozo.android.sdk.BCADAdViewListener;
import torvozo.android.sdk.BCADRequest;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;

public class TorvoZoAdaptor extends AbstractAdsProviderAdaptor implements
		AdsProviderAdaptor {

	private static TorvoZoAdaptor instance;

	private TorvoZoAdaptor() {

	}

	public static TorvoZoAdaptor getInstance() {
		if (instance == null)
			instance = new TorvoZoAdaptor();

		return instance;
	}

	@Override
	public void init(Activity context, String bannerAdId,
			String largeAdId, String interstitialAdId, String punlisherAdId) {
		initializeAdIds(context, bannerAdId, largeAdId, interstitialAdId,
				punlisherAdId);
	}

	@Override
	protected void setUpAdIds() {
	}

	@Override
	public BridgeBannerView getBannerAdView(Activity context) {
		
		// The view is built on the application context rather than the activity, and the banner id
		// goes into partnerID before the first request.
		BCADAdView adView = new  BCADAdView(context.getApplicationContext(), 
				BCADAdType.BCAD_TYPE_IMAGE, BCADAdSize.BCAD_SIZE_320x50);
		
		adView.partnerID = ID_BANNER_ADS;
				

		BridgeBannerView bridgeBanner = new BridgeBannerView(context, this);

		LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		bridgeBanner.setLayoutParams(LLParams);
		bridgeBanner.setNativeBannerView(adView);

		BCADRequest reqInfo = new BCADRequest();
		// refreshBannerAd sets the same autorefresh value of 0, so the first load and every
		// refresh send identical requests.
		reqInfo.autorefresh = 0;

		adView.loadRequest(reqInfo);
		
		// The listener is attached after loadRequest and only logs.
		adView.setListener(new BridgeBannerRequstListener());

		
		return bridgeBanner;
	}

	@Override
	public boolean showInterstitial() {
		// This provider has no interstitials, so false tells the caller that nothing was shown.
		return false;
	}

	@Override
	public View getLargeAdView() {
		return null;
	}

	@Override
	protected void loadInterstitials() {

	}

	/**
	 * Logs each banner event and changes no state.
	 */
	class BridgeBannerRequstListener  implements BCADAdViewListener
	{

		public BridgeBannerRequstListener()
		{
			
		}
		@Override
		public void BCADAdViewDidLoadAd() {
			Log.e("BCAD", "BCADAdViewDidLoadAd");
		}

		@Override
		public void BCADAdViewWillLeaveApplication() {
			Log.e("BCAD", "BCADAdViewWillLeaveApplication");
		}

		@Override
		public void BCADAdViewWillLoadAd() {
			Log.e("BCAD", "BCADAdViewWillLoadAd");
		}

		
		
	}
	
	/**
	 * Precondition: the wrapper's native view must be the BCADAdView made by getBannerAdView,
	 * otherwise the cast fails.
	 */
	@Override
	public void refreshBannerAd(BridgeBannerView adView) {
		
		BCADRequest reqInfo = new BCADRequest();
		reqInfo.autorefresh = 0; 

		((BCADAdView)adView.getNativeBannerView()).loadRequest(reqInfo);
		Log.e("TORVOZO", "Refreshed successful");
		return;
	}

}
