/*
 * Checks the game's rules against the real puzzle assets: the angle FindAngle gives a drag,
 * scoring in all eight directions with and without reverse matching, which file lines a game
 * number reads, the per-grid-size counters and what finishing records. Each game is chosen by
 * writing COUNTER and REVERSE_MATCH to preferences before GameScreen opens.
 */
package com.galvavel.wordsearch_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvavel.wordsearch_puzzle.classes.FindAngle;
import com.galvavel.wordsearch_puzzle.datastructure.ScoreHandler;

import org.junit.Test;

/** The rules the game rests on: drag angles and directions, puzzle files, finishing. */
public class GameRulesTest extends AppTest {

	/**
	 * Eleven zero counters in the COUNTER format; openGameNumber keeps all but the first
	 * character, so only the first field changes, e.g. "999,0,0,...".
	 */
	static final String NO_GAMES_YET = "0,0,0,0,0,0,0,0,0,0,0";

	/**
	 * Row r is characters r*cols up to (r+1)*cols of the line; for a 7x10 grid, row 9 is
	 * characters 63 to 69.
	 */
	static char[][] grid(String line, int rows, int cols) {
		char[][] grid = new char[rows][cols];
		for (int r = 0; r < rows; r++)
			grid[r] = line.substring(r * cols, (r + 1) * cols).toCharArray();
		return grid;
	}

	/** The first game of the 7x10 file with a word in the direction, and that word. */
	static String[] gameWith(String[] puzzles, int direction) {
		for (int game = 0; game < 1000; game++)
			for (String word : puzzles[2 * game + 1].split(","))
				if (locate(grid(puzzles[2 * game], 10, 7), word)[2] == direction)
					return new String[] { "" + game, word };
		throw new AssertionError("no word goes in direction " + direction);
	}

	GameScreen openGameNumber(String game, String reverseMatch) {
		store("COUNTER", game + NO_GAMES_YET.substring(1));
		store("REVERSE_MATCH", reverseMatch);
		return openGame().get();
	}

	@Test
	public void dragAnglesFallIntoTheirBands() {
		// start (5,3), reference east of it at column 7 as the game sets it
		assertEquals(0, FindAngle.findAngle(5, 6, 5, 7, 5, 3));
		assertEquals(45, FindAngle.findAngle(3, 5, 5, 7, 5, 3));
		assertEquals(90, FindAngle.findAngle(2, 3, 5, 7, 5, 3));
		assertEquals(90, FindAngle.findAngle(8, 3, 5, 7, 5, 3));
		assertEquals(135, FindAngle.findAngle(7, 1, 5, 7, 5, 3));
		assertEquals(180, FindAngle.findAngle(5, 0, 5, 7, 5, 3));
		assertEquals(0, FindAngle.findAngle(5, 3, 5, 7, 5, 3));
		// off the lines: a shallow drag counts as east, a steep one as north
		assertEquals(18, FindAngle.findAngle(4, 6, 5, 7, 5, 3));
		// (2,4) is three rows up and one column right, atan(3) ≈ 71.6 degrees, returned as 72; the
		// line above is one up and three right, atan(1/3) ≈ 18.4, returned as 18.
		assertEquals(72, FindAngle.findAngle(2, 4, 5, 7, 5, 3));
	}

	@Test
	public void wordsScoreInAllEightDirectionsBackwardsOnlyWithReverseMatch() throws Exception {
		String[] puzzles = puzzleLines("games_N_7x10.txt");
		for (int direction = 0; direction < 8; direction++) {
			String[] found = gameWith(puzzles, direction);
			// With REVERSE_MATCH "1" a drag from the last letter to the first scores; the forward
			// drag after it finds the word already taken.
			GameScreen game = openGameNumber(found[0], "1");
			dragWord(game, found[1], true);
			assertTrue(found[1], game.wordList.contains(found[1]));
			dragWord(game, found[1], false);
			assertFalse(found[1], game.wordList.contains(found[1]));

			game = openGameNumber(found[0], "0");
			dragWord(game, found[1], true);
			assertFalse(found[1], game.wordList.contains(found[1]));
		}
	}

	@Test
	public void gameNIsReadFromItsLinesAndTheFileWrapsAfter1000() throws Exception {
		String[] puzzles = puzzleLines("games_N_7x10.txt");
		GameScreen game = openGameNumber("999", "0");
		assertEquals(puzzles[1998].substring(63), new String(game.charArray[9]));
		assertEquals(String.join(",", game.tempWordList), puzzles[1999]);
		assertEquals("1000", stored("COUNTER").split(",")[0]);

		game.newGame();
		idle(2500);
		assertEquals(puzzles[0].substring(0, 7), new String(game.charArray[0]));
		assertEquals("1", stored("COUNTER").split(",")[0]);
	}

	@Test
	public void eachGridSizeKeepsItsOwnGameCounter() throws Exception {
		store("GRID_SZIE", "2");
		store("COUNTER", "5,0,7,0,0,0,0,0,0,0,0");
		GameScreen game = openGame().get();
		assertEquals(puzzleLines("games_N_9x12.txt")[14].substring(0, 9), new String(game.charArray[0]));
		assertEquals("5,0,8,0,0,0,0,0,0,0,0", stored("COUNTER"));
	}

	/** Finishes the game at a time; the clock fields are what the game's own clock counts. */
	static void finishAt(GameScreen game, int seconds) {
		game.hour = 0;
		game.min = seconds / 60;
		game.sec = seconds % 60;
		game.gameCompleted();
	}

	@Test
	public void finishingKeepsTheBestTimeAndAlternatesExtraHints() {
		GameScreen game = openGame().get();
		finishAt(game, 200);
		assertEquals(200, ScoreHandler.getBestTime(game));
		assertEquals("1", stored("HINT1_COUNTER"));
		assertNull(stored("HINT2_COUNTER"));

		// 230 seconds is slower than the best 200, which stays; this finish's hint goes to the
		// second type, and the third finish is back on the first.
		finishAt(game, 230);
		assertEquals(200, ScoreHandler.getBestTime(game));
		assertEquals("1", stored("HINT1_COUNTER"));
		assertEquals("1", stored("HINT2_COUNTER"));

		finishAt(game, 120);
		assertEquals(120, ScoreHandler.getBestTime(game));
		assertEquals("2", stored("HINT1_COUNTER"));
	}
}
