/*
 * Computes screen-dependent game settings into static fields each time an object is constructed.
 * It reads the screen's pixel size and density and the stored grid-size index. It then picks one
 * of four pairs of tables by the screen size class. It writes rows, columns, maximum length,
 * GameScreen font sizes and density-scaled layout heights. The instance arrays matter only during
 * construction, so callers build an object and then read the statics. Game and RefrenceWrapper
 * depend on PHONE_TYPE and GRID_SZIE being set first.
 */
package com.galvavel.wordsearch_puzzle.classes;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.galvavel.wordsearch_puzzle.GameScreen;

public class Constants {

	/* Screen */
	public static int SCREENWIDTH = 0;
	/**
	 * These stay 0 until a Constants object is constructed, and every construction overwrites
	 * them.
	 */
	public static int SCREENHEIGHT = 0;
	public static int ROWS = 0;
	public static int COLS = 0;
	public static int MAX_LENGTH = 0;
	public static int AD_LAYOUT_HEIGHT = 50;
	public static int BOTTOM_LAYOUT_HEIGHT = 70;
	public static int TOP_LAYOUT_HEIGHT = 64;
	/**
	 * Used as part of the puzzle asset file name: "S" for small screens and "N" for all others.
	 */
	static String PHONE_TYPE = "N";
	/**
	 * Points at the active size table; its length sets how many per-size counters RefrenceWrapper
	 * keeps.
	 */
	static String[] GRID_SZIE = null;
	public static int  divideFactorBottomLaout=3;
	
	/**
	 * Each entry is "COLSxROWS" and is indexed by the stored grid-size setting. The font table
	 * entry at the same index gives the letter size. In the small and normal tables, only as many
	 * font entries are reachable as there are grid sizes.
	 */
	String[] gridSize_SMALL = { "9x9", "10x10", "11x11", "12x12", "13x13", "14x14"};
	int[] gridSize_SMALL_FONT = { 24, 23, 22, 21, 20, 19, 18, 17 };

	String[] gridSize_NORMAL = { "7x10", "8x11", "9x12", "10x13", "11x14","12x15", "13x16", "14x17", "15x18", "16x19", "17x20" };
	int[] gridSize_NORMAL_FONT = { 25, 24, 23, 22, 21, 20, 19, 18, 17,16, 16 };

	String[] gridSize_LARGE = { "12x15", "13x16", "14x17", "15x18", "16x19", "17x20", "18x21", "19x22" };
	int[] gridSize_LARGE_FONT = { 27, 26, 25, 24, 23, 22, 21, 20 };

	String[] gridSize_XLARGE = { "12x15", "13x16", "14x17", "15x18", "16x19", "17x20", "18x21", "19x22" };
	int[] gridSize_XLARGE_FONT = { 44, 42, 40, 38, 36, 34, 32, 30 };

	public Constants(Activity screen) {

		DisplayMetrics dm = new DisplayMetrics();
		screen.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Layout heights convert dp to pixels as (int)(dp * scale + 0.5f), which rounds to the
		// nearest pixel. For example, 80dp at density 1.5 gives 120.5, which becomes 120.
		final float scale = screen.getResources().getDisplayMetrics().density;
		SCREENWIDTH = dm.widthPixels;
		SCREENHEIGHT = dm.heightPixels;

		int gridIndex = RefrenceWrapper.getRefrenceWrapper(screen)
				.getGridSize(screen);

		// Masking screenLayout keeps only the size-class bits.
		if ((screen.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			PHONE_TYPE = "S";
			divideFactorBottomLaout=3;
			GRID_SZIE = gridSize_SMALL;

			System.out.println("SCREENLAYOUT_SIZE_SMALL");

			GameScreen.textSize = gridSize_SMALL_FONT[gridIndex];
			GameScreen.wordListTextSize = 12;

			// Example: "10x13" splits into ["10","13"], which gives COLS 10 and ROWS 13.
			String[] grid = gridSize_SMALL[gridIndex].split("x");
			ROWS = Integer.parseInt(grid[1]);
			MAX_LENGTH = 9;
			COLS = Integer.parseInt(grid[0]);
			AD_LAYOUT_HEIGHT = (int) (50 * scale + 0.5f);
			BOTTOM_LAYOUT_HEIGHT = (int) (64 * scale + 0.5f);
			TOP_LAYOUT_HEIGHT = (int) (64 * scale + 0.5f);
		}

		else if ((screen.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			PHONE_TYPE = "N";
			divideFactorBottomLaout=3;
			GRID_SZIE = gridSize_NORMAL;

			System.out.println("SCREENLAYOUT_SIZE_NORMAL");

			GameScreen.textSize = gridSize_NORMAL_FONT[gridIndex];
			GameScreen.wordListTextSize = 12;

			String[] grid = gridSize_NORMAL[gridIndex].split("x");
			ROWS = Integer.parseInt(grid[1]);
			MAX_LENGTH = 9;
			COLS = Integer.parseInt(grid[0]);
			AD_LAYOUT_HEIGHT = (int) (50 * scale + 0.5f);
			BOTTOM_LAYOUT_HEIGHT = (int) (80 * scale + 0.5f);
			TOP_LAYOUT_HEIGHT = (int) (40 * scale + 0.5f);
		}

		else if ((screen.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			System.out.println("SCREENLAYOUT_SIZE_LARGE");
			PHONE_TYPE = "N";
			// Large and larger screens divide the bottom layout by 2; small and normal screens
			// divide it by 3.
			divideFactorBottomLaout=2;
			GRID_SZIE = gridSize_LARGE;
			GameScreen.textSize = gridSize_LARGE_FONT[gridIndex];
			GameScreen.wordListTextSize = 16;

			String[] grid = gridSize_LARGE[gridIndex].split("x");
			ROWS = Integer.parseInt(grid[1]);
			MAX_LENGTH = 10;
			COLS = Integer.parseInt(grid[0]);
			AD_LAYOUT_HEIGHT = (int) (50 * scale + 0.5f);
			BOTTOM_LAYOUT_HEIGHT = (int) (110 * scale + 0.5f);
			TOP_LAYOUT_HEIGHT = (int) (64 * scale + 0.5f);
		}

		else{
			divideFactorBottomLaout=2;
			PHONE_TYPE = "N";
			GRID_SZIE = gridSize_XLARGE;
			GameScreen.textSize = gridSize_XLARGE_FONT[gridIndex];
			GameScreen.wordListTextSize = 14;

			// Dimensions are parsed from the large table, whose entries are identical to the
			// extra-large table.
			String[] grid = gridSize_LARGE[gridIndex].split("x");
			ROWS = Integer.parseInt(grid[1]);
			MAX_LENGTH = 12;
			COLS = Integer.parseInt(grid[0]);

			System.out.println("SCREENLAYOUT_SIZE_EXTRA");
			AD_LAYOUT_HEIGHT = (int) (50 * scale + 0.5f);
			BOTTOM_LAYOUT_HEIGHT = (int) (150 * scale + 0.5f);
			TOP_LAYOUT_HEIGHT = (int) (64 * scale + 0.5f);
		}
	}
}
