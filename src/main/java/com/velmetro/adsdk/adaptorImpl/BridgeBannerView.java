/*
 * A full-width LinearLayout that holds one provider's native banner view and passes refreshes back
 * to the adaptor that made it. Each instance registers itself with the shared static
 * refreshHandler when it is built. refreshAd acts only while the view is marked resumed, and
 * loadFallThruBanner can swap in the fallback adaptor's native view.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;

/**
 * 
 * @Description:このクラスは、UIのフォームの広告を表示しようとしているコードのから抜粋を使用する広告SDKの「AdsProviderAdaptor」クラスの方法を抽象化します。

 */
public final class BridgeBannerView extends LinearLayout {
	private enum AD_STATE {
		RESUMED, STOPED
	}

	private static RefreshHandler refreshHandler = new RefreshHandler();

	private AdsProviderAdaptor adProviderAdapator;
	private View nativeView;
	/**
	 * Starts as STOPED, so refreshAd does nothing until onResume is called.
	 */
	private AD_STATE adstate = AD_STATE.STOPED;
	private BridgeBannerView fallthruBanner;

	public BridgeBannerView(Context context, AdsProviderAdaptor adProvider) {
		super(context);
		adProviderAdapator = adProvider;
		refreshHandler.addBannerView(this);
	}

	public void onResume() {
		adstate = AD_STATE.RESUMED;
	}

	public void onStoped() {
		adstate = AD_STATE.STOPED;
	}

	public void refreshAd() {
		if (adstate == AD_STATE.RESUMED) {
			// If another view, such as a fallback banner, has taken its place, the stored native
			// view is put back before the adaptor is asked to reload it.
			if (nativeView != this.getChildAt(0)) {
				this.removeAllViews();
				this.addView(nativeView);
			}
			adProviderAdapator.refreshBannerAd(this);
		}

	}

	public void setNativeBannerView(View view) {
		this.removeAllViews();
		nativeView = view;
		this.addView(nativeView);
	}

	public View getNativeBannerView() {
		return nativeView;
	}
	
	public void loadFallThruBanner()
	{
		// The fallback banner is fetched once and reused on later calls. If no fallback adaptor is
		// set it stays null and the current view is kept.
		if ( fallthruBanner == null)
		{
			fallthruBanner =adProviderAdapator.getFallThruBanner();
		}
		if ( fallthruBanner != null)
		{
			removeAllViews();
			// The native view is detached from the fallback wrapper first, because a view can have
			// only one parent when it is added here.
			fallthruBanner.removeAllViews();
		    addView(fallthruBanner.getNativeBannerView());
		}
		
	}

}
