/*
 * Plays short sounds through a SoundPool. initSounds must run first: it creates the pool and keeps
 * the context that addSound uses to load raw resources under caller-chosen indexes. playSound
 * remembers the stream it starts for each index, so stopSound can stop it.
 */
package com.galvavel.wordsearch_puzzle.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short game sounds kept in a SoundPool under the numbers ActivityReference gives them.
 */
public class SoundManager {

	private SoundPool soundPool;
	private AudioManager audioManager;
	private Context context;
	private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	/**
	 * The stream each sound last started, so stopSound stops what playSound started.
	 */
	private HashMap<Integer, Integer> streamIds = new HashMap<Integer, Integer>();

	public void initSounds(Context context) {
		this.context = context;
		// The pool plays at most 4 streams at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void addSound(int index, int rawId) {
		// SoundPool loads asynchronously, so playing an index before its load finishes produces no
		// sound.
		soundIds.put(index, soundPool.load(context, rawId, 1));
	}

	public void playSound(int index) {
		// The volume is the music stream's current level as a fraction of its maximum; for
		// example, 7 of 15 gives about 0.47 for both channels.
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// An index never passed to addSound gives null here, and unboxing it throws
		// NullPointerException. The call plays once (loop 0) at normal rate; a newer play of the
		// same index replaces the stored stream.
		streamIds.put(index, soundPool.play(soundIds.get(index), volume, volume, 1, 0, 1f));
	}

	public void stopSound(int index) {
		// Removing the stream id makes a second stop for the same index do nothing.
		Integer streamId = streamIds.remove(index);
		if (streamId != null) {
			soundPool.stop(streamId);
		}
	}
}
