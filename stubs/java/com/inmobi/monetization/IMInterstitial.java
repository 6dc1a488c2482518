// Stand-in for the InMobi SDK's IMInterstitial (the real SDK is not served by any registry we
// reach): loadInterstitial does no network and reports onInterstitialLoaded on the next turn of
// the main looper, to the listener set by then; the state is then READY until show() uses it up.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMInterstitial {
	public enum State {
		INIT, LOADING, READY, ACTIVE
	}

	private final String appId;
	private IMInterstitialListener listener;
	private State state = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
		this.appId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		state = State.LOADING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				state = State.READY;
				if (listener != null)
					listener.onInterstitialLoaded(IMInterstitial.this);
			}
		});
	}

	public State getState() {
		return state;
	}

	/**
	 * Shows a READY ad (the state becomes ACTIVE); does nothing otherwise.
	 */
	public void show() {
		if (state == State.READY)
			state = State.ACTIVE;
	}
}
