/*
 * Reads and writes the game-sound on/off flag under GAME_SOUND in the preferences owned by
 * ActivityReference. setGameSound stores the value with a synchronous commit. getGameSound rereads
 * it on every call and defaults to true, so the field only mirrors the last read or write.
 */
package com.galvavel.wordsearch_puzzle.sounds;

import android.app.Activity;
import android.content.SharedPreferences;

public class SoundHandler {

	private Activity activity;
	private boolean gamesound = true;

	public SoundHandler(Activity activity) {
		this.activity = activity;
	}

	public void setGameSound(boolean gamesound) {
		this.gamesound = gamesound;
		SharedPreferences sharedPreferences = ActivityReference
				.getActivityReference(activity).getSharedPreferences();
		sharedPreferences.edit().putBoolean("GAME_SOUND", gamesound)
				.commit();
	}

	public boolean getGameSound() {
		SharedPreferences sharedPreferences = ActivityReference
				.getActivityReference(activity).getSharedPreferences();
		this.gamesound = sharedPreferences
				.getBoolean("GAME_SOUND", true);
		return gamesound;
	}
}
