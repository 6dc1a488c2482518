/*
 * Checks that choices made on SettingScreen reach a running GameScreen: letter case, grayscale
 * colour, reverse matching, and a grid size that starts a new game from a puzzle file. The helpers
 * chain: openSettings starts the screen from the intent the game's settings button requested, and
 * choose clicks rows located by row, confirms group 0 choices in a dialog, presses Back and hands
 * a cancelled result with request code 1 back to the game. Stored values are then read back
 * through stored.
 */
package com.galvavel.wordsearch_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Settings chosen on their screen and read back by the game. */
public class SettingsTest extends AppTest {

	/** Opens one group of the settings list, scrolls to its choices and returns the row of one. */
	static View row(SettingScreen settings, int group, int child) {
		ExpandableListView list = (ExpandableListView) settings.findViewById(R.id.expandableListView1);
		list.expandGroup(group);
		// Expanding alone can leave rows unlaid; scrolling to the group's first child and idling
		// lets findViewWithTag find the row by its "group,child" tag, such as "2,0".
		list.setSelection(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)));
		idle(20);
		return list.findViewWithTag(group + "," + child);
	}

	/** The settings screen the game's settings button opens. */
	static SettingScreen openSettings(GameScreen game) {
		click(game, R.id.Setting);
		return Robolectric.buildActivity(SettingScreen.class, shadowOf(game).peekNextStartedActivityForResult().intent)
				.setup().get();
	}

	/** Picks choices (group, child) on the settings screen, presses Back and returns to the game. */
	static void choose(GameScreen game, SettingScreen settings, int[][] choices) {
		for (int[] choice : choices) {
			row(settings, choice[0], choice[1]).performClick();
			// A choice in group 0, which sets the grid size in the second test, needs a yes in a
			// dialog before it applies.
			if (choice[0] == 0)
				ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
		}
		click(settings, R.id.back);
		assertTrue(settings.isFinishing());
		ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		// The game gets RESULT_CANCELED with no data, so the new settings must come from what was
		// stored; idle(2500) gives the game time to apply them.
		shadowOf(game).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		idle(2500);
	}

	@Test
	public void caseColoursAndReverseMatchApplyToTheGame() {
		GameScreen game = openGame().get();
		String backwards = game.wordList.get(0);
		String forwards = game.wordList.get(1);
		// Five colours before any change; grayscale later leaves one, #515151.
		assertEquals(5, game.color.length);

		SettingScreen settings = openSettings(game);
		assertEquals(settings.getString(R.string.On), ((TextView) row(settings, 2, 0).findViewById(R.id.textView1)).getText().toString());
		assertEquals(settings.getString(R.string.Off), ((TextView) row(settings, 2, 1).findViewById(R.id.textView1)).getText().toString());
		// The three choices together set CASE, GRAYSCALE and REVERSE_MATCH to 1; row 2 child 1 is
		// the Off choice shown above.
		choose(game, settings, new int[][] { { 3, 1 }, { 1, 1 }, { 2, 1 } });

		assertEquals("1", stored("CASE"));
		assertEquals("1", stored("GRAYSCALE"));
		assertEquals("1", stored("REVERSE_MATCH"));
		// Once CASE is 1, every cell shows its letter in lower case.
		for (int row = 0; row < game.ROWS; row++)
			for (int col = 0; col < game.COLS; col++)
				assertEquals(("" + game.charArray[row][col]).toLowerCase(),
						((TextView) game.gameLayout.findViewWithTag(row + "," + col)).getText().toString());
		assertEquals(1, game.color.length);
		assertEquals(Color.parseColor("#515151"), game.color[0]);

		// With reverse matching off, the first word dragged backwards stays unfound, while the
		// second word dragged forwards is found, so the counter reads 1 over the total.
		dragWord(game, backwards, true);
		assertTrue(game.wordList.contains(backwards));
		dragWord(game, forwards, false);
		assertEquals("1/" + game.totalNoOfWords, GameScreenTest.text(game, R.id.wordLeftClassic));
	}

	@Test
	public void anotherGridSizeStartsANewGameOfThatSize() throws Exception {
		GameScreen game = openGame().get();
		choose(game, openSettings(game), new int[][] { { 0, 3 } });

		assertEquals("3", stored("GRID_SZIE"));
		// Child 3 of group 0 stores "3" and gives 10 columns and 13 rows, whose letters joined row
		// by row match the first line of games_N_10x13.txt, with one layout child per row.
		assertEquals(10, game.COLS);
		assertEquals(13, game.ROWS);
		StringBuilder grid = new StringBuilder();
		for (char[] row : game.charArray)
			grid.append(row);
		assertEquals(puzzleLines("games_N_10x13.txt")[0], grid.toString());
		assertEquals(13, game.gameLayout.getChildCount());
	}
}
