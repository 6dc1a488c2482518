package com.galvavel.wordsearch_puzzle.classes;

/**
 * Angle of a drag, in grid cells: x is the row and y the column.
 */
public class FindAngle {

	/**
	 * Degrees from 0 to 180 at (x3, y3) between the finger (x1, y1) and the reference point (x2,
	 * y2) east of it, so 0 is east, 45 a diagonal, 90 north or south and 180 west. A finger on the
	 * start cell gives 0.
	 */
	public static int findAngle(int x1, int y1, int x2, int y2, int x3, int y3) {
		int ax = x1 - x3, ay = y1 - y3;
		int bx = x2 - x3, by = y2 - y3;
		// Using the absolute cross product against the dot product gives an unsigned angle.
		// Example: start (0,0), reference (0,1) and finger (-1,1) give atan2(1, 1), which is 45
		// degrees.
		double angle = Math.atan2(Math.abs(ax * by - ay * bx), ax * bx + ay * by);
		return (int) Math.round(Math.toDegrees(angle));
	}
}
