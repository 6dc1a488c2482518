/*
 * Reads the letters along a straight line of a character grid and returns them as a string, with
 * one method per compass direction. (i, j) is the start row and column and (k, l) is the end; both
 * ends are included, and the string runs from start to end, so reading west gives the letters
 * right to left. Rows grow southward and columns eastward.
 */
package com.galvavel.wordsearch_puzzle.classes;

public class WordIdentifier {

	public static String getWord_EAST(int i, int j, int k, int l,char charArray[][]) {
		String temp = "";
		for (int col = j; col <= l; col++) {
			temp = temp + charArray[i][col];
		}
		return temp;
	}

	public static String getWord_WEST(int i, int j, int k, int l,char charArray[][]) {
		String temp = "";
		for (int col = j; col >= l; col--) {
			temp = temp + charArray[i][col];
		}
		return temp;
	}

	public static String getWord_NORTH(int i, int j, int k, int l,char charArray[][]) {
		String temp = "";
		for (int row = i; row >= k; row--) {
			temp = temp + charArray[row][j];
		}
		return temp;
	}

	public static String getWord_SOUTH(int i, int j, int k, int l,char charArray[][]) {
		String temp = "";
		for (int row = i; row <= k; row++) {
			temp = temp + charArray[row][j];
		}
		return temp;
	}

	public static String getWord_NORTHEAST(int i, int j, int k, int l,char charArray[][]) {
		String temp = "";
		// The diagonal's length comes from the row difference alone, and the column follows from
		// the steps rather than from l: for example, (5,2) to (3,4) gives ct 2 and reads (5,2),
		// (4,3), (3,4).
		int ct = i - k;
		for (int count = 0; count <= ct; count++) {
			temp = temp + charArray[i][j];
			i--;
			j++;
		}
		return temp;
	}

	public static String getWord_NORTHWEST(int i, int j, int k, int l,char charArray[][]) {
		String temp = "";
		int ct = i - k;
		for (int count = 0; count <= ct; count++) {
			temp = temp + charArray[i][j];
			i--;
			j--;
		}
		return temp;
	}

	public static String getWord_SOUTHWEST(int i, int j, int k, int l,char charArray[][]) {
		String temp = "";
		int ct = k - i;
		for (int count = 0; count <= ct; count++) {
			temp = temp + charArray[i][j];
			i++;
			j--;
		}
		return temp;
	}

	public static String getWord_SOUTHEAST(int i, int j, int k, int l,char charArray[][]) {
		String temp = "";
		int ct = k - i;
		for (int count = 0; count <= ct; count++) {
			temp = temp + charArray[i][j];
			i++;
			j++;
		}
		return temp;
	}
}
