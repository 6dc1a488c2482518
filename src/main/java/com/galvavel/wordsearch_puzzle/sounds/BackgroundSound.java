/*
 * Plays a looping theme from the app's assets as soon as it is constructed, through the
 * MediaPlayer exposed as main_sound. If any step throws an IOException, the error is printed and
 * playback does not start.
 */
package com.galvavel.wordsearch_puzzle.sounds;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class BackgroundSound {

	public MediaPlayer main_sound;
	AssetFileDescriptor afd, afd1;

	public BackgroundSound(Context context) {
		// Read the looping theme from the assets and start playing it
		try {
			afd = context.getAssets().openFd("word_search_theme_2.mp3");
			main_sound = new MediaPlayer();
  		    main_sound.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());	
			// The player has already taken the descriptor, so closing it here does not stop
			// playback.
			afd.close();
			main_sound.setLooping(true);
			main_sound.prepare();
			main_sound.start();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

	public void reset() {
		// Terminates the whole process immediately with status 0.
		System.exit(0);
	}

}
