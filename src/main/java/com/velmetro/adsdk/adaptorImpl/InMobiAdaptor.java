/*
 * Wraps the InMobi SDK behind the adaptor interface: setUpAdIds creates the interstitial and its
 * listener, loadInterstitials requests it, and showInterstitial displays it only once the SDK
 * reports READY. Banner and large views are built on demand, each with a fresh AdBannerListener,
 * sized from dp to pixels and given the shared refresh interval so the SDK reloads them itself.
 * Both listener classes turn SDK callbacks into messages on one Handler, which logs request
 * success or failure. After an interstitial is dismissed the next one is requested at once, and
 * getInstance shares a single adaptor.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class InMobiAdaptor extends AbstractAdsProviderAdaptor implements AdsProviderAdaptor {
    private static InMobiAdaptor instance;

    /**
     * Set in setUpAdIds and null until then, which loadInterstitials and showInterstitial both
     * check for.
     */
    private IMInterstitial interstitial;



    /**
     * Replaced by each banner or large view created, so this field holds only the latest listener
     * while each view keeps its own.
     */
    private AdInterstitialListener adInterstitialListener;
    private AdBannerListener adBannerListener;

    /**
     * Message codes posted by the listeners to handler; only AD_REQUEST_SUCCEEDED and
     * AD_REQUEST_FAILED have a case there, and the rest go straight on to super.handleMessage.
     */
    public static final int AD_REQUEST_SUCCEEDED = 101;
    public static final int AD_REQUEST_FAILED = 102;
    public static final int ON_SHOW_MODAL_AD = 103;
    public static final int ON_DISMISS_MODAL_AD = 104;
    public static final int ON_LEAVE_APP = 105;
    public static final int ON_CLICK = 106;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adaptor, and SDK callbacks are logged there in the order they were posted.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case AD_REQUEST_SUCCEEDED:
                    Log.d("INMOBI","Ad request succeeded");
                    break;
                case AD_REQUEST_FAILED:
                    // The failure callbacks put the IMErrorCode into msg.obj before sending, so
                    // this cast matches them.
                    IMErrorCode eCode = (IMErrorCode) msg.obj;
                    Log.e("INMOBI","Ad request failed : "+eCode);
                    break;

            }

            super.handleMessage(msg);
        }
    };

    private InMobiAdaptor() {

    }

    /**
     * Creates the adaptor on the first call; every later call returns that same object.
     */
    public static InMobiAdaptor getInstance() {
        if (instance == null) {
            instance = new InMobiAdaptor();
        }
        return instance;
    }

    @Override
    public void init(Activity context, String bannerAdId, String largeAdId, String interstitialAdId, String publisherAdId) {
        initializeAdIds(context, bannerAdId, largeAdId, interstitialAdId, publisherAdId);
    }

    @Override
    protected void setUpAdIds() {
        // The SDK is initialized with the interstitial ID before the IMInterstitial is built from
        // the inherited context.
        InMobi.initialize(context, ID_INTERSTITIAL_ADS);
        interstitial = new IMInterstitial(context, ID_INTERSTITIAL_ADS);
        adInterstitialListener = new AdInterstitialListener();
        interstitial.setIMInterstitialListener(adInterstitialListener);
    }

    @Override
    protected void loadInterstitials() {
        // Does nothing until setUpAdIds has created the interstitial.
        if (interstitial != null) {
            interstitial.loadInterstitial();
        }
    }

    @Override
    public BridgeBannerView getBannerAdView(Activity context) {
        // The SDK is initialized again, this time with the banner ID, before the banner is
        // created.
        InMobi.initialize(context, ID_BANNER_ADS);
        IMBanner bannerAdView = new IMBanner(context, ID_BANNER_ADS, IMBanner.INMOBI_AD_UNIT_320X50);
        bannerAdView.setLayoutParams(getLayoutParams(320, 50));
        adBannerListener = new AdBannerListener();
        bannerAdView.setIMBannerListener(adBannerListener);
        bannerAdView.loadBanner();
        // The SDK reloads the banner every REFRESH_INTERVAL_IN_SEC seconds, which is why
        // refreshBannerAd has nothing to do for this provider.
        bannerAdView.setRefreshInterval(REFRESH_INTERVAL_IN_SEC);

        // The native banner is wrapped in a BridgeBannerView that spans the parent's width and is
        // as tall as its content.
        BridgeBannerView bridgeBanner = new BridgeBannerView(context, this);
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bridgeBanner.setLayoutParams(LLParams);
        bridgeBanner.setNativeBannerView(bannerAdView);
        return bridgeBanner;
    }

    @Override
    public boolean showInterstitial() {
        boolean show = false;
        // True comes back only when an interstitial exists and its state is READY; otherwise
        // nothing is shown.
        if (interstitial != null && interstitial.getState().equals(IMInterstitial.State.READY)) {
            interstitial.show();
            show = true;
        }
        return show;
    }

    @Override
    public View getLargeAdView() {
        // Built from the inherited context and ID_LARGE_ADS, with no InMobi.initialize call of its
        // own.
        IMBanner bannerAdView = new IMBanner(context, ID_LARGE_ADS, IMBanner.INMOBI_AD_UNIT_300X250);
        bannerAdView.setLayoutParams(getLayoutParams(300, 250));
        adBannerListener = new AdBannerListener();
        bannerAdView.setIMBannerListener(adBannerListener);
        bannerAdView.loadBanner();
        bannerAdView.setRefreshInterval(REFRESH_INTERVAL_IN_SEC);
        return bannerAdView;
    }

    /**
     * Converts a dp size to pixels, rounding to nearest: at density 1.5, 320x50 gives 480.5 and
     * 75.5, truncated to 480 by 75.
     */
    private LinearLayout.LayoutParams getLayoutParams(int width, int height){
        final float scale = context.getResources().getDisplayMetrics().density;
        int w = (int) (width*scale + 0.5f);
        int h = (int) (height*scale +0.5f);

        return new LinearLayout.LayoutParams(w, h);
    }
    @Override
    public void refreshBannerAd(BridgeBannerView adView) {

    }

    /**
     * Forwards interstitial callbacks as handler messages; interactions are ignored.
     */
    class AdInterstitialListener implements IMInterstitialListener {

        @Override
        public void onDismissInterstitialScreen(IMInterstitial arg0) {
            handler.sendEmptyMessage(ON_DISMISS_MODAL_AD);
            // Requesting the next interstitial as soon as one closes lets a later showInterstitial
            // find it READY.
            loadInterstitials();
        }

        @Override
        public void onInterstitialFailed(IMInterstitial arg0,IMErrorCode errorCode) {
            // obtainMessage takes a pooled Message, and the error code rides in obj for the
            // handler to log.
            Message msg = handler.obtainMessage(AD_REQUEST_FAILED);
            msg.obj = errorCode;
            handler.sendMessage(msg);
        }

        @Override
        public void onInterstitialInteraction(IMInterstitial arg0,Map<String, String> arg1) {
        }

        @Override
        public void onInterstitialLoaded(IMInterstitial arg0) {
            handler.sendEmptyMessage(AD_REQUEST_SUCCEEDED);
        }

        @Override
        public void onLeaveApplication(IMInterstitial arg0) {
            handler.sendEmptyMessage(ON_LEAVE_APP);
        }

        @Override
        public void onShowInterstitialScreen(IMInterstitial arg0) {
            handler.sendEmptyMessage(ON_SHOW_MODAL_AD);
        }


    }

    /**
     * Shared by banner and large views, this maps their callbacks onto the same message codes the
     * interstitial uses.
     */
    class AdBannerListener implements IMBannerListener {

        @Override
        public void onBannerInteraction(IMBanner arg0,Map<String, String> arg1) {
        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0,IMErrorCode errorCode) {
            Message msg = handler.obtainMessage(AD_REQUEST_FAILED);
            msg.obj = errorCode;
            handler.sendMessage(msg);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {
            handler.sendEmptyMessage(AD_REQUEST_SUCCEEDED);
        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            handler.sendEmptyMessage(ON_DISMISS_MODAL_AD);
        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {
            handler.sendEmptyMessage(ON_LEAVE_APP);
        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            handler.sendEmptyMessage(ON_SHOW_MODAL_AD);
        }


    }
}
