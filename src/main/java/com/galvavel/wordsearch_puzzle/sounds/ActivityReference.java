/*
 * Owns the app's sound objects and a private preferences file through one process-wide instance.
 * The first getActivityReference call builds it with the given Activity and registers eight raw
 * sound clips in the SoundManager under ids 1 to 8; later calls ignore their argument. The
 * SoundManager, SoundHandler, BackgroundSound and preferences are each created on first request
 * and reused afterwards. BackgroundSound starts its music in its constructor, so the theme begins
 * on the first getBackgroundSound call and a second player is not created later.
 */
package com.galvavel.wordsearch_puzzle.sounds;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.galvavel.wordsearch_puzzle.R;

/*
 * This singleton keeps a reference to the Activity it was first created with
 */
public class ActivityReference {

	private static ActivityReference activityReference = null;
	private Activity activity;
	private SharedPreferences sharedPreferences;

	private ActivityReference(Activity activity) {
		this.activity = activity;
		// initialize soundManager
		getSoundManager().initSounds(activity);
		// Ids 1 to 8 are the keys callers use to play these clips, so renumbering them changes
		// which sound plays.
		getSoundManager().addSound(1, R.raw.button_click);
		getSoundManager().addSound(2, R.raw.word_making);
		getSoundManager().addSound(3, R.raw.correct_word1);
		getSoundManager().addSound(4, R.raw.hintopen);
		getSoundManager().addSound(5, R.raw.clock_ticking_sound);
		getSoundManager().addSound(6, R.raw.hint_popup);
		getSoundManager().addSound(7, R.raw.win_popup);
		getSoundManager().addSound(8, R.raw.popup_close);

	}

	public static ActivityReference getActivityReference(Activity activity) {
		if (activityReference == null) {
			activityReference = new ActivityReference(activity);
		}
		return activityReference;
	}

	public SoundManager getSoundManager() {
		if (soundManager == null) {
			soundManager = new SoundManager();
		}
		return soundManager;
	}

	public SoundHandler getSoundHandler() {
		if (soundHandler == null) {
			soundHandler = new SoundHandler(activity);
		}
		return soundHandler;
	}
	
	public BackgroundSound getBackgroundSound()
	{
		if(backgroundSound == null)
		{
			backgroundSound = new BackgroundSound(activity);
		}
		return backgroundSound;
	}

	public SharedPreferences getSharedPreferences() {
		if (sharedPreferences == null) {
			// SoundHandler keeps its GAME_SOUND setting in this file.
			sharedPreferences = activity.getSharedPreferences(
					"com.myrias.singletons", Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}
	
	private SoundManager soundManager;
	private SoundHandler soundHandler;
	public BackgroundSound backgroundSound;

}
