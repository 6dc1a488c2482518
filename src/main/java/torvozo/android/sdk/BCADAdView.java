package torvozo.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Hosts one BCADAdViewWebView and briefly overlays a credit label on text ads. The public fields
 * are copied into the web view on every loadRequest, so changing them takes effect with the next
 * request.
 */
public class BCADAdView extends RelativeLayout {
	public String partnerID = "";
	public boolean autoLoadRequest = true;
	public String customAdSize = "320x50";
	public boolean enableDensitySize = true;

	private Context _ctx;
	private String applicationID = "";
	private String TAG = "BCADAdView";
	private BCADAdViewWebView adWebView;
	private String CREDIT = "Ads by TorvoZo";

	/**
	 * Call this function to create BCADAdView.
	 */
	public BCADAdView(Context ctx) {
		this(ctx, null);
	}

	public BCADAdView(Context ctx, AttributeSet attrs) {
		this(ctx, attrs, 0);
	}

	public BCADAdView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);

		// Default value:
		BCADAdType type = BCADAdType.BCAD_TYPE_IMAGE;
		BCADAdSize size = BCADAdSize.BCAD_SIZE_320x50;

		// Each attribute is read in its own try. A missing attribute, or null attrs from the
		// one-argument constructor, keeps that default without skipping the remaining attributes.
		try {
			if (attrs.getAttributeValue(null, "bc_partnerID") != null) {
				partnerID = attrs.getAttributeValue(null, "bc_partnerID");
			}
		} catch (Exception e) {
		}
		try {
			if (attrs.getAttributeValue(null, "bc_applicationID") != null) {
				applicationID = attrs.getAttributeValue(null, "bc_applicationID");
			}
		} catch (Exception e) {
		}
		try {
			// equals on an absent attribute throws, and the catch keeps the image type.
			if (attrs.getAttributeValue(null, "bc_adType").equals("BCAD_TYPE_TEXT")) {
				type = BCADAdType.BCAD_TYPE_TEXT;
			}
		} catch (Exception e) {
		}
		try {
			// customAdSize is read only for BCAD_SIZE_CUSTOM; any other size leaves it at
			// "320x50".
			if (attrs.getAttributeValue(null, "bc_adSize").equals("BCAD_SIZE_CUSTOM")) {
				size = BCADAdSize.BCAD_SIZE_CUSTOM;
				if (attrs.getAttributeValue(null, "bc_customAdSize") != null) {
					customAdSize = attrs.getAttributeValue(null, "bc_customAdSize");
				}
			}
		} catch (Exception e) {
		}
		try {
			// With null attrs the call throws and the default true stays. With attrs present but
			// this attribute absent, parseBoolean(null) returns false, which turns auto-loading
			// off.
			autoLoadRequest = Boolean.parseBoolean(attrs.getAttributeValue(null, "bc_autoLoadRequest"));
		} catch (Exception e) {
		}
		try {
			enableDensitySize = Boolean.parseBoolean(attrs.getAttributeValue(null, "bc_enableDensitySize"));
		} catch (Exception e) {
		}

		_ctx = ctx;
		adWebView = new BCADAdViewWebView(ctx, type, size);
		adWebView.setApplicationID(applicationID);

		initAdViewLayout();
	}

	/**
	 * The web view's application id stays empty here until setApplicationID is called.
	 */
	public BCADAdView(Context ctx, BCADAdType type, BCADAdSize size) {
		super(ctx);

		_ctx = ctx;
		adWebView = new BCADAdViewWebView(ctx, type, size);

		initAdViewLayout();
	}

	public void loadRequest(BCADRequest request) {
		adWebView.partnerID = partnerID;
		adWebView.customAdSize = customAdSize;
		adWebView.autoLoadRequest = autoLoadRequest;
		adWebView.enableDensitySize = enableDensitySize;
		// The back reference lets the web view start the credit label once a text ad has finished
		// loading.
		adWebView.parentView = this;
		adWebView.loadRequest(request);
	}

	public void setListener(BCADAdViewListener listener) {
		adWebView.setListener(listener);
	}

	/**
	 * Call this with the developer's application id.
	 */
	public void setApplicationID(String appID) {
		applicationID = appID;
		adWebView.setApplicationID(applicationID);
	}

	/**
	 * automatically handle webview's reload
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Every time the window becomes visible, this issues a request with null, which reuses the
		// previous BCADRequest. The web view drops it if the last ad is younger than its expiry.
		if (visibility == View.VISIBLE && autoLoadRequest) {
			loadRequest(null);
		}
	}

	/**
	 * initialize BCADAdView's layout
	 */
	private void initAdViewLayout() {
		LayoutParams paramsAdViewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(paramsAdViewLayout);

		RelativeLayout.LayoutParams paramsTopCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsTopCenter.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
		paramsTopCenter.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		// Id 1 is the anchor that the credit label's ALIGN_BOTTOM and ALIGN_RIGHT rules refer to.
		adWebView.setId(1);
		adWebView.setLayoutParams(paramsTopCenter);

		addView(adWebView);
	}

	/**
	 * Display "Ads by TorvoZo" over the ad and start its fade-out animation.
	 */
	public void addCreditLabelAnimation() {
		// aligned to the bottom right corner of the web view (id 1)
		RelativeLayout.LayoutParams paramsBottomRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsBottomRight.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		paramsBottomRight.addRule(RelativeLayout.ALIGN_RIGHT, 1);
		
		final TextView creditLabel = new TextView(_ctx);
		creditLabel.setText(CREDIT);
		// Raw pixels, not scaled by density.
		creditLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
		creditLabel.setTextColor(Color.parseColor("#CCCCCC"));
		creditLabel.setLayoutParams(paramsBottomRight);
		// Timeline: the label appears 1 s after this call, stays opaque for 2 s, fades for 1 s,
		// and is then removed, about 4 s in all.
		Runnable startAnimateCreditLabel = new Runnable() {
			public void run() {
				AlphaAnimation creditLabelAnimation = new AlphaAnimation(1.0f, 0.0f);
				creditLabelAnimation.setStartOffset(2000);
				creditLabelAnimation.setDuration(1000);
				creditLabelAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation arg0) {
					}

					public void onAnimationRepeat(Animation arg0) {
					}

					public void onAnimationEnd(Animation arg0) {
						creditLabel.setVisibility(View.GONE);
						removeCreditLabel(creditLabel);
					}
				});

				BCADAdView.this.addCreditLabel(creditLabel);
				creditLabel.startAnimation(creditLabelAnimation);
			}
		};
		// The Handler uses the calling thread's looper. The only caller here is onPageFinished on
		// the UI thread, so addView runs there.
		new Handler().postDelayed(startAnimateCreditLabel, 1000);

	}

	private void addCreditLabel(TextView creditLabel) {
		addView(creditLabel);
	}

	private void removeCreditLabel(TextView creditLabel) {
		removeView(creditLabel);
	}
}
