// Stand-in for the Smaato SDK's BannerView (the real SDK is not served by any registry we reach):
// a plain light-grey box of the settings' dimension; asyncLoadNewBanner does no network and hands
// an error-free banner to every listener added by the next turn of the main looper. It does not
// reload by itself.
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.smaato.soma.exception.AdReceiveFailed;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends View implements AdDownloaderInterface {
	private static final int LIGHT_GREY = 0xFFDDDDDD;

	private final AdSettings adSettings = new AdSettings();
	private final List<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();
	private boolean autoReloadEnabled = true;
	private int autoReloadFrequency;

	public BannerView(Context context) {
		super(context);
		setBackgroundColor(LIGHT_GREY);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	/**
	 * A null listener is ignored.
	 */
	public void addAdListener(AdListenerInterface listener) {
		if (listener != null)
			listeners.add(listener);
	}

	/** Kept only; the stand-in never reloads on its own. */
	public void setAutoReloadEnabled(boolean enabled) {
		autoReloadEnabled = enabled;
	}

	/** Kept only; the stand-in never reloads on its own. */
	public void setAutoReloadFrequency(int seconds) {
		autoReloadFrequency = seconds;
	}

	public void asyncLoadNewBanner() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ReceivedBannerInterface banner = new ReceivedBannerInterface() {
					public ErrorCode getErrorCode() {
						return ErrorCode.NO_ERROR;
					}
				};
				for (AdListenerInterface listener : new ArrayList<AdListenerInterface>(listeners)) {
					try {
						listener.onReceiveAd(BannerView.this, banner);
					} catch (AdReceiveFailed e) {
						Log.w("BannerView", "listener refused the banner", e);
					}
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean medium = adSettings.getAdDimension() == AdDimension.MEDIUMRECTANGLE;
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) ((medium ? 300 : 320) * density + 0.5f), widthMeasureSpec),
				resolveSize((int) ((medium ? 250 : 50) * density + 0.5f), heightMeasureSpec));
	}
}
