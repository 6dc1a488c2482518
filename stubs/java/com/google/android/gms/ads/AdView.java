// Stand-in for Google Mobile Ads' AdView (the real SDK is not served by any registry we reach):
// a plain light-grey box of the banner's size; loadAd does no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private static final int LIGHT_GREY = 0xFFDDDDDD;

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		this(context, null);
	}

	/** Used when inflated from a layout. */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(LIGHT_GREY);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Nothing is fetched: the grey box is the banner. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * The ad size in dp, as pixels; a view given no size is measured as a BANNER.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The real AdView instead throws from loadAd while no ad size is set.
		AdSize size = adSize != null ? adSize : AdSize.BANNER;
		float density = getResources().getDisplayMetrics().density;
		int width = size.width == AdSize.FULL_WIDTH ? getResources().getDisplayMetrics().widthPixels
				: (int) (size.width * density + 0.5f);
		int height = (int) (size.height * density + 0.5f);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
