/*
 * Draws a growing arc on a white background as a loading spinner. The constructor fixes an oval
 * spanning 74% of the given canvas width and height around its centre. startDraw chooses fill or
 * stroke and whether the arc is closed to the centre. Each onDraw paints the current arc,
 * lengthens it and calls invalidate, so the view redraws continuously.
 */
package com.galvavel.wordsearch_puzzle.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

public class LoadingView extends View {


	private static final float START_INC = 15;
	private static final float SWEEP_INC = 3.5f;

	private Paint mPaint;
	private Paint mFramePaint;
	private RectF mBigOval;

	private boolean use_centre = false;


	private float mStart;
	private float mSweep;



	public LoadingView(Context context,int canvasHeight,int canvasWidth) {
		super(context);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		mPaint.setColor(0x880000FF);
		mPaint.setStrokeWidth(30);

		// Each side sits 37% of the size away from the centre; e.g. a width of 1000 gives xLeft
		// 500-370=130 and xRight 870.
		int xLeft = canvasWidth/2 - canvasWidth*37/100;
		int xRight = canvasWidth/2 + canvasWidth*37/100;
		int yTop = canvasHeight/2 - canvasHeight*37/100;
		int yBottom = canvasHeight/2 + canvasHeight*37/100;

		 Log.e("LoadingView", "xLeft= "+xLeft +" xRight= "+xRight
		 +" yTop= "+ yTop+" yBottom= "+yBottom);

		mBigOval = new RectF(xLeft, yTop, xRight, yBottom);

		mFramePaint = new Paint();
		mFramePaint.setAntiAlias(true);
		mFramePaint.setStrokeWidth(30);

	}

	/**
	 * Until this runs, the Paint keeps its default style and use_centre stays false.
	 */
	public void startDraw(Paint.Style style, boolean useCenter) 
	{
		use_centre = useCenter;

		// determine the style
		mPaint.setStyle(style);
		mFramePaint.setStyle(style);
    }

	private void drawArcs(Canvas canvas, RectF oval, boolean useCenter,
			Paint paint) 
	{
		canvas.drawArc(oval, mStart, mSweep, useCenter, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		canvas.drawColor(Color.WHITE);

		drawArcs(canvas, mBigOval, use_centre, mPaint);
		//Rotates the loading animation
			mSweep += SWEEP_INC;
			// When the sweep passes a full circle it wraps and the start angle rotates 15 degrees;
			// e.g. 357+3.5=360.5 becomes 0.5 and the start goes from 0 to 15, with both angles
			// kept below 360.
			if (mSweep > 360) 
			{ 
				mSweep -= 360;
				mStart += START_INC;
				if (mStart >= 360) 
				{
					mStart -= 360;
				}
			}
		invalidate();
	}
}
