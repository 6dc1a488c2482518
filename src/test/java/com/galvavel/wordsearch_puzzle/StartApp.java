package com.galvavel.wordsearch_puzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (run with `mvn -q test -Dtest=StartApp`; the plain test run
 * leaves it out): the manifest's launcher screen, then Play, and a picture of each in
 * target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		// The launcher screen is read from the manifest, so this follows any change to it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		screenshot(home, "home.png");

		click(home, R.id.btn_play);
		GameScreen game = follow(home, GameScreen.class).get();
		idle(2500);
		screenshot(game, "game.png");
	}

	static void screenshot(Activity activity, String name) throws Exception {
		View content = activity.findViewById(android.R.id.content);
		// A zero width or height makes createBitmap throw. The NATIVE graphics mode on the class
		// is what makes draw put real pixels into the bitmap.
		Bitmap picture = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(picture));
		File screens = new File("target/screens");
		screens.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(screens, name));
		// PNG is lossless, so the quality argument is ignored.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("wrote " + new File(screens, name).getAbsolutePath());
	}
}
