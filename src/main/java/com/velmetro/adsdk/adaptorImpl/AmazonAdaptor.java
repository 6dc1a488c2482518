/*
 * Adapts the Amazon mobile ads SDK to the adaptor interface as a lazily created singleton.
 * setUpAdIds registers the banner id as the app key and creates one interstitial. Its listener
 * moves AD_STATE from adload to adready, so showInterstitial shows only a loaded ad, and each
 * dismissal starts the next load. Banners from getBannerAdView are AdLayouts inside a
 * BridgeBannerView and are reloaded through refreshBannerAd. A second banner path swaps two
 * AdLayouts, currentAdView and nextAdView, when the next one finishes loading. RefreshRate and
 * RefreshHandler repeat loads every REFRESH_INTERVAL_IN_SEC seconds.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;
import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class AmazonAdaptor extends AbstractAdsProviderAdaptor implements
		AdsProviderAdaptor {

	private static AmazonAdaptor instance;
	InterstitialAd interstitialAd;
	RefreshRate ref;
	LinearLayout adViewContainer;
	boolean refresh = true;

	private AdLayout currentAdView;
	private AdLayout nextAdView;
	private static final String LOG_TAG = "AMZON AD SDK";
	/**
	 * Interstitial state: 0 before any load, adload (1) once a request starts, adready (2) after
	 * onAdLoaded.
	 */
	int AD_STATE = 0;
	int adload = 1, adready = 2, adshow = 3;

	RefreshHandler handler;

	private AmazonAdaptor() {

	}

	public static AmazonAdaptor getInstance() {
		if (instance == null)
			instance = new AmazonAdaptor();

		return instance;
	}

	@Override
	public void init(Activity context, String bannerAdId,
			String largeAdId, String interstitialAdId, String punlisherAdId) {
		initializeAdIds(context, bannerAdId, largeAdId, interstitialAdId,
				punlisherAdId);
		// The handler is created after initializeAdIds, so it is still null while setUpAdIds and
		// the first loadInterstitials run. A no-argument Handler binds to the calling thread's
		// Looper, so init must run on a thread that has one.
		handler = new RefreshHandler();
	}

	@Override
	protected void setUpAdIds() {
		// The banner id doubles as the Amazon app key and is set before any AdLayout is created
		// here.
		AdRegistration.setAppKey(ID_BANNER_ADS);
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setListener(new SampleInterAdListener());
	}

	@Override
	public BridgeBannerView getBannerAdView(Activity context) {

		BridgeBannerView bridgeBanner = new BridgeBannerView(context, this);

		FrameLayout.LayoutParams LLParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		bridgeBanner.setOrientation(LinearLayout.VERTICAL);
		bridgeBanner.setLayoutParams(LLParams);

		// loadAd is called with no listener attached, so this banner reports no load events. The
		// returned wrapper is vertical, full width and wraps its content height.
		AdLayout ad = new AdLayout(context);
		ad.loadAd();

		bridgeBanner.setNativeBannerView(ad);
		return bridgeBanner;

		
	}

	@Override
	public boolean showInterstitial() {
		boolean isloaded = false;
		// Shows only after onAdLoaded has set adready. The state is not reset here; it stays
		// adready until onAdDismissed calls loadInterstitials, which sets adload.
		if (interstitialAd != null && AD_STATE == adready) {
			interstitialAd.showAd();
			isloaded = true;
		}

		return isloaded;
	}

	@Override
	public View getLargeAdView() {
		// Returns null because this provider offers no large ad format.
		return null;
	}

	@Override
	protected void loadInterstitials() {
		if (interstitialAd != null) {
			interstitialAd.loadAd();
			AD_STATE = adload;
		}
	}

	/**
	 * Builds a fresh AdLayout in nextAdView and loads it; SampleAdListener.onAdLoaded makes it
	 * visible, not this method.
	 */
	private void loadAd() {
		nextAdView = new AdLayout(context);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		nextAdView.setLayoutParams(layoutParams);
		nextAdView.setListener(new SampleAdListener());
		nextAdView.loadAd();
	}

	private void showCurrentAd() {

		adViewContainer.addView(currentAdView);
	}

	/**
	 * Removes the visible ad, swaps the two references so the old view becomes nextAdView, then
	 * adds the new current view to the container.
	 */
	private void showNextAd() {
		adViewContainer.removeView(currentAdView);

		AdLayout tmp = currentAdView;
		currentAdView = nextAdView;
		nextAdView = tmp;
		showCurrentAd();
	}

	@Override
	public void refreshBannerAd(BridgeBannerView adview) {
		// Expects the wrapper's native view to be an AdLayout, as getBannerAdView makes it; a view
		// from another provider would fail the cast.
		AdLayout ad = (AdLayout) adview.getNativeBannerView();

		ad.loadAd();
		Log.e("AMAZON", "Refreshed successful");
	}

	/**
	 * Loads a new ad every refresh interval while refresh is enabled.
	 */
	class RefreshRate extends Thread {
		/**
		 * Loops while refresh is true: it requests an ad, then sleeps REFRESH_INTERVAL_IN_SEC*1000
		 * ms (20000 ms by default). Exceptions, including interruption, are printed and the loop
		 * goes on.
		 */
		public void run() {

			while (refresh) {

				try {
					loadAd();

					Log.e("AMAZON AD Refresh", "CALL==============");
					Thread.sleep(REFRESH_INTERVAL_IN_SEC * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

	class SampleAdListener extends DefaultAdListener {

		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {
			Log.i(LOG_TAG, adProperties.getAdType().toString()
					+ " ad loaded successfully.");
			// On the first success nextAdView becomes current and nextAdView is cleared; later
			// successes swap the two views through showNextAd.
			if (currentAdView != null) {
				showNextAd();
			} else {
				currentAdView = nextAdView;
				nextAdView = null;
				showCurrentAd();
			}

		}

		public void onAdFailedToLoad(Ad ad, AdError error) {

			Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode()
					+ ", Message: " + error.getMessage());
		}

		public void onAdExpanded(Ad ad) {
			Log.i(LOG_TAG, "Ad expanded.");
		}

		public void onAdCollapsed(Ad ad) {
			Log.i(LOG_TAG, "Ad collapsed.");
		}
	}

	class SampleInterAdListener extends DefaultAdListener {

		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {
			Log.i(LOG_TAG, adProperties.getAdType().toString()
					+ " ad loaded successfully.");

			// This state enables showInterstitial. A failed load leaves AD_STATE at adload, so
			// nothing is shown until a later load succeeds.
			AD_STATE = adready;

		}

		public void onAdFailedToLoad(Ad view, AdError error) {

			Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode()
					+ ", Message: " + error.getMessage());

		}

		@Override
		public void onAdDismissed(Ad ad) {
			Log.i(LOG_TAG, "Ad has been dismissed by the user.");

			// Starts the next interstitial load as soon as the shown one is dismissed.
			loadInterstitials();

		}
	}

	class RefreshHandler extends Handler {
		private static final int MSG_REFRESH_BANNER = 4;
		private boolean handlerStarted;
		/**
		 * Weak references let registered layouts be garbage-collected. Cleared entries stay in the
		 * vector and are skipped on each pass.
		 */
		private Vector<WeakReference<LinearLayout>> bannerViews = new Vector<WeakReference<LinearLayout>>();

		public RefreshHandler() {
		}

		public void addBannerView(LinearLayout adView) {
			bannerViews
					.add(new WeakReference<LinearLayout>(adView));
			// The first registration starts the cycle; later registrations only join the list.
			if (!handlerStarted) {
				onResume();
				handlerStarted = true;
			}
		}

		/**
		 * Each MSG_REFRESH_BANNER reloads the first child of every live layout, cast to AdLayout,
		 * then posts itself again. The cycle runs until onPause removes the pending messages.
		 */
		public void handleMessage(Message msg) {

			AdLayout adlayout;
			switch (msg.what) {
			case MSG_REFRESH_BANNER:
				for (int i = 0; i < bannerViews.size(); i++) {
					WeakReference<LinearLayout> bannerViewRef = bannerViews.get(i);
					if (bannerViewRef != null) {
						LinearLayout adView = bannerViewRef.get();

						if (adView != null) {

							adlayout = (AdLayout) adView.getChildAt(0);
							adlayout.loadAd();

						}

					}
				}
				// Send another message to refresh these ad views again
				// after the given delay.
				sendEmptyMessageDelayed(MSG_REFRESH_BANNER,REFRESH_INTERVAL_IN_SEC * 1000);
			}
		}

		/**
		 * Pause the ad refresh cycle.
		 */
		public void onPause() {
			removeMessages(MSG_REFRESH_BANNER);
		}

		/**
		 * Start the ad refresh cycle.
		 */
		public void onResume() {
			// Sends the message at once, so the first refresh runs without waiting an interval.
			// Each call starts another chain of messages, so two calls with no onPause between
			// them refresh twice as often.
			sendEmptyMessage(MSG_REFRESH_BANNER);
		}
	}

}
