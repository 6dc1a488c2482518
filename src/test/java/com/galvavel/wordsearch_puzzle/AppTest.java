package com.galvavel.wordsearch_puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnolio.CalnoLio;
import com.calnolio.Util;
import com.galvavel.wordsearch_puzzle.classes.RefrenceWrapper;
import com.galvavel.wordsearch_puzzle.sounds.ActivityReference;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServers;

/**
 * The host set-up every test shares (media info for MediaPlayer, AsyncTasks run on the calling
 * thread, the stand-in servers, the app's singletons cleared) and the moves of a player.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** Rows and columns of each of the 8 directions: E, W, N, S, NE, NW, SE, SW. */
	static final int[][] DIRECTIONS = { { 0, 1 }, { 0, -1 }, { -1, 0 }, { 1, 0 }, { -1, 1 }, { -1, -1 }, { 1, 1 }, { 1, -1 } };

	Application app;

	@Before
	public void setUpHost() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Every media source reports a 1000 ms duration, so sounds prepare and play without real
		// files.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// AsyncTasks run at once on the calling thread, so their results are in place when execute
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Reset before startAll so that one test's server settings do not carry into the next.
		StandInServers.popupType = "text";
		StandInServers.appsListDown = false;
		StandInServers.startAll();
		// The app keeps its state in singletons; a new test is a new install.
		setStatic(ActivityReference.class, "activityReference", null);
		setStatic(RefrenceWrapper.class, "refrenceWrapper", null);
		// Static state outlives one test's application, so these are cleared as well.
		Util.util = null;
		Util.calnoLioInstance = null;
		CalnoLio.appStore = -1;
		// An initialized ImageLoader keeps its first configuration, so it is destroyed and the new
		// app start can set it up again.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	/**
	 * setAccessible lets this write fields that are not public.
	 */
	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** A private field of an object, as the tests read app and stand-in state. */
	static Object field(Object object, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass is not found.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	/** The first view of a type, and with a text if one is given, in a view tree. */
	static View find(View view, Class<?> type, String text) {
		// The text is compared only when one is given, and then the view must be a TextView or the
		// cast fails.
		if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text)))
			return view;
		// The search is depth-first with children in order, so the first match in layout order
		// wins.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	static void idle(long millis) {
		// Advances the paused main looper's clock and runs every task that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The limit is 15 seconds of wall-clock time, because work on real threads does not follow
		// the looper clock.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Runs what other threads posted to the main looper, and the short sleep gives those
			// threads time.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	void store(String key, String value) {
		// commit writes the value before the app reads it, which apply would not promise.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	String stored(String key) {
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
	}

	/** The screen the last click started, created and shown. */
	<T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		// getNextStartedActivity also removes the intent, so each started screen can be followed
		// only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		// The screen is built from the started intent so that its extras reach it.
		return Robolectric.buildActivity(type, next).setup();
	}

	/** Opens the game screen and waits out the countdown until the grid is drawn. */
	ActivityController<GameScreen> openGame() {
		ActivityController<GameScreen> controller = Robolectric.buildActivity(GameScreen.class).setup();
		// 2500 ms of looper time, not real time.
		idle(2500);
		return controller;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lines of a puzzle file as the build made it. */
	String[] puzzleLines(String file) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(app.getAssets().open(file), "UTF-8"));
		java.util.ArrayList<String> lines = new java.util.ArrayList<String>();
		for (String line; (line = reader.readLine()) != null;)
			lines.add(line);
		reader.close();
		return lines.toArray(new String[0]);
	}

	/** Start row, start column and direction index of a word in the grid, or null. */
	static int[] locate(char[][] grid, String word) {
		// Scans by row, then column, then direction, so a word readable in two places is found at
		// the first in that order.
		for (int r = 0; r < grid.length; r++)
			for (int c = 0; c < grid[0].length; c++)
				for (int d = 0; d < DIRECTIONS.length; d++)
					if (readsAt(grid, word, r, c, d))
						return new int[] { r, c, d };
		return null;
	}

	private static boolean readsAt(char[][] grid, String word, int r, int c, int d) {
		for (int i = 0; i < word.length(); i++) {
			int row = r + i * DIRECTIONS[d][0], col = c + i * DIRECTIONS[d][1];
			// Bounds are checked before the cell is read, so a word that runs off the grid simply
			// does not match.
			if (row < 0 || col < 0 || row >= grid.length || col >= grid[0].length || grid[row][col] != word.charAt(i))
				return false;
		}
		return true;
	}

	/** Drags a finger over a word of the grid, forwards or from its last letter back. */
	static void dragWord(GameScreen game, String word, boolean backwards) {
		// A word that is not in the grid fails here with a NullPointerException.
		int[] at = locate(game.charArray, word);
		// n is the number of steps from the first letter to the last, so a 5-letter word going SE
		// ends 4 rows down and 4 columns right.
		int n = word.length() - 1;
		int endRow = at[0] + n * DIRECTIONS[at[2]][0], endCol = at[1] + n * DIRECTIONS[at[2]][1];
		if (backwards)
			drag(game, endRow, endCol, at[0], at[1]);
		else
			drag(game, at[0], at[1], endRow, endCol);
	}

	/** Touches down on one cell, moves cell by cell in a straight line to another and lifts. */
	static void drag(GameScreen game, int fromRow, int fromCol, int toRow, int toCol) {
		View board = game.gameLayout;
		// On a straight or diagonal line this counts the cells moved, for example 3 for (2,2) to
		// (5,5).
		int steps = Math.max(Math.abs(toRow - fromRow), Math.abs(toCol - fromCol));
		// All events of one gesture share this down time.
		long time = SystemClock.uptimeMillis();
		touch(board, MotionEvent.ACTION_DOWN, game, fromRow, fromCol, time);
		// signum moves 0 or 1 cell on each axis per step, so the finger passes over every cell of
		// the line.
		for (int i = 1; i <= steps; i++)
			touch(board, MotionEvent.ACTION_MOVE, game, fromRow + i * Integer.signum(toRow - fromRow),
					fromCol + i * Integer.signum(toCol - fromCol), time);
		touch(board, MotionEvent.ACTION_UP, game, toRow, toCol, time);
		// 1200 ms lets the animations after a find finish and touches be accepted again.
		idle(1200);
	}

	private static void touch(View board, int action, GameScreen game, int row, int col, long time) {
		// Touches the centre of the cell, so with 40-pixel cells column 2 gives x = 2 x 40 + 20 =
		// 100.
		MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action,
				col * game.cellWidth + game.cellWidth / 2f, row * game.cellHeight + game.cellHeight / 2f, 0);
		board.dispatchTouchEvent(event);
		event.recycle();
	}
}
