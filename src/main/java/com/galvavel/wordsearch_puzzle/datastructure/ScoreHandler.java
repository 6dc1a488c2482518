/*
 * Stores and reads a single best time, as an int under the key BestTime, in a private
 * shared-preferences file.
 */
package com.galvavel.wordsearch_puzzle.datastructure;

import android.content.Context;
import android.content.SharedPreferences;

public class ScoreHandler {

	private static final String MYPREFS = "scoreSharedPreferences";

	public static void saveBestTime(Context context, int time){

		SharedPreferences mySharedPreferences = context.getSharedPreferences(MYPREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt("BestTime", time);
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	public static int getBestTime(Context context){

		SharedPreferences pref = context.getSharedPreferences(MYPREFS,
				Context.MODE_PRIVATE);
		// -1 means no best time has been saved yet, so callers must check for it before comparing
		// times.
		int time = pref.getInt("BestTime", -1);
		System.out.println("Shared "+time);
		return time;

	}

}
