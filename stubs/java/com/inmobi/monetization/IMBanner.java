// Stand-in for the InMobi SDK's IMBanner (the real SDK is not served by any registry we reach): a
// plain light-grey box of the ad unit's size; loadBanner does no network and reports
// onBannerRequestSucceeded on the next turn of the main looper, to the listener set by then. It
// does not refresh by itself.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class IMBanner extends View {
	public static final int INMOBI_AD_UNIT_320X50 = 1;
	public static final int INMOBI_AD_UNIT_300X250 = 2;

	private static final int LIGHT_GREY = 0xFFDDDDDD;

	private final String appId;
	private final int adUnit;
	private IMBannerListener listener;
	private int refreshInterval;

	public IMBanner(Activity activity, String appId, int adUnit) {
		super(activity);
		this.appId = appId;
		this.adUnit = adUnit;
		setBackgroundColor(LIGHT_GREY);
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	/**
	 * Kept only; the stand-in never reloads on its own.
	 */
	public void setRefreshInterval(int seconds) {
		refreshInterval = seconds;
	}

	public void loadBanner() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onBannerRequestSucceeded(IMBanner.this);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthDp = adUnit == INMOBI_AD_UNIT_300X250 ? 300 : 320;
		int heightDp = adUnit == INMOBI_AD_UNIT_300X250 ? 250 : 50;
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (widthDp * density + 0.5f), widthMeasureSpec),
				resolveSize((int) (heightDp * density + 0.5f), heightMeasureSpec));
	}
}
