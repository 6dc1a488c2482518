/*
 * Draws one straight line between two points. Its paint is fixed at construction. onDrawSelf
 * stores new endpoints and invalidates the view, so onDraw then draws the line.
 */
package com.galvavel.wordsearch_puzzle.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The line drawn over a selection or a found word, in board coordinates.
 */
public class LineView extends View {

	private Paint paint;
	/**
	 * All zero until the first onDrawSelf.
	 */
	private int x1, y1, x2, y2;

	public LineView(Context context, int color, int strokeWidth) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		// Round caps give each end a rounded tip, so a zero-length line still draws as a dot.
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void onDrawSelf(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}
}
