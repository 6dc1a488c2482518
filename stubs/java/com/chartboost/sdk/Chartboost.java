// Stand-in for the Chartboost SDK's Chartboost (the real SDK is not served by any registry we
// reach): one shared object; cacheInterstitial does no network and reports didCacheInterstitial on
// the next turn of the main looper; showInterstitial then shows the cached ad once.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Chartboost {
	/** The location used when the caller names none. */
	private static final String DEFAULT_LOCATION = "Default";

	private static Chartboost shared;

	private Activity activity;
	private String appId;
	private String appSignature;
	private ChartboostDelegate delegate;
	private boolean sessionStarted;
	private boolean cached;

	private Chartboost() {
	}

	public static synchronized Chartboost sharedChartboost() {
		if (shared == null)
			shared = new Chartboost();
		return shared;
	}

	public void onStart(Activity activity) {
		this.activity = activity;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.activity = activity;
		this.appId = appId;
		this.appSignature = appSignature;
		this.delegate = delegate;
	}

	/** Nothing is sent anywhere. */
	public void startSession() {
		sessionStarted = true;
	}

	public void cacheInterstitial() {
		if (delegate != null && !delegate.shouldRequestInterstitial(DEFAULT_LOCATION))
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				cached = true;
				if (delegate != null)
					delegate.didCacheInterstitial(DEFAULT_LOCATION);
			}
		});
	}

	public boolean hasCachedInterstitial() {
		return cached;
	}

	/**
	 * Shows the cached ad once, if the delegate agrees; does nothing when none is cached.
	 */
	public void showInterstitial() {
		if (!cached)
			return;
		if (delegate != null && !delegate.shouldDisplayInterstitial(DEFAULT_LOCATION))
			return;
		cached = false;
		if (delegate != null)
			delegate.didShowInterstitial(DEFAULT_LOCATION);
	}
}
