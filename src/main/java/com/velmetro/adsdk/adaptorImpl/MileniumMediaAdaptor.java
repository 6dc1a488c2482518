/*
 * Adapts the Millennial Media SDK to the adaptor interface. The adaptor is itself the
 * RequestListener of the interstitial, which setUpAdIds creates, loadInterstitials fetches and
 * showInterstitial displays once an ad is available, and closing its overlay fetches the next one.
 * Each banner gets its own BridgeBannerRequstListener, so a failed request, first or on refresh,
 * hands the slot to the bridge's fall-through banner. Banners are refreshed by refreshBannerAd
 * calling getAd again, and the large view is a 480x60 dp ad centred at the top of a
 * RelativeLayout.
 */
package com.velmetro.adsdk.adaptorImpl;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velmetro.adsdk.adaptor.AdsProviderAdaptor;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

public class MileniumMediaAdaptor extends AbstractAdsProviderAdaptor implements AdsProviderAdaptor, RequestListener {
    private static MileniumMediaAdaptor instance;
    /**
     * Ad sizes in dp: 320x50 for the banner and 480x60 for the large ad.
     */
    private final static int BANNER_AD_WIDTH = 320;
    private final static int BANNER_AD_HEIGHT = 50;
    private final static int MED_BANNER_WIDTH = 480;
    private final static int MED_BANNER_HEIGHT = 60;
    private MMInterstitial interstitial;

    RefreshHandler handler = new RefreshHandler();

    private MileniumMediaAdaptor() {

    }

    public static MileniumMediaAdaptor getInstance() {
        if (instance == null) {
            instance = new MileniumMediaAdaptor();
        }
        return instance;
    }

    @Override
    public void init(Activity context, String bannerAdId, String largeAdId, String interstitialAdId, String publisherAdId) {
        initializeAdIds(context, bannerAdId, largeAdId, interstitialAdId, publisherAdId);
    }

    @Override
    protected void setUpAdIds() {
        // The adaptor registers as the interstitial's listener, so its own callbacks below report
        // interstitial events.
        interstitial = new MMInterstitial(context);
        interstitial.setApid(ID_INTERSTITIAL_ADS);
        interstitial.setListener(this);
    }

    @Override
    protected void loadInterstitials() {
        // Has no null check, so setUpAdIds must already have run or this throws
        // NullPointerException.
        interstitial.fetch();
    }

    @Override
    public BridgeBannerView getBannerAdView(Activity context) {

        MMAdView adView = new MMAdView(context);
        adView.setApid(ID_BANNER_ADS);
        adView.setWidth(MileniumMediaAdaptor.BANNER_AD_WIDTH);
        adView.setHeight(MileniumMediaAdaptor.BANNER_AD_HEIGHT);

        BridgeBannerView bridgeBanner = new BridgeBannerView(context, this);
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bridgeBanner.setLayoutParams(LLParams);
        bridgeBanner.setNativeBannerView(adView);

        // The listener is attached before getAd(), so it hears how this first request ends.
        adView.setListener(new BridgeBannerRequstListener(bridgeBanner));
        // Starts the first request; later ones come from refreshBannerAd.
        adView.getAd();
        adView.setId(MMSDK.getDefaultAdId());
        return bridgeBanner;
    }


    @Override
    public boolean showInterstitial() {
        boolean show = false;
        // Shows only when the SDK reports an ad available, and returns whatever display() returns,
        // so a failed display also yields false.
        if (interstitial != null && interstitial.isAdAvailable()) {
            show = interstitial.display();
        }
        return show;
    }

    @Override
    public View getLargeAdView() {
        MMAdView adView = new MMAdView(context);
        adView.setApid(ID_LARGE_ADS);
        adView.setId(MMSDK.getDefaultAdId());
        adView.setWidth(MileniumMediaAdaptor.MED_BANNER_WIDTH);
        adView.setHeight(MileniumMediaAdaptor.MED_BANNER_HEIGHT);

        // applyDimension multiplies dp by density and the cast truncates: at density 1.5 this
        // gives 720 by 90 pixels.
        int layoutWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MileniumMediaAdaptor.MED_BANNER_WIDTH, context.getResources().getDisplayMetrics());
        int layoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MileniumMediaAdaptor.MED_BANNER_HEIGHT, context.getResources().getDisplayMetrics());

        RelativeLayout adRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        // Pins the ad to the top edge, centred across the wrapper.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adRelativeLayout.addView(adView, layoutParams);
        return adRelativeLayout;
    }

    @Override
    public void MMAdOverlayLaunched(MMAd arg0) {
        Log.i("MMSDK", "Millennial Media Ad (" + arg0.getApid() + ") Overlay Launched");
    }

    @Override
    public void MMAdRequestIsCaching(MMAd arg0) {
        Log.i("MMSDK", "Millennial Media Ad (" + arg0.getApid() + ") caching started");
    }

    @Override
    public void requestCompleted(MMAd arg0) {
        Log.i("MMSDK", "Millennial Media Ad (" + arg0.getApid() + ") caching completed successfully.");
    }

    @Override
    public void requestFailed(MMAd arg0, MMException arg1) {
        Log.i("MMSDK", String.format("Millennial Media Ad (" + arg0.getApid() + ") fetch request failed with error: %d %s.", arg1.getCode(), arg1.getMessage()));
    }

    @Override
    public void MMAdOverlayClosed(MMAd arg0) {
        Log.i("MMSDK", "Millennial Media Ad (" + arg0.getApid() + ") Overlay closed");
        // Fetching again as the overlay closes keeps an ad ready for the next showInterstitial.
        loadInterstitials();
    }

    @Override
    public void onSingleTap(MMAd arg0) {
        Log.i("MMSDK", "Millennial Media Ad (" + arg0.getApid() + ") single tap");
    }

    @Override
    public void refreshBannerAd(BridgeBannerView adView) {
        // Expects a bridge built by getBannerAdView, whose native view is an MMAdView; the
        // listener set there stays attached, so a failed refresh also reaches loadFallThruBanner.
        MMAdView mMAdView = (MMAdView) adView.getNativeBannerView();
        mMAdView.getAd();
        Log.e("MMEDIA", "Refreshed successful");
    }

    /**
     * Bound to one bridge so that any failed request for that banner switches it to the
     * fall-through banner; its other callbacks do nothing.
     */
    class BridgeBannerRequstListener implements RequestListener {
        BridgeBannerView bannerView;

        public BridgeBannerRequstListener(BridgeBannerView bannerView) {
            this.bannerView = bannerView;
        }

        @Override
        public void MMAdOverlayClosed(MMAd arg0) {

        }

        @Override
        public void MMAdOverlayLaunched(MMAd arg0) {

        }

        @Override
        public void MMAdRequestIsCaching(MMAd arg0) {

        }

        @Override
        public void onSingleTap(MMAd arg0) {

        }

        @Override
        public void requestCompleted(MMAd arg0) {
        }

        @Override
        public void requestFailed(MMAd arg0, MMException arg1) {
            // error code 14: request not filled
            if (arg1.getCode() == 14) {
                Log.e("MMSDK", "RequestNotFilled");
            }
            Log.e("MMSDK", String.format("Millennial Media Ad (" + arg0.getApid()
                    + ") fetch request failed with error: %d %s.", arg1.getCode(), arg1.getMessage()));
            // Runs for every failure, whatever its code.
            bannerView.loadFallThruBanner();
        }

    }


}
