/*
 * Shows Amazon banner ads in a container supplied by the caller and manages one Amazon
 * interstitial. Both depend on the static app key that setBannerAdsAppKey must set before
 * getAdLayout or getInterstitialAd is called. For banners, a background thread posts loadAd to the
 * UI thread every 30 seconds. Each request builds a fresh AdLayout in nextAdView, and when it
 * loads, SampleAdListener swaps it with the view on screen, so two views alternate. onDistroy
 * clears the volatile refresh flag, which ends this loop, and destroys the view being shown.
 */
package com.velmetro.adsdk;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;

public class AmazonAd {
	Admob admob;
	static String APP_KEY;
	private static final String LOG_TAG = "AMZON AD SDK";
	private AdLayout currentAdView;
	private AdLayout nextAdView;
	Activity activity;
	ViewGroup adViewContainer;
	AdStart adStart;
	InterstitialAd interstitialAd;
	/**
	 * AD_STATE is set to 0 by each getInterstitialAd, to adload once a load is requested, and to
	 * adshow after showInterstitialAd.
	 */
	int AD_STATE = 0;
	int adload = 1;
	int adshow = 2;
	RefreshRate ref;
	/**
	 * Volatile, so the RefreshRate thread sees the write from onDistroy. The loop checks it once
	 * per 30-second cycle.
	 */
	volatile boolean refresh = true;

	public static String LARGE_AD = "Large";
	public static String SMALL_AD = "Small";
	public static String INTERSTITIAL_AD = "Interstitial";

	public static void setBannerAdsAppKey(String APP_KEYS) {
		try {
			APP_KEY = APP_KEYS;
			AdRegistration.enableTesting(true);
			AdRegistration.setAppKey(APP_KEYS);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getAdLayout(Activity activity, ViewGroup v) {
		this.activity = activity;
		this.adViewContainer = v;
		// The first view is added empty and never loads on its own; a banner appears only after a
		// RefreshRate load succeeds and is swapped in. The view is created even without a key, so
		// onDistroy can still destroy it.
		this.currentAdView = new AdLayout(activity);
		if(APP_KEY!=null)
		{
		v.addView(this.currentAdView);
		// Each call starts a new thread, and they all share the refresh flag. Once onDistroy has
		// run, a newly started thread exits at once, because refresh is never set back to true.
		ref = new RefreshRate();
		ref.start();
		}else
		{
			
			Log.e("Amaozn", "Amazon App key not defined");
		}
	}

	public InterstitialAd getInterstitialAd(Activity activity, AdStart adStarts) {

		this.activity = activity;
		AD_STATE = 0;
		adStart = adStarts;
		interstitialAd = new InterstitialAd(activity);
		if(APP_KEY!=null)
		{
		interstitialAd.loadAd();
		AD_STATE = adload;
		interstitialAd.setListener(new SampleInterAdListener());
		}else
		{
			
			Log.e("Amaozn", "Amazon App key not defined");
		}
		return interstitialAd;
	}

	/**
	 * Only checks that an instance exists and does not ask the SDK for its load state. So this is
	 * true right after getInterstitialAd, even without a key.
	 */
	public boolean isInterstitialAdsReady() {
		if (interstitialAd != null)
			return true;
		return false;
	}

	public void showInterstitialAd() {
		if (interstitialAd != null) {

			interstitialAd.showAd();

			// A new load is requested right after showing, so the next showAd already has a
			// request under way.
			interstitialAd.loadAd();
			AD_STATE = adshow;
		}else
		{
			
			Log.e("Amaozn", "Amazon App key not defined");
		}
	}

	public void onDistroy() {
		refresh = false;
		if (currentAdView != null)
			currentAdView.destroy();

	}

	class SampleAdListener extends DefaultAdListener {
		@Override
		public void onAdLoaded(Ad ad, final AdProperties adProperties) {

			Log.i(LOG_TAG, adProperties.getAdType().toString()
					+ " ad loaded successfully.");
			// A loaded view replaces the one on screen, and the old one is kept in nextAdView
			// until loadAd destroys it.
			if (currentAdView != null) {
				showNextAd();
			} else {
				/*
				 * At this point we have a second ad view that's successfully
				 * loaded, though we've never shown the first one. We show the
				 * first one here.
				 */

				currentAdView = nextAdView;
				nextAdView = null;

				showCurrentAd();
			}
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {
			Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode()
					+ ", Message: " + error.getMessage());
		}

		@Override
		public void onAdExpanded(Ad ad) {
			Log.i(LOG_TAG, "Ad expanded.");
		}

		@Override
		public void onAdCollapsed(Ad ad) {
			Log.i(LOG_TAG, "Ad collapsed.");
		}
	}

	/**
	 * Run on the main thread for the RefreshRate thread; the view left from the last swap is
	 * destroyed before a new one is built.
	 */
	private void loadAd() {
		if (nextAdView != null)
			nextAdView.destroy();
		nextAdView = new AdLayout(activity);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		nextAdView.setLayoutParams(layoutParams);

		nextAdView.setListener(new SampleAdListener());
		nextAdView.loadAd();
	}

	private void showCurrentAd() {
		// Needs the adViewContainer set by getAdLayout. Android rejects a child that already has a
		// parent, which is why showNextAd removes the old view before this add.
		adViewContainer.addView(currentAdView);
	}

	private void showNextAd()

	{
		adViewContainer.removeView(currentAdView);

		/*
		 * Swap the two ad views.
		 */
		AdLayout _tmp = currentAdView;
		this.currentAdView = nextAdView;
		nextAdView = _tmp;

		showCurrentAd();
	}


	class RefreshRate extends Thread {

		public void run() {

			while (refresh) {
				try {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							loadAd();
						}
					});
					Log.e("AMAZON AD Refresh", "CALL==============");
					// The load is posted before the sleep, so the first request goes out as soon
					// as the thread starts. An interrupt is caught and the loop continues while
					// refresh stays true.
					Thread.sleep(30000); // sleep for 30 seconds
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	/**
	 * Only logs. It does not change AD_STATE or call adStart.
	 */
	class SampleInterAdListener extends DefaultAdListener {
		@Override
		public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
			Log.i(LOG_TAG, adProperties.getAdType().toString()
					+ " ad loaded successfully.");
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {
			Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode()
					+ ", Message: " + error.getMessage());
		}

		@Override
		public void onAdDismissed(Ad ad) {
			Log.i(LOG_TAG, "Ad has been dismissed by the user.");

		}
	}

}
