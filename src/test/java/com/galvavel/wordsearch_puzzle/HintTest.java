/*
 * Uses the hint popup's three hint types and the hint purchase flow, with hint counters seeded in
 * preferences. Hint lines on canvasLayout are checked by mapping each line's stored screen points
 * back to grid cells and comparing them with where locate finds the hinted word. Purchases are
 * answered by building the purchase screen from the intent GameScreen started for a result and
 * handing its result code back.
 */
package com.galvavel.wordsearch_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blundell.tutorial.simpleinappbillingv3.ui.base.PurchaseActivity;
import com.galvavel.wordsearch_puzzle.classes.ShowGame;
import com.galvavel.wordsearch_puzzle.views.MyView_Hint;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Hints 1-3 from the hint popup and buying hints. */
public class HintTest extends AppTest {

	/** Direction codes of MyView_Hint for DIRECTIONS E, W, N, S, NE, NW, SE, SW. */
	static final int[] HINT_CODES = { 6, 5, 2, 4, 1, 8, 3, 7 };

	/** The grid cell shown at a screen location. */
	static int[] cellAt(GameScreen game, int[] location) {
		// Each cell's on-screen position is compared with the point, which must equal a cell's
		// top-left corner exactly as getLocationOnScreen reports it.
		int[] at = new int[2];
		for (int row = 0; row < game.ROWS; row++)
			for (int col = 0; col < game.COLS; col++) {
				game.gameLayout.findViewWithTag(row + "," + col).getLocationOnScreen(at);
				if (at[0] == location[0] && at[1] == location[1])
					return new int[] { row, col };
			}
		throw new AssertionError("no cell there");
	}

	/** Each hint line runs over one of the hinted words, first letter to last, in its direction. */
	static void assertHintLines(GameScreen game, int count) throws Exception {
		ViewGroup canvas = (ViewGroup) game.findViewById(R.id.canvasLayout);
		assertEquals(count, canvas.getChildCount());
		List<String> hinted = ShowGame.wordsHint1(game).subList(0, count);
		for (int i = 0; i < count; i++) {
			MyView_Hint line = (MyView_Hint) canvas.getChildAt(i);
			int[] from = cellAt(game, (int[]) field(line, "loc_from"));
			int[] to = cellAt(game, (int[]) field(line, "loc_to"));
			int[] start = locate(game.charArray, hinted.get(i));
			assertEquals(start[0], from[0]);
			assertEquals(start[1], from[1]);
			// A word of length L ends L-1 steps along its direction; a 5-letter word from (2,3)
			// going SE ends at (6,7).
			int steps = hinted.get(i).length() - 1;
			assertEquals(start[0] + steps * DIRECTIONS[start[2]][0], to[0]);
			assertEquals(start[1] + steps * DIRECTIONS[start[2]][1], to[1]);
			// wordcounter holds MyView_Hint's direction code, reached from locate's direction
			// index through HINT_CODES; SE, index 6, must give 3.
			assertEquals(HINT_CODES[start[2]], field(line, "wordcounter"));
		}
	}

	void useHint(GameScreen game, int hintLayout) {
		click(game, R.id.hint);
		assertEquals(View.VISIBLE, game.findViewById(R.id.hintPopup).getVisibility());
		click(game, hintLayout);
	}

	@Test
	public void hintsSpendTheirCountersAndShowTheWords() throws Exception {
		store("HINT1_COUNTER", "2");
		store("HINT2_COUNTER", "1");
		store("HINT3_COUNTER", "1");
		GameScreen game = openGame().get();

		click(game, R.id.hint);
		assertEquals("2", GameScreenTest.text(game, R.id.txt_hint1));
		assertEquals("1", GameScreenTest.text(game, R.id.txt_hint2));
		// Hint 1 spends one of the two stored hints and draws 3 lines, which are gone after 5
		// seconds.
		click(game, R.id.hint1Layout);
		assertEquals("1", stored("HINT1_COUNTER"));
		assertHintLines(game, 3);
		idle(5000);
		assertEquals(0, ((ViewGroup) game.findViewById(R.id.canvasLayout)).getChildCount());

		click(game, R.id.hint);
		// performClick without idling leaves the work it posts queued, so the two single tasks
		// below step into the flash instead of running it to its end.
		game.findViewById(R.id.hint2Layout).performClick();
		assertEquals("0", stored("HINT2_COUNTER"));
		String first = ShowGame.wordsHint1(game).get(0);
		int[] at = locate(game.charArray, first);
		TextView letter = (TextView) game.gameLayout.findViewWithTag(at[0] + "," + at[1]);
		// the flash starts with the next frame
		shadowOf(Looper.getMainLooper()).runOneTask();
		shadowOf(Looper.getMainLooper()).runOneTask();
		// The first hinted word's first letter flashes a green background; 5 seconds later its
		// text is black.
		assertEquals(Color.parseColor("#0ab031"), ((ColorDrawable) letter.getBackground()).getColor());
		idle(5000);
		assertEquals(Color.BLACK, letter.getCurrentTextColor());

		useHint(game, R.id.hint3Layout);
		assertEquals("0", stored("HINT3_COUNTER"));
		// Hint 3 draws up to 6 lines, fewer when the puzzle has fewer words.
		assertHintLines(game, Math.min(6, game.totalNoOfWords));
	}

	@Test
	public void hintsMarkTheRightCellsOnA13x16Grid() throws Exception {
		// GRID_SZIE "6" gives a 13-column grid, where the hint lines must still land on the right
		// cells.
		store("GRID_SZIE", "6");
		store("HINT3_COUNTER", "1");
		GameScreen game = openGame().get();
		assertEquals(13, game.COLS);
		useHint(game, R.id.hint3Layout);
		assertHintLines(game, 6);
	}

	@Test
	public void noHintsLeftSaysHowToEarnOne() {
		GameScreen game = openGame().get();
		// With no hint counters stored, hint 1 draws nothing, leaves the shown count at 0 and says
		// by toast how to earn one.
		useHint(game, R.id.hint1Layout);
		idle(1000);
		assertEquals("Complete game within 4 minutes and get more hints", ShadowToast.getTextOfLatestToast());
		assertEquals("0", GameScreenTest.text(game, R.id.txt_hint1));
		assertEquals(0, ((ViewGroup) game.findViewById(R.id.canvasLayout)).getChildCount());
	}

	/** Hint popup, its buy control, a hint type, the purchase screen and its answer back. */
	int buy(GameScreen game, int hintButton) {
		click(game, R.id.hint);
		// The buy button is found by its buy_hints text in the window's view tree.
		find(game.getWindow().getDecorView(), Button.class, game.getString(R.string.buy_hints)).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.purchasePopup).getVisibility());
		click(game, hintButton);
		idle(1000);
		ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		// The purchase screen decides at once and finishes; its result code is delivered to
		// GameScreen as the answer to the same request.
		Activity purchase = Robolectric.buildActivity(PurchasePassportActivity.class, request.intent).setup().get();
		idle(100);
		assertTrue(purchase.isFinishing());
		int result = shadowOf(purchase).getResultCode();
		shadowOf(game).receiveResult(request.intent, result, null);
		return result;
	}

	@Test
	public void buyingAHintAnswersUnpaidUnlessPaid() {
		store("HINT1_COUNTER", "1");
		GameScreen game = openGame().get();

		// Unpaid, the purchase returns RESULT_CANCELED, shows the failure toast and leaves the
		// counter at 1.
		assertEquals(Activity.RESULT_CANCELED, buy(game, R.id.purchaseHint1));
		assertEquals("Failed to purchase hint", ShadowToast.getTextOfLatestToast());
		assertEquals("1", stored("HINT1_COUNTER"));

		PurchaseActivity.setNextPurchasePaid(true);
		assertEquals(Activity.RESULT_OK, buy(game, R.id.purchaseHint1));
		assertEquals("Hint Purchased", ShadowToast.getTextOfLatestToast());
		// Paid, the purchase adds three hints, so 1 becomes 4.
		assertEquals("4", stored("HINT1_COUNTER"));
	}
}
