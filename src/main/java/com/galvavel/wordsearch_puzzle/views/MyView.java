/*
 * Animates a line that grows from one letter cell toward another to mark a word on the grid. The
 * constructor takes the start and end cell positions and adds half-cell offsets so that the line
 * runs between cell centres; it also picks a translucent colour from the counter. Each onDraw
 * draws the line at its current length, moves its free end 5 pixels toward the target and calls
 * invalidate. The stroke therefore extends frame by frame and then holds still. The counter
 * selects both the colour and whether the line grows vertically or horizontally; a counter in
 * neither list draws nothing.
 */
package com.galvavel.wordsearch_puzzle.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class MyView extends View {

	/**
	 * Index 0 of each array is x and index 1 is y.
	 */
	private int[] loc_from, loc_to;
	private int halfWidth, halfHeight;
	private Canvas canvas;

	private Paint paint;

	private int wordcounter;

	/**
	 * The unsuffixed points serve horizontal growth and the points ending in 1 serve vertical
	 * growth; both sets start from the same cell centre.
	 */
	private int fromX, fromY,stokeWidth1;
	private float toX, toY;
	private int checkFromX, checkFromY;
	
	private int fromX1, fromY1;
	private int toX1, toY1;
	private int checkFromX1, checkFromY1;

	public MyView(Context cntx, int[] from, int[] to, int half_textviewWidth,
			int half_textviewHeight, int counter, int stokeWidth) {
		super(cntx);

		loc_from = from;
		loc_to = to;

		halfWidth = half_textviewWidth;
		halfHeight = half_textviewHeight;

		canvas = new Canvas();

		paint = new Paint();
		// for round edges in a stroke
		paint.setStrokeCap(Paint.Cap.ROUND);
		this.wordcounter = counter;
		
		setcolor();
		
		
		 // Integer division gives halfWidth plus a quarter of it; e.g. halfWidth 20 gives 20+5=25.
		 stokeWidth1 = halfWidth+ halfWidth/2/2;
		
		 paint.setStrokeWidth(stokeWidth1);

		// The moving end starts on the start point, so the first frame is only a dot with round
		// caps.
		toX = loc_from[0] + halfWidth;
		toY = loc_from[1] + halfHeight;

		fromX = loc_from[0] + halfWidth;
		fromY = loc_from[1] + halfHeight;

		// The target is the centre of the end cell; growth stops once the moving end reaches or
		// passes it.
		checkFromX = loc_to[0] + halfWidth;
		checkFromY = loc_to[1] + halfHeight;
		
		
		toX1 = loc_from[0] + halfWidth;
		toY1 = loc_from[1] + halfHeight;

		fromX1 = loc_from[0] + halfWidth;
		fromY1 = loc_from[1] + halfHeight;

		checkFromX1 = loc_to[0] + halfWidth;
		checkFromY1 = loc_to[1] + halfHeight;

	}

	/**
	 * Counters 1 to 16 each get a translucent colour, with 12 to 16 reusing the colours of 2 to 6;
	 * any other counter gets the last, fallback colour.
	 */
	private void setcolor() {
		if(wordcounter == 1)
		{
			paint.setColor(Color.parseColor("#80005c96"));
		}
		else if(wordcounter == 2)
		{
			paint.setColor(Color.parseColor("#809157f0"));
		}
		else if(wordcounter == 3)
		{
			paint.setColor(Color.parseColor("#8057bd6a"));
		}
		else if(wordcounter == 4)
		{
			paint.setColor(Color.parseColor("#80b791d0"));
		}
		else if(wordcounter == 5)
		{
			paint.setColor(Color.parseColor("#80f09c57"));
		}
		else if(wordcounter == 6)
		{
			paint.setColor(Color.parseColor("#80f057e0"));
		}
		else if(wordcounter == 7)
		{
			paint.setColor(Color.parseColor("#80a07657"));
		}
		else if(wordcounter == 8)
		{
			paint.setColor(Color.parseColor("#80bdae57"));
		}
		else if(wordcounter == 9)
		{
			paint.setColor(Color.parseColor("#80f0c057"));
		}
		else if(wordcounter == 10)
		{
			paint.setColor(Color.parseColor("#8057a2d0"));
		} 
		else if(wordcounter == 11)
		{
			paint.setColor(Color.parseColor("#80b2c1a3"));
		} 
		else if(wordcounter == 12)
		{
			paint.setColor(Color.parseColor("#809157f0"));
		} 
		else if(wordcounter == 13)
		{
			paint.setColor(Color.parseColor("#8057bd6a"));
		} 
		else if(wordcounter == 14)
		{
			paint.setColor(Color.parseColor("#80b791d0"));
		} 
		else if(wordcounter == 15)
		{
			paint.setColor(Color.parseColor("#80f09c57"));
		} 
		else if(wordcounter == 16)
		{
			paint.setColor(Color.parseColor("#80f057e0"));
		} 
		else 
		{
			paint.setColor(Color.parseColor("#80e5e5e5"));
		} 
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLine(canvas);
		// Requesting another frame from inside onDraw keeps the view redrawing even after the line
		// has stopped growing.
		invalidate();

	}

	private void drawLine(Canvas canvas) {
		
		// Counters in this list grow the line vertically; x stays at fromX1 and only toY1 moves.
		if(wordcounter == 1 || wordcounter == 4||wordcounter == 8||wordcounter == 12
				|| wordcounter == 13|| wordcounter == 9|| wordcounter == 2|| wordcounter == 16
				|| wordcounter == 21|| wordcounter == 22|| wordcounter == 24|| wordcounter == 28
				|| wordcounter == 30|| wordcounter == 34)
		{
			canvas.drawLine(fromX1, fromY1, toX1, toY1, paint);
			if (wordcounter == 1 || wordcounter == 4 || wordcounter == 8 || wordcounter == 12
					|| wordcounter == 13 || wordcounter == 9 || wordcounter == 22 
					|| wordcounter == 30|| wordcounter == 31|| wordcounter == 34) 
			{
				// The end moves up in 5-pixel steps while it is below the target. For example,
				// going from 100 toward 88 passes 95, 90 and 85, so the end can overshoot the
				// target by up to 4 pixels.
				if (toY1>checkFromY1) {
					toY1-=5;
				}
			}
			else if (wordcounter == 2 || wordcounter == 16 || wordcounter == 21 || wordcounter == 24
					|| wordcounter == 28|| wordcounter == 31) {
				// These counters grow the line downward by the same 5-pixel steps.
				if (toY1<checkFromY1) {
					toY1+=5;
				}
			}
		}
		
		// Counters in this list grow the line horizontally; y stays at fromY and only toX moves.
		if(wordcounter == 3 || wordcounter == 5||wordcounter == 7||wordcounter == 11||
				wordcounter == 6||wordcounter == 10 || wordcounter == 14 || wordcounter == 15
				|| wordcounter == 23|| wordcounter == 25|| wordcounter == 26|| wordcounter == 27
				|| wordcounter == 29|| wordcounter == 32|| wordcounter == 33)
		{
			canvas.drawLine(fromX, fromY, toX, toY, paint);
			if (wordcounter == 3 || wordcounter == 5 || wordcounter == 7 || wordcounter == 11
					|| wordcounter == 26) {
				// These counters grow the line leftward 5 pixels per frame until it reaches the
				// target x.
				if (toX>checkFromX) {
					toX-=5;
				}
			} else if (wordcounter == 6 || wordcounter == 10 || wordcounter == 14 || wordcounter == 15
					|| wordcounter == 23|| wordcounter == 25|| wordcounter == 27|| wordcounter == 29
					|| wordcounter == 32|| wordcounter == 33) {
				// These counters grow the line rightward until it reaches the target x.
				if ( toX<checkFromX) {
					toX+=5;
				}
			}
		}
		
	}

}
