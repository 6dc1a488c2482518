// Stand-in for Google Mobile Ads' AdView (the real SDK is not served by any registry we reach):
// a plain light-grey box of the banner's size; loadAd does no network and counts as loaded on the
// next turn of the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private static final int LIGHT_GREY = 0xFFDDDDDD;

	private AdSize adSize;
	private String adUnitId;
	private boolean loaded;

	public AdView(Context context) {
		this(context, null);
	}

	/**
	 * Used when inflated from a layout; reads the adSize (BANNER, MEDIUM_RECTANGLE, SMART_BANNER)
	 * and adUnitId attributes, whatever their namespace.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(LIGHT_GREY);
		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); i++) {
				String name = attrs.getAttributeName(i);
				if ("adSize".equals(name))
					adSize = AdSize.fromName(attrs.getAttributeValue(i));
				else if ("adUnitId".equals(name))
					adUnitId = attrs.getAttributeValue(i);
			}
		}
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				invalidate();
			}
		});
	}

	/**
	 * The ad size in dp, as pixels; a view given no size is measured as a BANNER.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		AdSize size = adSize != null ? adSize : AdSize.BANNER;
		float density = getResources().getDisplayMetrics().density;
		int width = size.width == AdSize.FULL_WIDTH ? getResources().getDisplayMetrics().widthPixels
				: (int) (size.width * density + 0.5f);
		int height = (int) (size.height * density + 0.5f);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public String toString() {
		return "AdView[" + adUnitId + ", " + adSize + (loaded ? ", loaded]" : "]");
	}
}
