/*
 * Wraps the Google Mobile Ads SDK behind the adaptor interface as a lazily created singleton. init
 * stores the ids through the base class, which then runs setUpAdIds to build the interstitial and
 * loadInterstitials to request its first ad. Each banner and medium-rectangle view is built fresh
 * per call with its own request. The single interstitial is reloaded after every close, so a later
 * showInterstitial finds a ready ad. A second interstitial set up by myCall is shown only through
 * show.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 
 * @Description:このクラスは「com.velmetro.adsdk.adaptor」インタフェースを実装する、Googleアドモバ広告プロバイダのフォームでアダプタを提供します。
 * 
 */
public class AdMobAdaptor extends AbstractAdsProviderAdaptor implements
		AdsProviderAdaptor {

	InterstitialAd interstitialAd;
	InterstitialAd myInterstitialAd;

	private static AdMobAdaptor instance;

	private AdMobAdaptor() {

	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards, so the context
	 * and ids from init are shared by every caller.
	 */
	public static AdMobAdaptor getInstance() {
		if (instance == null)
			instance = new AdMobAdaptor();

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

		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(ID_INTERSTITIAL_ADS);
		// Reloading in onAdClosed keeps one ad queued: each show uses up the loaded ad, and the
		// next request starts as soon as the user dismisses it.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				super.onAdClosed();
				Log.e("ADMOB ADAPTOR", "Ad onAdClosed");

				loadInterstitials();

			}

			public void onAdLoaded() {
				super.onAdLoaded();
				Log.e("ADMOB ADAPTOR", "Ad Loaded");
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("ADMOB ADAPTOR", "ERROR" + errorCode);
			}
		});
	}

	@Override
	public BridgeBannerView getBannerAdView(Activity context) {

		// Each call creates and loads a new AdView, so repeated calls send repeated requests. The
		// banner is wrapped in a BridgeBannerView that is full width and wraps its content height.
		AdView adView = new AdView(context);

		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(ID_BANNER_ADS);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		BridgeBannerView bridgeBanner = new BridgeBannerView(context, this);

		LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		bridgeBanner.setLayoutParams(LLParams);
		bridgeBanner.setNativeBannerView(adView);
		return bridgeBanner;
	}

	@Override
	public boolean showInterstitial() {

		boolean isloaded = false;

		// Returns false without showing anything when setUpAdIds has not built the ad or its load
		// has not finished, so the caller can tell whether an ad appeared.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			isloaded = true;
		}

		return isloaded;
	}

	@Override
	public View getLargeAdView() {

		// Uses the context saved at init rather than a parameter, so init must come first. It
		// returns the raw AdView without a BridgeBannerView wrapper.
		AdView adView = new AdView(context);

		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId(ID_LARGE_ADS);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		return adView;
	}

	@Override
	protected void loadInterstitials() {

		// Skips the request when no interstitial has been built. Because the base class calls
		// setUpAdIds first, the first load from init always finds one.
		if (interstitialAd != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			Log.e("ADMOB ADAPTOR", "load request");
		}

	}

	/**
	 * Banner refresh is a no-op for this provider.
	 */
	@Override
	public void refreshBannerAd(BridgeBannerView adView) {

	}

	/**
	 * Precondition: myCall must have run first, otherwise myInterstitialAd is null.
	 */
	public void show() {

		myInterstitialAd.show();

	}

	/**
	 * Builds a second interstitial, separate from interstitialAd, on the given context and
	 * requests an ad right away; unlike the main one, it is not reloaded after it closes.
	 */
	public void  myCall(Context context)
	{
		myInterstitialAd = new InterstitialAd(context);
		myInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
		myInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				super.onAdClosed();
				Log.e("ADMOB ADAPTORrrr", "Ad onAdClosed");
			}

			public void onAdLoaded() {
				super.onAdLoaded();
				Log.e("ADMOB ADAPTORrrr", "Ad Loaded");
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("ADMOB ADAPTORrrr", "ERROR" + errorCode);
			}
		});
		
		AdRequest adRequest = new AdRequest.Builder().build();
		myInterstitialAd.loadAd(adRequest);
	}

}
