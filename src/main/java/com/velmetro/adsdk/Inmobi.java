/*
 * Holds a static InMobi ID; getInMobiLayout always returns null.
 */
package com.velmetro.adsdk;

import android.app.Activity;
import android.view.View;

public class Inmobi {
	public static String inMobiId;

	public static void setInMobiId(String in_mobi_id) {
		inMobiId = in_mobi_id;
	}

	public View getInMobiLayout(Activity activity) {
		return null;
	}
}
