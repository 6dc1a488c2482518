/*
 * Shows a short-lived bold blue label in the centre of the game layout. The label slides up while
 * the glow animation plays. When the animation ends, the label is removed and the game is judged:
 * if every word has been selected, touches stay blocked, the game is marked finished and
 * gameCompleted is called; otherwise touch input is enabled again.
 */
package com.galvavel.wordsearch_puzzle.classes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.galvavel.wordsearch_puzzle.GameScreen;
import com.galvavel.wordsearch_puzzle.R;

public class Anim {

	public void doTextAnimation(final GameScreen game,
			final RelativeLayout parentLayout, String text, int textSize) {

		final TextView text_label = new TextView(game);
		text_label.setGravity(Gravity.CENTER);
		text_label.setText(text);
		text_label.setTextColor(Color.BLUE);
		// The label is drawn 3sp smaller than the size passed in, so 20 gives 17sp.
		text_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 3);
		text_label.setTypeface(null, Typeface.BOLD);

		LayoutParams text_LP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		text_LP.addRule(RelativeLayout.CENTER_IN_PARENT);

		final AccelerateInterpolator interpolator = new AccelerateInterpolator(
				1);

		parentLayout.addView(text_label, text_LP);

		// Passing true makes every child animation use the set's accelerate interpolator.
		final AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(interpolator);

		// Shifts the label from its laid-out position to 100 pixels higher.
		Animation anim1 = new TranslateAnimation(0, 0, 0, -100);
		animationSet.addAnimation(anim1);

		Animation anim = AnimationUtils.loadAnimation(game, R.anim.glow);
		animationSet.addAnimation(anim);

		animationSet.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The label is removed before the game state is checked, so it never stays on
				// screen after completion.
				parentLayout.removeView(text_label);

				// This is the only place here that clears stopTouchEvent, and it does so only when
				// some words are still unfound.
				if (game.noOfSelectedWords == game.totalNoOfWords) {
					game.stopTouchEvent = true;
					game.gameFinish = true;
					game.gameCompleted();
				} else {
					game.stopTouchEvent = false;
				}
			}
		});

		// Starting through post() defers the animation until after the newly added label has been
		// handled by the layout pass.
		parentLayout.post(new Runnable() {
			@Override
			public void run() {
				text_label.startAnimation(animationSet);

			}
		});
	}
}
