/*
 * Runs the settings screen, which shows a banner ad, a styled header and an expandable list of
 * options. The list adapter gets a full-screen dialog and a font that are both built once in
 * onCreate. The back button plays a click sound and then closes the screen. The shared background
 * music is paused when the screen is paused. When the window regains focus, the music resumes only
 * if the stored MUSIC_COUNTER value is 0.
 */
package com.galvavel.wordsearch_puzzle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavel.wordsearch_puzzle.classes.MyAdd;
import com.galvavel.wordsearch_puzzle.classes.RefrenceWrapper;
import com.galvavel.wordsearch_puzzle.classes.SampleExpandableListAdapter;
import com.galvavel.wordsearch_puzzle.sounds.ActivityReference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingScreen extends Activity {

	final Context context = this;
	private Dialog dialog_exit;
	private AdView mAdView;
	SampleExpandableListAdapter sa;
	private ExpandableListView expandableListView;
	AdRequest adRequest;
	private MyAdd myadd;
	private AdView adView;
	private RefrenceWrapper referenceWrapper;
	private int counter_music;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_screen);

		// AD
		mAdView = (AdView) findViewById(R.id.adView);

		// Ad requests from the emulator and from the one listed device are marked as test devices,
		// so those devices are served test ads.
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("841110137EACBA1B21D4587781983DF7").build();

		mAdView.loadAd(adRequest);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		// Raises the main layout above its siblings in drawing order.
		mainLayout.bringToFront();

		// The dialog is built once and handed to the list adapter. The translucent full-screen
		// theme and the transparent window background leave only the setting_dialog layout
		// visible.
		dialog_exit = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_exit.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog_exit.setContentView(R.layout.setting_dialog);

		// The font is loaded from assets a single time and shared by the header and the adapter.
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"bookos.ttf");

		TextView txt_header = (TextView) findViewById(R.id.txt_header);
		txt_header.setTypeface(typeFace);

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView1);

		sa = new SampleExpandableListAdapter(this, dialog_exit, typeFace);
		
		expandableListView.setAdapter(sa);

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				button_click_sound();
				SettingScreen.this.finish();
			}
		});
	}

	/**
	 * Plays sound 1 only when the sound handler reports that game sound is switched on.
	 */
	private void button_click_sound() {
		if (ActivityReference.getActivityReference(this).getSoundHandler()
				.getGameSound()) {
			ActivityReference.getActivityReference(this).getSoundManager()
					.playSound(1);
		}
	}

	@Override
	protected void onPause() {
		// Music paused here is resumed in onWindowFocusChanged when focus comes back.
		ActivityReference.getActivityReference(this).getBackgroundSound().main_sound
				.pause();
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {

			// counter_music is reloaded each time focus returns. If nothing is stored, it keeps
			// its last value, which starts at 0, so music plays by default.
			getMusicCounter();
			// A value of 0 means music on; any other value keeps the music paused.
			if (counter_music == 0)
				ActivityReference.getActivityReference(this)
						.getBackgroundSound().main_sound.start();
			else
				ActivityReference.getActivityReference(this)
						.getBackgroundSound().main_sound.pause();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	private void getMusicCounter() {
		referenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);

		// parseInt throws NumberFormatException if the stored text is not an integer.
		if (referenceWrapper.getRecordStore(this, "MUSIC_COUNTER") != null) {
			counter_music = Integer.parseInt(referenceWrapper.getRecordStore(
					this, "MUSIC_COUNTER"));
		}
	}
}
