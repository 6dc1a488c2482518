/*
 * Stores static Smaato publisher and ad space IDs. getSmaatoLayout always returns null, so no ad
 * view is produced.
 */
package com.velmetro.adsdk;

import android.app.Activity;
import android.view.View;

public class Smaato {
	static String publisherId;
	public static String adSpaceId;

	public static void setSmaatoAdSpaceId(String ad_Space_Id) {
		adSpaceId = ad_Space_Id;
	}

	public static void setSmaatoPublisherId(String publisher_Id) {
		publisherId = publisher_Id;
	}

	public View getSmaatoLayout(Activity activity) {
		return null;
	}
}
