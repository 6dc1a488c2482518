/*
 * Shows a static about screen. onCreate applies the bookos.ttf asset font to the Top title and
 * loads one of three bundled HTML pages into a WebView, picked by screen size class. The shared
 * background sound is paused in onPause and, when the window regains focus, is started or paused
 * according to the stored MUSIC_COUNTER value.
 */
package com.galvavel.wordsearch_puzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvavel.wordsearch_puzzle.classes.MyAdd;
import com.galvavel.wordsearch_puzzle.classes.RefrenceWrapper;
import com.galvavel.wordsearch_puzzle.sounds.ActivityReference;
import com.google.android.gms.ads.AdView;

public class AboutUs extends Activity
{

	private AdView adView;
	private MyAdd myadd;
	private int counter_music;
	private RefrenceWrapper referenceWrapper;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		Typeface face=Typeface.createFromAsset(getAssets(), "bookos.ttf");
		((TextView)findViewById(R.id.Top)).setTypeface(face);
		helpShow();
		if(myadd==null)
	     myadd=new MyAdd();
		adView = new AdView(this);
	}
			  @Override
	public void onBackPressed() {
		
		
		// Starting HomeScreen explicitly and then finishing means back always lands on the home
		// screen, however this screen was reached.
		Intent in = new Intent(AboutUs.this, HomeScreen.class);
		startActivity(in);
		finish();
	}
	 private void helpShow()
		{
			WebView webView = ((WebView)findViewById(R.id.webview));
			webView.setEnabled(false);
			// The mask keeps only the size bits of screenLayout. LARGE and XLARGE each get a
			// dedicated page, and every other size, including SMALL, NORMAL and UNDEFINED, falls
			// through to the default page.
			int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
				if(screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE)
					 webView.loadUrl("file:///android_asset/aboutus_large.html");
					else
			        if(screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
						 webView.loadUrl("file:///android_asset/aboutus_xlarge.html");
						else
						webView.loadUrl("file:///android_asset/aboutus.html");
			webView.setLongClickable(true);
			// consume long clicks so no selection or context menu appears
	        webView.setOnLongClickListener(new View.OnLongClickListener() {
	            public boolean onLongClick(View v) {
	                return true;
	            }
	        });
	    }
	 @Override
		protected void onPause() {
			// Pausing here stops the shared music whenever this screen leaves the foreground.
			// onWindowFocusChanged decides again whether it resumes.
			ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
		
			super.onPause();
		}
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus) {
	 	if(hasFocus){
	 		// The counter is reread on every focus gain, so a value saved on another screen takes
	 		// effect on return. 0 plays the music and any other value pauses it.
	 		getMusicCounter();
	 		if(counter_music==0){
	 			ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.start();
	 		}else{
	 			ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
	 		}
	 		
	 	}
	 	super.onWindowFocusChanged(hasFocus);
	 }
	 /**
	  * When MUSIC_COUNTER is absent the field keeps its previous value, which starts at 0, so
	  * music plays by default. A stored non-numeric string makes parseInt throw
	  * NumberFormatException.
	  */
	 private void getMusicCounter() {
	 	referenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
	 	if(referenceWrapper.getRecordStore(this,"MUSIC_COUNTER")!=null){
	 	counter_music=Integer.parseInt(referenceWrapper.getRecordStore(this,"MUSIC_COUNTER"));
	 	}
	 }
}
