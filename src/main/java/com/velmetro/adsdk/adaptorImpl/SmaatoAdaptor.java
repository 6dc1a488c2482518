/*
 * Adapts the Smaato SDK to the adaptor interface. setUpAdIds builds the interstitial and applies
 * the numeric publisher and interstitial adspace IDs, loadInterstitials loads it asynchronously,
 * and showInterstitial shows it only when ready. Banner and large views are created per call with
 * the SDK's auto-reload switched off. Each gets an AdBannerListener that, for the banner, hands
 * the slot to the bridge's fall-through banner whenever a response carries an error. Interstitial
 * callbacks are only logged, and getInstance shares one adaptor.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

public class SmaatoAdaptor extends AbstractAdsProviderAdaptor implements AdsProviderAdaptor {
    private static SmaatoAdaptor instance;

    private Interstitial interstitial;

    private AdInterstitialListener adInterstitialListener;
    private AdBannerListener adBannerListener;

    public static final int AD_REQUEST_SUCCEEDED = 101;
    public static final int AD_REQUEST_FAILED = 102;
    public static final int ON_SHOW_MODAL_AD = 103;
    public static final int ON_DISMISS_MODAL_AD = 104;
    public static final int ON_LEAVE_APP = 105;
    public static final int ON_CLICK = 106;




    private SmaatoAdaptor() {

    }

    public static SmaatoAdaptor getInstance() {
        if (instance == null) {
            instance = new SmaatoAdaptor();
        }
        return instance;
    }

    @Override
    public void init(Activity context, String bannerAdId, String largeAdId, String interstitialAdId, String publisherAdId) {
        initializeAdIds(context, bannerAdId, largeAdId, interstitialAdId, publisherAdId);
    }

    @Override
    protected void setUpAdIds() {
        interstitial = new Interstitial(context);
        adInterstitialListener = new AdInterstitialListener();
        interstitial.setInterstitialAdListener(adInterstitialListener);
        // The IDs arrive as strings and must parse as ints: a NumberFormatException is printed and
        // the interstitial keeps its earlier settings, and a bad publisher ID also skips the
        // adspace ID.
        try {
            interstitial.getAdSettings().setPublisherId(Integer.parseInt(ID_PUBLISHER_ADS));
            interstitial.getAdSettings().setAdspaceId(Integer.parseInt(ID_INTERSTITIAL_ADS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadInterstitials() {
        if (interstitial != null) {
            interstitial.asyncLoadNewBanner();
        }
    }

    @Override
    public BridgeBannerView getBannerAdView(Activity context) {
        BannerView mBannerView = new BannerView(context);
        mBannerView.setLayoutParams(getLayoutParams(320, 50));
        mBannerView.getAdSettings().setAdDimension(AdDimension.DEFAULT);
        // Parsed with no try, so a non-numeric ID throws from here.
        mBannerView.getAdSettings().setPublisherId(Integer.parseInt(ID_PUBLISHER_ADS));
        mBannerView.getAdSettings().setAdspaceId(Integer.parseInt(ID_BANNER_ADS));

        // With auto-reload off the SDK does not reload on its own even though a frequency is set,
        // and refreshBannerAd here is empty.
        mBannerView.setAutoReloadEnabled(false);
        mBannerView.setAutoReloadFrequency(REFRESH_INTERVAL_IN_SEC);
        mBannerView.asyncLoadNewBanner();

        BridgeBannerView bridgeBanner = new BridgeBannerView(context, this);
        // The listener is bound to this bridge so an error response can switch it to the
        // fall-through banner.
        adBannerListener = new AdBannerListener(bridgeBanner);
        mBannerView.addAdListener(adBannerListener);
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bridgeBanner.setLayoutParams(LLParams);
        bridgeBanner.setNativeBannerView(mBannerView);

        return bridgeBanner;
    }

    @Override
    public boolean showInterstitial() {
        boolean show = false;
        // True comes back only when the SDK reports the interstitial ready.
        if (interstitial != null && interstitial.isInterstitialReady()) {
            interstitial.show();
            show = true;
        }
        return show;
    }

    @Override
    public View getLargeAdView() {
        // Unlike the banner, this view gets no pixel layout params.
        BannerView mBannerView = new BannerView(context);
        mBannerView.getAdSettings().setAdDimension(AdDimension.MEDIUMRECTANGLE);
        mBannerView.getAdSettings().setPublisherId(Integer.parseInt(ID_PUBLISHER_ADS));
        mBannerView.getAdSettings().setAdspaceId(Integer.parseInt(ID_LARGE_ADS));

        mBannerView.setAutoReloadEnabled(false);
        mBannerView.setAutoReloadFrequency(REFRESH_INTERVAL_IN_SEC);
        mBannerView.asyncLoadNewBanner();
        // The large ad has a listener of its own and no fall-through banner.
        mBannerView.addAdListener(new AdBannerListener(null));

        return mBannerView;
    }

    /**
     * Converts a dp size to pixels, rounding to nearest: at density 2.625, 320x50 gives 840.5 and
     * 131.75, truncated to 840 by 131.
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
     * Only logs each interstitial event under the SMAATO tag.
     */
    class AdInterstitialListener implements InterstitialAdListener {

        @Override
        public void onFailedToLoadAd() {
            Log.e("SMAATO","onFailedToLoadAd");
        }

        @Override
        public void onReadyToShow() {
            Log.e("SMAATO","onReadyToShow");
        }

        @Override
        public void onWillClose() {
            Log.e("SMAATO","onWillClose");
        }

        @Override
        public void onWillOpenLandingPage() {
            Log.e("SMAATO","onWillOpenLandingPage");

        }

        @Override
        public void onWillShow() {
            Log.e("SMAATO","onWillShow");

        }


    }

    class AdBannerListener implements AdListenerInterface {

        /**
         * May be null, as for the large ad, which the check in onReceiveAd allows for.
         */
        BridgeBannerView bannerView;
        public AdBannerListener(BridgeBannerView bannerView) {
            this.bannerView = bannerView;
        }

        @Override
        public void onReceiveAd(AdDownloaderInterface arg0, ReceivedBannerInterface banner)
                throws AdReceiveFailed {
            // Any error in a banner's response hands the slot to the fall-through banner.
            if(banner.getErrorCode() != ErrorCode.NO_ERROR && bannerView != null) {
                bannerView.loadFallThruBanner();
            }
        }


    }
}
