/*
 * Sets up the launcher screen: onCreate starts the two SDKs, wires three buttons that open a
 * screen and close this one, and wires two toggles. The music setting lives in the record store as
 * the string "0" or "1"; each use first re-reads it into counter_music through getMusicCounter.
 * Music starts or pauses to match it whenever the window gains focus, and always pauses in
 * onPause.
 */
package com.galvavel.wordsearch_puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calnolio.Util;
import com.calnolio.ds.CalnoLioConstants;
import com.galvavel.wordsearch_puzzle.classes.RefrenceWrapper;
import com.galvavel.wordsearch_puzzle.sounds.ActivityReference;
import com.galvavel.wordsearch_puzzle.sounds.SoundHandler;
import com.velmetro.adsdk.AdStart;

/**
 * Launcher screen: starts the promotion and ad SDKs and leads to the game, the new apps list and
 * the about page. Sound and music are switched here; music follows the stored MUSIC_COUNTER.
 */
public class HomeScreen extends Activity {

	/**
	 * When nothing is stored it stays 0, so music is on the first time the app runs.
	 */
	private int counter_music;
	/**
	 * Assigned only inside getMusicCounter; the music toggle calls that first, so this is set
	 * before it is written to.
	 */
	private RefrenceWrapper referenceWrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);

		Util.getCalnoLioInstance().init(this, getString(R.string.app_name), R.drawable.ic_launcher,
				CalnoLioConstants.GOOGLE_APP_STORE, null);
		AdStart.initialize(this, getString(R.string.app_name), AdStart.StoreType.GOOGLE);

		// openOnClick finishes this activity after starting the target, so Home is not left
		// beneath the new screen.
		openOnClick(R.id.btn_play, GameScreen.class);
		openOnClick(R.id.btn_settings, SettingHomeScreen.class);
		openOnClick(R.id.aboutusButton, AboutUs.class);

		findViewById(R.id.soundonoffButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundHandler soundHandler = ActivityReference.getActivityReference(HomeScreen.this).getSoundHandler();
				soundHandler.setGameSound(!soundHandler.getGameSound());
				showSoundAndMusic();
			}
		});

		findViewById(R.id.musiconoffButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads the stored value so the flip starts from what is saved, not from a
				// stale field.
				getMusicCounter();
				// "0" means music on and "1" off, as the other screens read it.
				counter_music = counter_music == 0 ? 1 : 0;
				// Saved as a string because getMusicCounter reads it back with Integer.parseInt.
				referenceWrapper.addRecordStore(HomeScreen.this, "MUSIC_COUNTER", counter_music + "");
				playMusic();
				showSoundAndMusic();
			}
		});
		// Sets both labels from the stored settings before any click.
		showSoundAndMusic();
	}

	private void openOnClick(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeScreen.this, screen));
				finish();
			}
		});
	}

	private void showSoundAndMusic() {
		getMusicCounter();
		boolean sound = ActivityReference.getActivityReference(this).getSoundHandler().getGameSound();
		((Button) findViewById(R.id.soundonoffButton)).setText(sound ? R.string.sound_on : R.string.sound_off);
		((Button) findViewById(R.id.musiconoffButton)).setText(counter_music == 0 ? R.string.music_on : R.string.music_off);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tells the promotion SDK each time this screen comes to the front.
		Util.getCalnoLioInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		// Pauses music before the superclass call whenever Home leaves the foreground, whatever
		// the setting is.
		ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only gaining focus changes the music; losing focus leaves pausing to onPause.
		if (hasFocus) {
			getMusicCounter();
			playMusic();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	private void playMusic() {
		if (counter_music == 0) {
			ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.start();
		} else {
			ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
		}
	}

	private void getMusicCounter() {
		// The same wrapper is fetched on each call and cached in the field for the music toggle.
		referenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		// With no stored value counter_music is left as it was; a stored value that is not a
		// number makes parseInt throw NumberFormatException.
		if (referenceWrapper.getRecordStore(this, "MUSIC_COUNTER") != null) {
			counter_music = Integer.parseInt(referenceWrapper.getRecordStore(this, "MUSIC_COUNTER"));
		}
	}
}
