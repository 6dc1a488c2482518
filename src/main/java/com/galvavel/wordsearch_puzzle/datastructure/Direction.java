/*
 * Integer codes for the eight compass directions: the four straight ones are numbered 0 to 3 and
 * the diagonals 4 to 7.
 */
package com.galvavel.wordsearch_puzzle.datastructure;

public class Direction {

	public static final int EAST = 0;
	public static final int SOUTH = 1;
	public static final int WEST = 2;
	public static final int NORTH = 3;
	public static final int NORTHEAST = 4;
	public static final int SOUTHEAST = 5;
	public static final int SOUTHWEST = 6;
	public static final int NORTHWEST = 7;
}
