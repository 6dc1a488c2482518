/*
 * Animates a hint line from one grid cell toward another, like MyView but including diagonal
 * moves. The constructor sets the start and target points from the cell positions plus half-cell
 * offsets, with a vertical offset that depends on the counter. Each onDraw draws the line, steps
 * its end in the direction the counter selects and calls invalidate, and growth stops once a step
 * condition fails. Here the counter acts as a direction code: 2 moves up, 4 down, 5 left, 6 right,
 * and 1, 3, 7 and 8 move diagonally.
 */
package com.galvavel.wordsearch_puzzle.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

public class MyView_Hint extends View {

	private int[] loc_from, loc_to;
	private int halfWidth, halfHeight;
	private Canvas canvas;

	private Paint paint;

	private int wordcounter;

	/**
	 * The from point stays fixed, the to point moves each frame, and the check point is the
	 * target.
	 */
	private int fromX, fromY;
	private int toX, toY;
	private int checkFromX, checkFromY;
	
	public MyView_Hint(Context cntx, int[] from, int[] to, int half_textviewWidth,
			int half_textviewHeight, int counter, int strokewidth) {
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
		
		paint.setStrokeWidth(strokewidth);
		
		Log.e("MyView_Hint", "wordcounter= "+wordcounter);
		//8 = north-west, 1 = north-east, 7 = south-west, 3 = south-east
		if(wordcounter == 8 || wordcounter == 1 
				|| wordcounter == 7 || wordcounter == 3)
		{
			toX = loc_from[0] + halfWidth;
			// halfHeight/1.5 is computed as a double and then truncated; e.g. halfHeight 30 gives
			// an offset of 20 instead of 30.
			toY = (int) (loc_from[1] + halfHeight/1.5);
			
			fromX = loc_from[0] + halfWidth;
			fromY = (int) (loc_from[1] + halfHeight/1.5);
			
			checkFromX = loc_to[0] + halfWidth;
			checkFromY = (int) (loc_to[1] + halfHeight/1.5);
		}
		else if(wordcounter == 2 || wordcounter == 4)
		{			
			toX = loc_from[0] + halfWidth;
			toY = loc_from[1] + halfHeight;

			fromX = loc_from[0] + halfWidth;
			fromY = loc_from[1] + halfHeight;

			checkFromX = loc_to[0] + halfWidth;
		// Only the target uses half of halfHeight here; e.g. with halfHeight 30 the start sits 30
		// below the cell's y and the target 15 below.
		checkFromY = loc_to[1] + halfHeight/2;
			}
		else if(wordcounter == 5 || wordcounter == 6)
		{
			toX = loc_from[0] + halfWidth;
			toY = (int) (loc_from[1] + halfHeight/1.5);

			fromX = loc_from[0] + halfWidth;
			fromY = (int) (loc_from[1] + halfHeight/1.5);

			checkFromX = loc_to[0] + halfWidth;
			checkFromY = (int) (loc_to[1] + halfHeight/1.5);
		}
		else
		{
			toX = loc_from[0] + halfWidth;
			toY = loc_from[1] + halfHeight;

			fromX = loc_from[0] + halfWidth;
			fromY = loc_from[1] + halfHeight;

			checkFromX = loc_to[0] + halfWidth;
			checkFromY = loc_to[1] + halfHeight;
		}

		
	}

	/**
	 * Counters 1 to 11 get a translucent colour; any other counter keeps the Paint's default
	 * colour.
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
		
		if(wordcounter == 9)
		{
			paint.setColor(Color.parseColor("#80f0c057"));
		}
		
		if(wordcounter == 10)
		{
			paint.setColor(Color.parseColor("#8057a2d0"));
		} 
		if(wordcounter == 11)
		{
			paint.setColor(Color.parseColor("#80b2c1a3"));
		} 
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLine(canvas);
		// Requesting another frame from inside onDraw keeps the view redrawing continuously.
		invalidate();

	}

	private void drawLine(Canvas canvas) {
		
			canvas.drawLine(fromX, fromY, toX, toY, paint);
			
			if(wordcounter == 7)
			{
				// A diagonal step needs both coordinates still short of the target, so the line
				// stops as soon as either coordinate reaches it. The int cast makes each step 5
				// pixels; e.g. 100-4.5=95.5 becomes 95.
				if(toX>checkFromX && toY<checkFromY)
				{
					toX = (int) (toX-4.5);
					toY= (int) (toY+5.5);
				}
			}			
			else if(wordcounter == 2)
			{
				// The end moves up 5 pixels per frame while it is below the target y.
				if(toY>checkFromY)
				{
					toY-=5;
				}
			}
			else if(wordcounter == 3)
			{
				if(toX<checkFromX && toY<checkFromY)
				{
					// After truncation each axis moves 6 pixels; e.g. 100+6.5=106.5 becomes 106.
					toX = (int) (toX+6.5);
					toY= (int) (toY+6.5);
				}
			}
			else if(wordcounter == 4)
			{
				if(toY<checkFromY)
				{
					toY+=5;
				}
			}
			else if(wordcounter == 5)
			{
				if(toX>checkFromX)
				{
					toX-=5;
				}
			}
			else if(wordcounter == 6)
			{
				if(toX<checkFromX)
				{
					toX+=5;
				}
			}
			else if(wordcounter == 1)
			{
				if(toX<checkFromX && toY>checkFromY)
				{
					// The end moves right and up 6 pixels per frame while it is short of the
					// target on both axes.
					toX+=6;
					toY-=6;
				}
			}
			else if(wordcounter == 8)
			{
				if(toX>checkFromX && toY>checkFromY)
				{
					// Truncation toward zero makes each step 7 pixels for positive coordinates;
					// e.g. 100-6.5=93.5 becomes 93.
					toX = (int) (toX-6.5);
					toY= (int) (toY-6.5);
				}
				
			}

		
	}

}
