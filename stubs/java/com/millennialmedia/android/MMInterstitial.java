// Stand-in for the Millennial Media SDK's MMInterstitial (the real SDK is not served by any
// registry we reach): fetch does no network and reports requestCompleted on the next turn of the
// main looper, to the listener set by then; the ad is then available until display() uses it up.
package com.millennialmedia.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MMInterstitial implements MMAd {
	private String apid;
	private RequestListener listener;
	private boolean available;

	public MMInterstitial(Activity activity) {
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public String getApid() {
		return apid;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void fetch() {
		available = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				available = true;
				if (listener != null)
					listener.requestCompleted(MMInterstitial.this);
			}
		});
	}

	public boolean isAdAvailable() {
		return available;
	}

	/**
	 * Shows an available ad once; false when none is available.
	 */
	public boolean display() {
		if (!available)
			return false;
		available = false;
		return true;
	}
}
