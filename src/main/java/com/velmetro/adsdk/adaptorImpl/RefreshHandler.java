/*
 * Refreshes every registered BridgeBannerView on the handler's thread. The first addBannerView
 * starts a message that calls refreshAd on each live view and then reposts itself every
 * REFRESH_INTERVAL_IN_SEC seconds. onPause drops the pending message, ending the loop, and
 * onResume starts it again at once.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class RefreshHandler extends Handler {

	private static final int MSG_REFRESH_BANNER = 4;
	/**
	 * Weak references let views be collected; cleared entries stay in the list and are skipped.
	 */
	private Vector<WeakReference<BridgeBannerView>> bannerViews = new Vector<WeakReference<BridgeBannerView>>();
	private boolean handlerStarted;
	
	public void addBannerView(BridgeBannerView bannerView){
		bannerViews.add(new WeakReference<BridgeBannerView>(bannerView));
		if(!handlerStarted){
			onResume();
			handlerStarted = true;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case MSG_REFRESH_BANNER:
				Log.e("REFRESH_HANDLER", "SIZE="+bannerViews.size());
				for(int i=0;i<bannerViews.size();i++){
					WeakReference<BridgeBannerView> bannerViewRef = bannerViews.get(i);
					if(bannerViewRef!=null){
						BridgeBannerView adView = bannerViewRef.get();
						if(adView != null){
							adView.refreshAd();
						}
					}
				}
				// At 30 seconds the next run is posted 30000 ms later, so one chain of refreshes
				// runs per start.
				sendEmptyMessageDelayed(MSG_REFRESH_BANNER, AbstractAdsProviderAdaptor.REFRESH_INTERVAL_IN_SEC * 1000);
				break;
		}
	}
	
	public void onPause(){
		removeMessages(MSG_REFRESH_BANNER);
	}
	
	public void onResume(){
		sendEmptyMessage(MSG_REFRESH_BANNER);
	}

}
