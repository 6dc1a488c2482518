// Stand-in for the Millennial Media SDK's MMAdView (the real SDK is not served by any registry we
// reach): a plain light-grey box of the width and height set in dp (320x50 unless set); getAd does
// no network and reports requestCompleted on the next turn of the main looper, to the listener set
// by then.
package com.millennialmedia.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MMAdView extends View implements MMAd {
	private static final int LIGHT_GREY = 0xFFDDDDDD;

	private String apid;
	private int widthDp = 320;
	private int heightDp = 50;
	private RequestListener listener;

	public MMAdView(Activity activity) {
		super(activity);
		setBackgroundColor(LIGHT_GREY);
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public String getApid() {
		return apid;
	}

	public void setWidth(int widthDp) {
		this.widthDp = widthDp;
		requestLayout();
	}

	public void setHeight(int heightDp) {
		this.heightDp = heightDp;
		requestLayout();
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void getAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.requestCompleted(MMAdView.this);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (widthDp * density + 0.5f), widthMeasureSpec),
				resolveSize((int) (heightDp * density + 0.5f), heightMeasureSpec));
	}
}
