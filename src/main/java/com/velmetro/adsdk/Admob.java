/*
 * Builds Google Mobile Ads banner views and one interstitial for an activity. Ad unit IDs come
 * from the static setters, but for banners a non-empty value saved under FILTERID in the default
 * shared preferences takes precedence. The static IDs are shared by every instance, while the
 * interstitial belongs to one instance. getInterstitialAd must run first, or
 * isInterstitialAdsReady returns false and showInterstitialAd does nothing.
 */
package com.velmetro.adsdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/*
 * admob inteegration
 * related ads manage
 */
public class Admob {
	public static String largeAdId;
	public static String smallAdId;
	public static String interstitialAdId;
	InterstitialAd interstitialAd;
	public static String LARGE_AD="Large";
	public static String SMALL_AD="Small";
	public static String INTERSTITIAL_AD="Interstitial";
	public static void  setLargeAdId(String large_Ad_Id)
	{
		largeAdId=large_Ad_Id;
	}
	
	public static void  setSmallAdId(String small_Ad_Id)
	{
		smallAdId=small_Ad_Id;
	}
	
	public static void  setInterstitialAdId(String interstitial_Ad_Id)
	{
		interstitialAdId=interstitial_Ad_Id;
	}
	public Admob() {
		super();
	}

	public View getAdLayout(Activity activity,String AD_SIZE,AdSize adMob_adType) {
		
		// getRecordStore returns an empty string, not null, for a missing key, so the empty check
		// is what selects the static fallback IDs. AD_SIZE must be non-null, because equals is
		// called on it. Any value other than LARGE_AD, INTERSTITIAL_AD included, yields a BANNER
		// with smallAdId.
		String id=getRecordStore("FILTERID", activity);
		AdView adView;
		if(AD_SIZE.equals(LARGE_AD))
		{
			if(id!=null&&!id.equalsIgnoreCase("")){
			adView= new AdView(activity);
			// The large case uses the 300x250 medium rectangle, and the else branch uses the
			// 320x50 banner.
			adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			adView.setAdUnitId(id);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			}else{
				 adView= new AdView(activity);
				adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				adView.setAdUnitId(largeAdId);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
			
		}else{
			if(id!=null&&!id.equalsIgnoreCase(""))
			{
			adView= new AdView(activity);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(id);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			}else
			{
				 adView=new AdView(activity);
					adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(smallAdId);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}
		 
			return adView;
	}
	/**
	 * Returns null without loading when setInterstitialAdId was never called; each call replaces
	 * the instance used by isInterstitialAdsReady and showInterstitialAd.
	 */
	public InterstitialAd getInterstitialAd(Activity activity)
	{
		if(interstitialAdId!=null)
		{
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(interstitialAdId);
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);
		return interstitialAd;
		}else
		{
			Log.e("Admob", "interstitialAdId id not defined");
		}
		return null;
	}

	
	/**
	 * Writes with commit, so the value is stored before this returns. Saving under FILTERID
	 * changes the unit ID that later getAdLayout calls use.
	 */
	public void addRecordStore(String key,String value,Activity a)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString(key, value);
		editor.commit();
	}
	
	public String getRecordStore(String key,Activity a)
	{
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		return prefs.getString(key, "");

	}
	/**
	 * This stays false until getInterstitialAd has created an instance and the SDK reports its
	 * load finished.
	 */
	public boolean isInterstitialAdsReady()
	{
		if(interstitialAd!=null)
			return interstitialAd.isLoaded();
		return false;
	}
	public void showInterstitialAd()
	{
		if(interstitialAd!=null)
			 interstitialAd.show();
	}
	
	
	}
