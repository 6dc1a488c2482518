/*
 * Opens HomeScreen with window focus and checks what start-up sets going, the sound and music
 * switches with MUSIC_COUNTER, the about-us page, and the new-apps list with its icons, item
 * clicks and server failures. The served data comes from the servers AppTest starts before each
 * test, which a test here can set to fail or stop.
 */
package com.galvavel.wordsearch_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolio.Util;
import com.galvavel.wordsearch_puzzle.sounds.ActivityReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.velmetro.adsdk.AdStart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServers;

/** Start, new apps, about us, sound and music. */
public class HomeScreenTest extends AppTest {

	static MediaPlayer music(HomeScreen home) {
		// The background music is the main_sound MediaPlayer of the sound object ActivityReference
		// keeps for this activity.
		return ActivityReference.getActivityReference(home).getBackgroundSound().main_sound;
	}

	static ActivityController<HomeScreen> openHome() {
		ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
		// Setup alone does not give the window focus; this call delivers it as a shown screen
		// would receive it.
		controller.windowFocusChanged(true);
		return controller;
	}

	@Test
	public void startRunsBothSdksAndTheMusic() throws Exception {
		HomeScreen home = openHome().get();

		// Start-up schedules an alarm, fills the promotion popup data from the server, creates a
		// banner, stores DISTRIBUTION_V2 and starts the music; the server-backed steps finish off
		// the main thread, hence waitFor.
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		waitFor(() -> Util.getUtil(app).getServerDataHandler().popUpPromotionData != null);
		assertNotNull(AdStart.getBanner(home));
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("DISTRIBUTION_V2", null) != null);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music(home)).getState());
	}

	@Test
	public void soundAndMusicSwitchOffAndOn() {
		HomeScreen home = openHome().get();
		TextView sound = (TextView) home.findViewById(R.id.soundonoffButton);
		TextView musicButton = (TextView) home.findViewById(R.id.musiconoffButton);
		assertEquals(home.getString(R.string.sound_on), sound.getText().toString());

		// Each click of the sound switch flips getGameSound and its label.
		click(home, R.id.soundonoffButton);
		assertFalse(ActivityReference.getActivityReference(home).getSoundHandler().getGameSound());
		assertEquals(home.getString(R.string.sound_off), sound.getText().toString());
		click(home, R.id.soundonoffButton);
		assertTrue(ActivityReference.getActivityReference(home).getSoundHandler().getGameSound());

		// The music switch stores MUSIC_COUNTER "1" when off and "0" when on, pausing and
		// restarting the same player.
		click(home, R.id.musiconoffButton);
		assertEquals("1", stored("MUSIC_COUNTER"));
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music(home)).getState());
		assertEquals(home.getString(R.string.music_off), musicButton.getText().toString());
		click(home, R.id.musiconoffButton);
		assertEquals("0", stored("MUSIC_COUNTER"));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music(home)).getState());
	}

	@Test
	public void musicStaysOffWhenSwitchedOff() {
		// A stored "1" makes a new home screen open with the music paused and the button reading
		// off.
		store("MUSIC_COUNTER", "1");
		HomeScreen home = openHome().get();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music(home)).getState());
		assertEquals(home.getString(R.string.music_off), ((TextView) home.findViewById(R.id.musiconoffButton)).getText().toString());
	}

	@Test
	public void aboutUsShowsThePageFromTheAssets() throws Exception {
		HomeScreen home = openHome().get();
		click(home, R.id.aboutusButton);
		AboutUs about = follow(home, AboutUs.class).get();
		// The web view loads aboutus.html from the assets; opening the asset shows the file is
		// packaged, as open throws when it is absent.
		assertEquals("file:///android_asset/aboutus.html", shadowOf((android.webkit.WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
		app.getAssets().open("aboutus.html").close();
		about.onBackPressed();
		assertEquals(HomeScreen.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newAppsListsTheServedAppsWithIcons() throws Exception {
		HomeScreen home = openHome().get();
		click(home, R.id.btn_settings);
		final SettingHomeScreen apps = follow(home, SettingHomeScreen.class).get();
		// A short idle lets the list adapter receive the served list.
		idle(20);
		ListView list = apps.getListView();
		assertEquals(3, list.getAdapter().getCount());
		final View first = list.getChildAt(0);
		assertEquals("Crossword Puzzle Free", ((TextView) first.findViewById(R.id.name)).getText().toString());
		final String icon = "http://puzzleapps.example/puzzle/wordsearch/icon.png";
		// The icon counts as shown only when its bitmap is in the image loader's memory cache
		// under that address and the row's ImageView draws that same bitmap.
		waitFor(() -> {
			java.util.List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(icon, ImageLoader.getInstance().getMemoryCache());
			ImageView view = (ImageView) first.findViewById(R.id.icon);
			return !cached.isEmpty() && view.getDrawable() instanceof BitmapDrawable
					&& cached.contains(((BitmapDrawable) view.getDrawable()).getBitmap());
		});

		// Row 0 opens its market link through ACTION_VIEW; row 2 answers with the coming-soon
		// toast instead of a link.
		shadowOf(list).performItemClick(0);
		Intent link = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=com.example.crossword", link.getDataString());
		shadowOf(list).performItemClick(2);
		assertEquals("This application is comming soon.", ShadowToast.getTextOfLatestToast());

		// a list request that fails shows no list, not the one read before
		StandInServers.appsListDown = true;
		click(home, R.id.btn_settings);
		SettingHomeScreen again = follow(home, SettingHomeScreen.class).get();
		idle(20);
		assertEquals(0, again.getListView().getAdapter().getCount());
	}

	@Test
	public void newAppsWithoutTheServerSaysSoAndLeadsHome() {
		// With every server stopped before the home screen opens, the apps screen shows a
		// server-problem dialog whose OK button starts HomeScreen and finishes the apps screen.
		StandInServers.stopAll();
		HomeScreen home = openHome().get();
		click(home, R.id.btn_settings);
		SettingHomeScreen apps = follow(home, SettingHomeScreen.class).get();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("Server problem occurng.", ((TextView) popup.findViewById(R.id.heading)).getText().toString());
		popup.findViewById(R.id.button_ok).performClick();
		assertEquals(HomeScreen.class.getName(), shadowOf(apps).getNextStartedActivity().getComponent().getClassName());
		assertTrue(apps.isFinishing());
	}
}
