/*
 * Drives GameScreen as a player would: the countdown from home, the grid and word list built from
 * the first 7x10 puzzle, dragging words up to the finish panel, the pause popup's choices, saving
 * on stop and resuming after destroy, and the public new-game, review and alert helpers. Most
 * tests open the screen through openGame, which waits out the countdown, and read results from
 * views, fields and stored preferences.
 */
package com.galvavel.wordsearch_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galvavel.wordsearch_puzzle.classes.LineView;
import com.galvavel.wordsearch_puzzle.classes.ShowGame;
import com.galvavel.wordsearch_puzzle.datastructure.ResumeDataHandler;
import com.galvavel.wordsearch_puzzle.datastructure.ScoreHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Play, find a word, finish, pause popup, resume, public helpers. */
public class GameScreenTest extends AppTest {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(GameScreen game, int id) {
		return text(game.getWindow().getDecorView(), id);
	}

	/** The word list entry showing this word. */
	static TextView listEntry(GameScreen game, String word) {
		// Word list entries carry ids 0 to totalNoOfWords-1 under bottomLayout, so each id is read
		// until one shows the word.
		for (int i = 0; i < game.totalNoOfWords; i++)
			if (word.equals(text(game.findViewById(R.id.bottomLayout), i)))
				return (TextView) game.findViewById(R.id.bottomLayout).findViewById(i);
		throw new AssertionError(word + " is not listed");
	}

	static void findAll(GameScreen game) {
		// Each drag must remove the word it scores, or this loop would drag the same first word
		// again and again.
		while (!game.wordList.isEmpty())
			dragWord(game, game.wordList.get(0), false);
	}

	@Test
	public void playShowsCountdownThenGridWordListAndClock() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		click(home, R.id.btn_play);
		final GameScreen game = follow(home, GameScreen.class).get();

		// The countdown starts at 3 and steps down; waitFor runs the main looper until each step
		// shows, and the last 2500 ms lets the grid appear.
		assertEquals("3", text(game, R.id.txt_number));
		waitFor(() -> text(game, R.id.txt_number).equals("2"));
		waitFor(() -> text(game, R.id.txt_number).equals("1"));
		idle(2500);

		String[] puzzles = puzzleLines("games_N_7x10.txt");
		assertEquals(7, game.COLS);
		assertEquals(10, game.ROWS);
		StringBuilder grid = new StringBuilder();
		for (char[] row : game.charArray)
			grid.append(row);
		assertEquals(puzzles[0], grid.toString());
		for (int row = 0; row < game.ROWS; row++)
			for (int col = 0; col < game.COLS; col++)
				assertEquals("" + puzzles[0].charAt(row * game.COLS + col),
						((TextView) game.gameLayout.findViewWithTag(row + "," + col)).getText().toString());
		String[] words = puzzles[1].split(",");
		// The word list's table sits three ViewGroups deep under bottomLayout, and this puzzle's
		// words fill 3 of its rows.
		TableLayout rows = (TableLayout) ((ViewGroup) ((ViewGroup) ((ViewGroup) game.findViewById(R.id.bottomLayout))
				.getChildAt(0)).getChildAt(0)).getChildAt(0);
		assertEquals(3, rows.getChildCount());
		for (String word : words)
			listEntry(game, word);
		assertEquals("0/" + words.length, text(game, R.id.wordLeftClassic));

		waitFor(() -> !text(game, R.id.timerClassic).equals("00:00:00"));
	}

	@Test
	public void draggingOverAWordScoresIt() {
		GameScreen game = openGame().get();
		String word = game.wordList.get(0);
		int children = game.gameLayout.getChildCount();
		dragWord(game, word, false);

		assertEquals("1/" + game.totalNoOfWords, text(game, R.id.wordLeftClassic));
		// the floating word has risen and gone, the line stays and touches work again
		assertEquals(children + 1, game.gameLayout.getChildCount());
		assertFalse(game.stopTouchEvent);
		assertFalse(game.wordList.contains(word));
		assertEquals(Color.parseColor("#999999"), listEntry(game, word).getCurrentTextColor());
		// coordinate_X1 holds one entry for the single word found, and the grid holds exactly one
		// LineView for it.
		assertEquals(1, game.coordinate_X1.size());
		int lines = 0;
		for (int i = 0; i < game.gameLayout.getChildCount(); i++)
			if (game.gameLayout.getChildAt(i) instanceof LineView)
				lines++;
		assertEquals(1, lines);
	}

	@Test
	public void lastWordShowsFinishPanelAndNewGameLoadsTheNextPuzzle() throws Exception {
		GameScreen game = openGame().get();
		findAll(game);

		// Finding the last word shows the finish panel; this quick finish gives the extra-hint
		// message and one HINT1_COUNTER hint.
		assertEquals(View.VISIBLE, game.findViewById(R.id.mainLayoutFinish).getVisibility());
		assertEquals(game.getString(R.string.extra_hint), text(game, R.id.congrats2));
		assertTrue(ScoreHandler.getBestTime(game) >= 0);
		assertEquals("1", stored("HINT1_COUNTER"));

		click(game, R.id.newgameButton);
		idle(2500);
		assertEquals(puzzleLines("games_N_7x10.txt")[2].substring(0, 7), new String(game.charArray[0]));
		assertEquals(View.GONE, game.findViewById(R.id.mainLayoutFinish).getVisibility());
	}

	@Test
	public void slowFinishShowsTheTimeAndGivesNoHint() {
		GameScreen game = openGame().get();
		// Five minutes on the clock before any drag puts the finish at 300 seconds or more, so the
		// panel shows the time and HINT1_COUNTER is never written.
		game.min = 5;
		findAll(game);
		assertTrue(text(game, R.id.congrats2).startsWith(game.getString(R.string.You_have_complete_this_grid_in) + " 30"));
		assertNull(stored("HINT1_COUNTER"));
	}

	@Test
	public void pausePopupContinuesExitsHomeAndOpensTheStorePage() {
		ActivityController<GameScreen> controller = openGame();
		GameScreen game = controller.get();

		click(game, R.id.pause);
		// Pause shows exitLayout and counts as an open popup; noExitButton hides it again, to
		// INVISIBLE rather than GONE.
		assertEquals(View.VISIBLE, game.findViewById(R.id.exitLayout).getVisibility());
		assertTrue(game.isAnyPopupOpen());
		click(game, R.id.noExitButton);
		idle(1000);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.exitLayout).getVisibility());
		assertFalse(game.isAnyPopupOpen());

		click(game, R.id.pause);
		click(game, R.id.reviewUsButton);
		idle(1000);
		// Review from the pause popup opens the app's own market page through ACTION_VIEW.
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.galvavel.wordsearch_puzzle", store.getDataString());

		// Stopping the screen saves resume state; exiting with yesExitButton then starts
		// HomeScreen, finishes the game and clears that state.
		controller.pause().stop();
		assertNotNull(ResumeDataHandler.getState(game));
		controller.restart().start().resume();
		click(game, R.id.pause);
		click(game, R.id.yesExitButton);
		assertEquals(HomeScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		assertNull(ResumeDataHandler.getState(game));
	}

	@Test
	public void leavingMidGameAndComingBackResumesIt() {
		ActivityController<GameScreen> controller = openGame();
		GameScreen game = controller.get();
		String word = game.wordList.get(0);
		dragWord(game, word, false);
		char[][] grid = game.charArray;
		// The clock is set to 37 seconds before the screen is destroyed, so the resumed game shows
		// the saved time came back and counts on from there.
		game.sec = 37;
		controller.pause().stop().destroy();

		// With saved state present, the new GameScreen restores the grid, the found word, its line
		// and the clock instead of loading the next puzzle.
		GameScreen again = openGame().get();
		assertEquals(new String(grid[0]), new String(again.charArray[0]));
		assertEquals(new String(grid[grid.length - 1]), new String(again.charArray[grid.length - 1]));
		assertFalse(again.wordList.contains(word));
		assertEquals("1/" + again.totalNoOfWords, text(again, R.id.wordLeftClassic));
		assertEquals(Color.parseColor("#999999"), listEntry(again, word).getCurrentTextColor());
		boolean hasLine = false;
		for (int i = 0; i < again.gameLayout.getChildCount(); i++)
			hasLine |= again.gameLayout.getChildAt(i) instanceof LineView;
		assertTrue(hasLine);
		assertTrue(again.sec >= 37);
	}

	@Test
	public void publicHelpersWork() {
		GameScreen game = openGame().get();

		// onNewGame asks first: newGameLayout appears, noButton hides it, and yesButton loads
		// another grid and then shows the review popup.
		game.onNewGame();
		assertEquals(View.VISIBLE, game.findViewById(R.id.newGameLayout).getVisibility());
		click(game, R.id.noButton);
		assertEquals(View.GONE, game.findViewById(R.id.newGameLayout).getVisibility());

		char[] first = game.charArray[0];
		game.onNewGame();
		click(game, R.id.yesButton);
		idle(2500);
		assertNotEquals(new String(first), new String(game.charArray[0]));
		assertEquals(View.VISIBLE, game.findViewById(R.id.reviewLayout).getVisibility());
		click(game, R.id.reviewNowButton);
		// Review now stores REVIEW as "ok" and opens the market page; onReview followed by
		// laterButton only hides the popup.
		assertEquals("ok", stored("REVIEW"));
		assertEquals("market://details?id=com.galvavel.wordsearch_puzzle", shadowOf(game).getNextStartedActivity().getDataString());

		game.onReview();
		click(game, R.id.laterButton);
		assertEquals(View.GONE, game.findViewById(R.id.reviewLayout).getVisibility());

		ShowGame.showAlertDialog(game, game, HomeScreen.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_yesButton).performClick();
		assertEquals(HomeScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void startNewGameOpensAFreshGameScreen() throws Exception {
		final GameScreen game = openGame().get();
		game.startNewGame();
		// The finish is awaited with waitFor; the next screen started is a new GameScreen and no
		// resume state is left.
		waitFor(() -> game.isFinishing());
		assertEquals(GameScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertNull(ResumeDataHandler.getState(game));
	}
}
