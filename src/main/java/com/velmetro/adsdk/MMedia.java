/*
 * Builds a Millennial Media inline ad view from the static ID and starts its request. It returns
 * null when setMMAdId has not been called.
 */
package com.velmetro.adsdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMSDK;

public class MMedia {
	public static String mmAdId;

	public static void setMMAdId(String mm_ad_id) {
		mmAdId = mm_ad_id;
	}

	public View getMMAdLayout(Activity activity) {
		// Instantiate an inline MMAdView

		MMAdView mmAdView = null;
		// Logs the string null when no ID is set.
		Log.e("MM", "" + mmAdId);
		if (mmAdId != null) {
			mmAdView = new MMAdView(activity);
			mmAdView.setApid(mmAdId);
			mmAdView.setId(MMSDK.getDefaultAdId());
			mmAdView.getAd();
		}
		return mmAdView;
	}
}
