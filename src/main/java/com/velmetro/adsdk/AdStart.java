/*
 * Sets up ad providers from a JSON distribution and hands out banner views and interstitials
 * through static state. One initialize overload parses a caller-supplied distribution. The other
 * starts a background fetch and then loads the cached copy from shared preferences. Both fall back
 * to a built-in JSON string when parsing fails. loadDistribution fills three statics shared by
 * every later call: the banner adaptor, a table of adaptors keyed by provider name, and the
 * interstitial Distribution. showInterstitial asks that Distribution for the next network and
 * calls its adaptor. The private instance methods pick a banner or full-screen ad by stored
 * provider name and store-type string, and interstitial readiness and display rely on an earlier
 * load call.
 */
package com.velmetro.adsdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;
import com.velmetro.adsdk.adaptorImpl.AbstractAdsProviderAdaptor;
import com.velmetro.adsdk.adaptorImpl.AdMobAdaptor;
import com.velmetro.adsdk.adaptorImpl.AmazonAdaptor;
import com.velmetro.adsdk.adaptorImpl.BridgeBannerView;
import com.velmetro.adsdk.adaptorImpl.TorvoZoAdaptor;
import com.velmetro.adsdk.adaptorImpl.ChartboostAdaptor;
import com.velmetro.adsdk.adaptorImpl.InMobiAdaptor;
import com.velmetro.adsdk.adaptorImpl.MileniumMediaAdaptor;
import com.velmetro.adsdk.adaptorImpl.SmaatoAdaptor;
import com.velmetro.adsdk.distribution.AdNetwork;
import com.velmetro.adsdk.distribution.Distribution;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdStart {

	public static final String AD_SERVER_URL = "http://ads.example:8080/AdControlServiceBridge/adbridgeservice";
	/**
	 * Provider names are matched case-insensitively against the "provider" and "adprovider" values
	 * in the distribution JSON and against stored preference values.
	 */
	public static String ADMOB = "ADMOB";
	public static String MMEDIA = "MMEDIA";
	public static String INMOBI = "INMOBI";
	public static String SMAATO = "SMAATO";
	public static String INNERACTIVE = "INNERACTIVE";
	public static String TORVOZO = "TORVOZO";
	public static String MOBCLIX = "MOBCLIX";
	public static String LEADBOLT_INT = "LEADBOLT";
	public static String CHARTBOOST_INT = "CHARTBOOST";
	public static String TAPIT_INT = "TAPIT";
	public static String AMAZON = "AMAZON";
	
	/**
	 * Store-type strings compared with equals, so case matters, unlike the StoreType names below.
	 */
	public static String APP_STORE_GOOGLE = "Google";
	public static String APP_STORE_SAMSUNG= "Samsung";
	public static String APP_STORE_AMAZON = "Amazon";
	
	InterstitialCallback interstitialCallback;
	
	Admob admob;
	AmazonAd amazonAd;
	AmazonAd amazonBannerAd;
	
	/**
	 * Each toString returns the upper-case name sent as the "storeType" form field when fetching
	 * the distribution.
	 */
	public enum StoreType {
	    GOOGLE {
	        public String toString() {
	            return "GOOGLE";
	        }
	    },
	    SAMSUNG {
	    	public String toString() {
	    		return "SAMSUNG";
	    	}
	    },
	    AMAZON {
	    	public String toString() {
	    		return "AMAZON";
	    	}
	    },
	    OTHER {
	        public String toString() {
	            return "OTHER";
	        }
	    }
	    
	}
	
	/**
	 * Set by loadDistribution; showInterstitial returns false while it is still null.
	 */
	private static Distribution interstitial_distribution;
	private static AdsProviderAdaptor bannerProviderAdaptor;
	private static Hashtable<String, AdsProviderAdaptor> adAdaptors;
	
	//  preloaded distribution
	private static void loadPrebundledDistribution(Activity context) {
		
		adAdaptors = new Hashtable<String, AdsProviderAdaptor>();
		
		// Same shape a downloaded distribution must have: a banner_provider object,
		// chartboost_details, and an interstitial_dist array whose dist_percent values, here 0 and
		// 100, become the Distribution weights.
		String prebundleDistribution = "{\"banner_provider\": {\"provider\": \"admob\",\"fallthru_provider\": \"mmedia\",\"banner_id\": \"YOUR_ADMOB_AD_UNIT_ID\",\"large_id\": \"YOUR_ADMOB_AD_UNIT_ID\",\"interstitial_id\": \"YOUR_ADMOB_AD_UNIT_ID\",\"refresh_rate\": 30},\"chartboost_details\": {\"appkey\": \"YOUR_CHARTBOOST_APP_KEY\",\"app_sign\": \"YOUR_CHARTBOOST_APP_SIGNATURE\"},\"interstitial_dist\": [{ \"adprovider\": \"mmedia\",\"banner_id\": \"YOUR_MMEDIA_APID\",\"large_id\": \"YOUR_MMEDIA_APID\",\"interstitial_id\": \"YOUR_MMEDIA_APID\",\"dist_percent\": \"0\"},{ \"adprovider\": \"admob\",\"banner_id\": \"YOUR_ADMOB_AD_UNIT_ID\",\"large_id\": \"YOUR_ADMOB_AD_UNIT_ID\",\"interstitial_id\": \"YOUR_ADMOB_AD_UNIT_ID\",\"dist_percent\": \"100\"}]}";
		
		loadDistribution(context, prebundleDistribution);		
	}
	
	
	
	/**
	 * Returns false on any parse or init failure. adAdaptors is replaced first, and entries added
	 * before the failure, as well as a banner adaptor already set, stay in place.
	 */
	private static boolean loadDistribution(Activity context, String jsonStr) {
		
		Log.e("ADSDK", "loading distribution");
		
		adAdaptors = new Hashtable<String, AdsProviderAdaptor>();
		
		try {
			JSONObject distjson = new JSONObject(jsonStr);
			
			JSONObject bannerJSon = distjson.getJSONObject("banner_provider");
			
			// Get the refresh rate and the banner provider name
			AbstractAdsProviderAdaptor.REFRESH_INTERVAL_IN_SEC = bannerJSon.getInt("refresh_rate");
			
			String bannerProviderName = bannerJSon.getString("provider");
			String fallthruProvider = bannerJSon.getString("fallthru_provider");
			String publisherid=null;
			
			// Only a smaato provider has a "publisher_id" field read; every other provider gets
			// null.
			if (bannerProviderName.equalsIgnoreCase("smaato")) {
				publisherid = bannerJSon.getString("publisher_id");
			}
			
			String bannerid = bannerJSon.getString("banner_id");
			String largeid = bannerJSon.getString("large_id");
			String interstitialid= bannerJSon.getString("interstitial_id");
			
			bannerProviderAdaptor = getAdsAdaptor(bannerProviderName);
			bannerProviderAdaptor.init(context, bannerid, largeid, interstitialid, publisherid);
			
			// set the interstitial distribution
			JSONArray distArray = distjson.getJSONArray("interstitial_dist");
			
			AdNetwork adNetworks[] = new AdNetwork[distArray.length()];
			
			for (int i=0; i< adNetworks.length; i++) {
				JSONObject adNetworkJson = distArray.getJSONObject(i);
				
				String name = adNetworkJson.getString("adprovider");
				
				String publisher_id = null;
				if (name.equalsIgnoreCase("smaato")) {
					publisher_id = adNetworkJson.getString("publisher_id");
				}
				
				String banner_id = adNetworkJson.getString("banner_id");
				String large_id = adNetworkJson.getString("large_id");
				String interstitial_id = adNetworkJson.getString("interstitial_id");
				// dist_percent may be a JSON string, as in the built-in data, because getInt
				// converts numeric strings.
				int dist_percentage = adNetworkJson.getInt("dist_percent");
				
				adNetworks[i] = new AdNetwork(name, dist_percentage);
				
			    // add the adaptor to available list
				AdsProviderAdaptor adaptor = getAdsAdaptor(name);
				adaptor.init(context, banner_id, large_id, interstitial_id, publisher_id);
				
				// Keys are the adprovider strings exactly as written in the JSON; Hashtable
				// lookups are case-sensitive.
				adAdaptors.put(name, adaptor);
			}
			
			// Looks the fallthrough name up in the interstitial table. With the built-in data,
			// "mmedia" matches the first adprovider entry; a name missing from the table passes
			// null.
			bannerProviderAdaptor.setFallThruAdaptor(adAdaptors.get(fallthruProvider));
			
			JSONObject chartboostdetail = distjson.getJSONObject("chartboost_details");
			
			String appkey = chartboostdetail.getString("appkey");
			String sign = chartboostdetail.getString("app_sign");
			
			ChartboostAdaptor.getInstance().init(context, appkey, sign, "","");
				
			interstitial_distribution = new Distribution(adNetworks);
				
			Log.e("ADSDK", "distribution loaded");
				
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ADSDK", "distribution not loaded: ");
			return false;
		}
	}
	
	/**
	 * Uses the copy cached under "DISTRIBUTION_V2", and a missing key (null) or unparsable copy
	 * drops to the built-in distribution.
	 */
	private static void initializeAdaptors(Activity context) {
		
		String savedJSONstr = getRecordStore("DISTRIBUTION_V2", context);
		
		if (savedJSONstr != null && loadDistribution(context, savedJSONstr)) {
			return;
		}
		
		// if loading downloaded distribution fails lets attempt prebundled Distribution
		loadPrebundledDistribution(context);
		return;
	}
	
	
	//default public constructor
	public AdStart() {}
	
	/**
	 * A null or unparsable distribution string falls back to the built-in one.
	 */
	public static void initialize(Activity context, String appNickName, StoreType storetype, String distribution) {
		
		// Attempt to load distribution 
		if (distribution != null && loadDistribution(context, distribution)) {
			return;
		}
		
		loadPrebundledDistribution(context);
		Log.d("VELMETRO", "Prebundled Distribution loaded");
	}
	
	/**
	 * The fetch thread is not awaited, so initializeAdaptors may read a distribution stored by an
	 * earlier launch.
	 */
	public static void initialize(Activity context, String appNickName, StoreType storetype) {	
		startAdFiltering(context, appNickName, storetype);
		initializeAdaptors(context);
	}
	
	/**
	 * The call name "ADS_DISTRIBUTION_V2" gets a response that AdControlConnection caches under
	 * "DISTRIBUTION_V2".
	 */
	private static void startAdFiltering(Activity activity, String appNickName, StoreType storetype){
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
        nameValuePairs.add(new BasicNameValuePair("package", activity.getPackageName()));
        nameValuePairs.add(new BasicNameValuePair("appName", appNickName));
        nameValuePairs.add(new BasicNameValuePair("storeType", storetype.toString()));
        nameValuePairs.add(new BasicNameValuePair("cv", "v2"));
        new AdControlConnection(activity, "ADS_DISTRIBUTION_V2", null,nameValuePairs).start();
	}
	
	/**
	 * Uses the provider name stored under "PROVIDER" in shared preferences.
	 */
	private void getAdLayout(Activity activity, String Admob_adSize, AdSize adMob_adType, String storeType, ViewGroup addLayout){
		String previder=getRecordStore("PROVIDER",activity);
		
		getAdLayout(previder,activity,Admob_adSize,adMob_adType,storeType,addLayout);
	}
	
	private void getAdLayout(Activity activity, String Admob_adSize, String storeType, ViewGroup addLayout){
		String previder=getRecordStore("PROVIDER",activity);
		
		getAdLayout(previder,activity,Admob_adSize,null,storeType,addLayout);
	}
	
	
	private void getAdLayoutOne(String name,Activity activity, String admob_adSize,
			String storeType, ViewGroup addLayout) {
	  getAdLayout(name, activity, admob_adSize, null, storeType, addLayout);			
	}
	
	/**
	 * A small ad goes to the named network when that network's static id is set. In every other
	 * case the chosen ad is an INNERACTIVE large view for a LARGE_AD request, an AmazonAd banner
	 * for a small request in the APP_STORE_AMAZON store, or otherwise an Admob view. For example,
	 * "inmobi" with LARGE_AD in any store reaches the Admob branch.
	 */
	private void getAdLayout(String name,Activity activity, String admob_adSize, AdSize adMob_adType, String storeType ,ViewGroup addLayout){
		
		Log.e("AD_PROVIDER", name + admob_adSize+MMedia.mmAdId);
		if(name.equalsIgnoreCase(MMEDIA)&&MMedia.mmAdId!=null && admob_adSize== Admob.SMALL_AD){
			MMedia mm = new MMedia();
			View v = mm.getMMAdLayout(activity);
			if (v != null) {
				addLayout.addView(v);
			}
		}else if(name.equalsIgnoreCase(INMOBI)&&Inmobi.inMobiId!=null && admob_adSize== Admob.SMALL_AD){
			Inmobi inmobi = new Inmobi();
			View v = inmobi.getInMobiLayout(activity);
			if (v != null) {
				addLayout.addView(v);
			}
		}else if(name.equalsIgnoreCase(SMAATO)&&Smaato.adSpaceId!=null && Smaato.publisherId!=null && admob_adSize== Admob.SMALL_AD){
			Smaato smaato = new Smaato();
			View v = smaato.getSmaatoLayout(activity);
			if (v != null) {
				addLayout.addView(v);
			}
		}else if(name.equalsIgnoreCase(INNERACTIVE)&&InnerActive.appId!=null && admob_adSize== Admob.SMALL_AD){
				InnerActive inner = new InnerActive();
				View v = inner.getInnerActiveLayout(activity);
				if (v != null) {
					addLayout.addView(v);
				}
		}else if(name.equalsIgnoreCase(TORVOZO)&&TorvoZo.partnerId!=0 && admob_adSize== Admob.SMALL_AD){
			Log.e("TorvoZo", "Torvozo");
			TorvoZo torvoZo = new TorvoZo();
			View v = torvoZo.getBuzzityAdLayout(activity);
			if (v != null) {
				addLayout.addView(v);
			}
		}else{
		
		// Null size means the Admob view uses SMART_BANNER.
		if(adMob_adType == null){
			adMob_adType=AdSize.SMART_BANNER;
		}
		
			if(admob_adSize.equals(Admob.LARGE_AD) && name.equalsIgnoreCase(INNERACTIVE)){
				InnerActive inner = new InnerActive();
				View v = inner.getLargeInnerActiveLayout(activity);
				if (v != null) {
					addLayout.addView(v);
				}
				
			}else if(storeType.equals(APP_STORE_AMAZON) && admob_adSize== Admob.SMALL_AD){
				Log.e("AD_PROVIDER", "Amazon Small");
				// Kept in a field so onDistroyBannerAds can release it later.
				amazonBannerAd = new AmazonAd();
				amazonBannerAd.getAdLayout(activity, addLayout);
			}else{
				Log.e("AD_PROVIDER", "Admob Small");
				Admob admob = new Admob();
				
				View v = admob.getAdLayout(activity, admob_adSize,adMob_adType);
				if (v != null) {
					addLayout.addView(v);
				}
				
			}
		
		}
	}
	
	private void getInterstitialAds(Activity activity){
		
		String previder=getRecordStore("PROVIDER_INT",activity);
	
		if(previder==null || !previder.equals(CHARTBOOST_INT)){
			Log.e("ADSDK", "PROVIDER_INT not defined Defult is null");
		}
		
		
	}
	
	/**
	 * Replaces the amazonAd or admob field, which isInterstitialFullScreenAdsReady and
	 * interstitialFullScreenShow then use, so this must be called first for the same store type.
	 */
	private void getInterstitialFullScreenAds(Activity activity, String storeType){
		
		if(storeType.equals(APP_STORE_AMAZON)){
			amazonAd = new AmazonAd();
			amazonAd.getInterstitialAd(activity,this);
		}else{
			admob = new Admob();
			admob.getInterstitialAd(activity);
		}
		
	}
	
	private boolean isInterstitialFullScreenAdsReady(String storeType){
		boolean ready;
		if(storeType.equals(APP_STORE_AMAZON)){
			ready =amazonAd.isInterstitialAdsReady();
		}else if(storeType.equals(APP_STORE_SAMSUNG)){
			// The Samsung store reports ready without checking any ad object.
			ready = true;
		}else{
			ready =admob.isInterstitialAdsReady();
		}
		return  ready;
	}
	
	private void interstitialFullScreenShow(String storeType){
		if(storeType.equals(APP_STORE_AMAZON)){
			if(amazonAd!=null){
				amazonAd.showInterstitialAd();
			}
		}else{
			if(admob!=null){
				admob.showInterstitialAd();
			}
		}
		
	}
	
	private void onDistroyBannerAds(String storeType){
		if(storeType.equals(APP_STORE_AMAZON)){
			if(amazonBannerAd!=null){
				amazonBannerAd.onDistroy();
			}
		}
	}
	
	private void addRecordStore(String key, String value, Activity activity) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();		    
	}


	private static String getRecordStore(String key, Activity activity) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		// A null default lets initializeAdaptors tell a missing distribution from a stored one.
		return settings.getString(key, null);
	}
	
	private void setInterstitialCallback(InterstitialCallback interstitialCallback) {
		this.interstitialCallback = interstitialCallback;
	}
	
	
	private static View getBannerAd(Activity context, String provider) {
		
		if (isValidProvider(provider)) {
			AdsProviderAdaptor providerAdaptor = adAdaptors.get(provider);
			return providerAdaptor.getBannerAdView(context);
		}
		return null;
	}
	
	
	/**
	 * Case-insensitive check against five provider names.
	 */
	private static boolean isValidProvider(String provider) {
		
		
		return (provider.equalsIgnoreCase(CHARTBOOST_INT) ||
				provider.equalsIgnoreCase(ADMOB) ||
				provider.equalsIgnoreCase(INMOBI) ||
				provider.equalsIgnoreCase(MMEDIA) ||
				provider.equalsIgnoreCase(AMAZON));
	}
	
	public static void seekInterstitialOnAppExit(Activity activity) {
		
	}
	public static void showInGameInterstitial() {
		ChartboostAdaptor.getInstance().showInterstitial();
	}
	
	public static void setUpInGameInterstitial(Activity activity) {
		ChartboostAdaptor.getInstance().setUpInterstitials(activity);
	}
	
	/**
	 * Returns false when no distribution is loaded; otherwise returns whatever the chosen
	 * adaptor's showInterstitial returns.
	 */
	public static boolean showInterstitial(){
		boolean ret = false;
		
		if (interstitial_distribution != null) {
			
		 String provider = interstitial_distribution.getNextAdNetwork();
		 
		 AdsProviderAdaptor adaptor = adAdaptors.get(provider);
		 
		 Log.e("ADSDK--DISTRIBUTION::", provider);
		 
		 ret = adaptor.showInterstitial();
		}
		
		return ret;
	}
	
	public static void seekInterstitial() {
		
	}
	
	/**
	 * Requires a prior successful loadDistribution, which sets bannerProviderAdaptor.
	 */
	public static BridgeBannerView getBanner(Activity activity) {
		
		return bannerProviderAdaptor.getBannerAdView(activity);
	}
	
	public static View getLargeAd() {
		
		return bannerProviderAdaptor.getLargeAdView();
	}
	
	/**
	 * Case-insensitive name match; any unrecognised name, including INNERACTIVE, gets the
	 * AdMobAdaptor instance.
	 */
	private static AdsProviderAdaptor getAdsAdaptor(String name) {
		AdsProviderAdaptor ad = null;
		
		if (name.equalsIgnoreCase(ADMOB)) {
			ad = AdMobAdaptor.getInstance();
		} else if (name.equalsIgnoreCase(MMEDIA)) {
			ad = MileniumMediaAdaptor.getInstance();
		} else if (name.equalsIgnoreCase(CHARTBOOST_INT)) {
			ad = ChartboostAdaptor.getInstance();
		} else if (name.equalsIgnoreCase(AMAZON)) {
			ad = AmazonAdaptor.getInstance();
		} else if (name.equalsIgnoreCase(TORVOZO)) {
			ad = TorvoZoAdaptor.getInstance();
		}else if (name.equalsIgnoreCase(INMOBI)) {
			ad = InMobiAdaptor.getInstance();
		} else if (name.equalsIgnoreCase(SMAATO)) {
			ad = SmaatoAdaptor.getInstance();
		}else {
			ad = AdMobAdaptor.getInstance();
		}
		
		return ad;
	}
	
	
	public static void main(String args[]) {
		
	}
	
}
