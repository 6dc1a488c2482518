/*
 * Stores a static app ID. Both layout methods always return null, so callers get no view.
 */
package com.velmetro.adsdk;

import android.app.Activity;
import android.view.View;

public class InnerActive {

	public static String appId;

	public static void setInnerActiveId(String appIds) {
		appId = appIds;
	}

	public View getInnerActiveLayout(Activity activity) {
		return null;
	}

	public View getLargeInnerActiveLayout(Activity activity) {

		return null;
	}

}
