/*
 * Callback pair for an interstitial being shown or cancelled.
 */
package com.velmetro.adsdk;

public interface InterstitialCallback {
	public void onShow();
	public void onCancel();
}
