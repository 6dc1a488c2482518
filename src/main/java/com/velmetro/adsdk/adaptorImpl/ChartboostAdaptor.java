/*
 * Adapts the Chartboost SDK to the adaptor interface for interstitials only: banner and large
 * views return null and banner refresh does nothing. init does not open a Chartboost session.
 * setUpInterstitials must be called once with an activity; it starts the session and caches the
 * first interstitial. After that, showInterstitial shows the cached ad and the delegate recaches
 * after each dismissal. The banner and large id slots are passed to Chartboost as the two
 * credentials of onCreate.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

public class ChartboostAdaptor extends AbstractAdsProviderAdaptor implements
		AdsProviderAdaptor {

	/**
	 * Lazily created singleton, so every caller shares cb and the delegate.
	 */
	private static ChartboostAdaptor instance;

	  Chartboost cb;
	  String TAG="CHARTBOOST";
	private ChartboostAdaptor() {

	}

	public static ChartboostAdaptor getInstance() {
		if (instance == null)
			instance = new ChartboostAdaptor();

		return instance;
	}

	@Override
	public void init(Activity context, String bannerAdId,
			String largeAdId, String interstitialAdId, String punlisherAdId) {
		initializeAdIds(context, bannerAdId, largeAdId, interstitialAdId,
				punlisherAdId);
	}

	/**
	 * Left empty, so init only stores ids and nothing loads until setUpInterstitials runs.
	 */
	@Override
	protected void setUpAdIds() {
	}

	@Override
	public BridgeBannerView getBannerAdView(Activity context) {
		
		// Returns null, so a caller must check for null or use a fallback before adding the view
		// to a layout.
		return null;
	}

	@Override
	public boolean showInterstitial() {
		// Requires setUpInterstitials to have run, otherwise cb is null; reports whether a cached
		// ad was there to show.
		boolean shown = cb.hasCachedInterstitial();
		// Chartboost is asked to show even when nothing is cached; the return value reflects only
		// the cache check made just before.
		cb.showInterstitial();
		return shown;
	}

	@Override
	public View getLargeAdView() {
		return null;
	}

	@Override
	protected void loadInterstitials() {

	}

	@Override
	public void refreshBannerAd(BridgeBannerView adView) {
		
	}

	public void setUpInterstitials(Activity context)
	{
		// The guard means only the first call sets the context, opens the session and requests the
		// first cache. Later calls do nothing, even with another activity.
		if ( cb == null)
		{
			this.context=context;
			cb =Chartboost.sharedChartboost();
			cb.onStart(this.context);
		    // onStart runs before onCreate here. The banner and large ids are passed as the two
		    // string arguments of onCreate, together with the delegate defined below.
		    cb.onCreate(context,ID_BANNER_ADS,ID_LARGE_ADS,chartBoostDelegate);
		    
			// The session starts before the cache request, so the first ad download begins as
			// setup finishes.
			cb.startSession();
			cb.cacheInterstitial();
			
		}
	    
	}
	
	/**
	 * Handles Chartboost events: most callbacks only log, while the boolean ones decide what the
	 * SDK may do.
	 */
	private  ChartboostDelegate chartBoostDelegate = new ChartboostDelegate(){

		// Returning true lets every location display and request interstitials; the more-apps
		// hooks below return false, which turns that feature off.
		public boolean shouldDisplayInterstitial(String location) 
		{
			Log.i(ChartboostAdaptor.this.TAG,"shouldDisplayInterstitial " + location + "'?");
			return true;
		}
		 
		public boolean shouldRequestInterstitial(String location) 
		{
			Log.i(ChartboostAdaptor.this.TAG,"shouldRequestInterstitial " + location + "'?");
			return true;
		}
		 
		public void didCacheInterstitial(String location) 
		{
			Log.i(ChartboostAdaptor.this.TAG,"didCacheInterstitial " + location + "' CACHED");
		}

		public void didFailToLoadInterstitial(String location)
		{
		Log.i(ChartboostAdaptor.this.TAG,"didFailToLoadInterstitial '" + location + "' REQUEST");	
		}
		// Recaching on dismissal keeps one interstitial ready for the next showInterstitial.
		public void didDismissInterstitial(String location)
		{ cb.cacheInterstitial(); 
		Log.i(ChartboostAdaptor.this.TAG,"didDismissInterstitial '" + location + "' REQUEST");
		}
		
		public void didCloseInterstitial(String location)
		{
		Log.i(ChartboostAdaptor.this.TAG,"didCloseInterstitial '" + location + "' REQUEST");	
		}
		
		public void didClickInterstitial(String location)
		{
		Log.i(ChartboostAdaptor.this.TAG,"didClickInterstitial '" + location + "' REQUEST");	
		}
		
		public void didShowInterstitial(String location)
		{
		Log.i(ChartboostAdaptor.this.TAG,"didShowInterstitial '" + location + "' REQUEST");	
		}
		
		public void didFailToLoadUrl(String url)
		{
		Log.i(ChartboostAdaptor.this.TAG,"didFailToLoadUrl '" + url + "' REQUEST");	
		}

		public boolean shouldDisplayLoadingViewForMoreApps() 
		{
		Log.i(ChartboostAdaptor.this.TAG,"shouldDisplayLoadingViewForMoreApps REQUEST");	
		return false;
		}
		public boolean shouldRequestMoreApps() 
		{
			Log.i(ChartboostAdaptor.this.TAG,"shouldRequestMoreApps REQUEST");	
			return false;
		}
		
		public boolean  shouldDisplayMoreApps()
		{
			Log.i(ChartboostAdaptor.this.TAG,"shouldDisplayMoreApps REQUEST");	
		return false;
		}
		
		public  void didFailToLoadMoreApps ()
		{
			Log.i(ChartboostAdaptor.this.TAG,"didFailToLoadMoreApps REQUEST");	

		}
		
		public  void didCacheMoreApps ()
		{
			Log.i(ChartboostAdaptor.this.TAG,"didCacheMoreApps REQUEST");	

		}
		
		public  void didDismissMoreApps ()
		{
			Log.i(ChartboostAdaptor.this.TAG,"didDismissMoreApps REQUEST");	
		}
		
		public  void didCloseMoreApps ()
		{
			Log.i(ChartboostAdaptor.this.TAG,"didCloseMoreApps REQUEST");	

		}
		
		public  void didClickMoreApps ()
		{
			Log.i(ChartboostAdaptor.this.TAG,"didClickMoreApps REQUEST");	
		}
		public   void didShowMoreApps ()
		{
			Log.i(ChartboostAdaptor.this.TAG,"didShowMoreApps REQUEST");	

		}

		// Returning true allows interstitial requests in the app's first session too.
		public  boolean shouldRequestInterstitialsInFirstSession()
		{
			Log.i(ChartboostAdaptor.this.TAG,"shouldRequestInterstitialsInFirstSession REQUEST");	
			return true;
			
			
		}
		
		
	};

}
