// Stand-in for the Amazon Mobile Ads SDK's AdLayout (the real SDK is not served by any registry we
// reach): a plain light-grey 320x50 dp banner box; loadAd does no network and reports onAdLoaded
// on the next turn of the main looper, to the listener set by then.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLayout extends View implements Ad {
	private static final int LIGHT_GREY = 0xFFDDDDDD;
	private static final int WIDTH_DP = 320;
	private static final int HEIGHT_DP = 50;

	private DefaultAdListener listener;
	private boolean destroyed;

	public AdLayout(Activity activity) {
		super(activity);
		setBackgroundColor(LIGHT_GREY);
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	/**
	 * May be called from any thread; the report always comes on the main looper.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!destroyed && listener != null)
					listener.onAdLoaded(AdLayout.this, new AdProperties(AdProperties.AdType.IMAGE_BANNER));
			}
		});
	}

	/**
	 * A destroyed layout reports no more loads.
	 */
	public void destroy() {
		destroyed = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (WIDTH_DP * density + 0.5f), widthMeasureSpec),
				resolveSize((int) (HEIGHT_DP * density + 0.5f), heightMeasureSpec));
	}
}
