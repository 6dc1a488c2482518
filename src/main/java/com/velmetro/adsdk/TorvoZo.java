/*
 * Stores a static partner ID, which is 0 until set. getBuzzityAdLayout always returns null.
 */
package com.velmetro.adsdk;

import android.app.Activity;
import android.view.View;

public class TorvoZo {
	public static int partnerId = 0;

	public TorvoZo() {
		super();
	}

	public static void setTorvoZoPartnerId(int partnerid) {
		partnerId = partnerid;
	}

	public View getBuzzityAdLayout(Activity activity) {

		return null;
	}

}
