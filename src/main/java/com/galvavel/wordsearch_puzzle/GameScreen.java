/*
 * Runs one word-search round as an Android activity: a loading countdown, grid creation or restore
 * on a worker thread, board drawing, drag-to-select word matching, paid and earned hints, popups,
 * a running clock and end-of-round scoring. onCreate starts the countdown and calls startGame,
 * whose DrawGame task runs initGame off the UI thread and then draws the board, attaches the touch
 * listener, sets gameStarted and starts the clock. Each drag maps touch pixels to grid cells,
 * handleActionMove snaps the drag to one of eight directions, reads the letters with
 * WordIdentifier and passes them to checkForCompletion, which removes matches from wordList. Hints
 * read per-type counts from the RefrenceWrapper record store, find words by scanning cell
 * TextViews tagged "row,col", and overlay lines or pulse labels. Popup state is shared through
 * isExit and openPopup, and the clock is stopped and resumed around every popup and lifecycle
 * change.
 */
package com.galvavel.wordsearch_puzzle;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmetro.adsdk.AdStart;
import com.calnolio.ds.CalnoLioData;
import com.calnolio.network.AppNetworkCallBack;
import com.galvavel.wordsearch_puzzle.classes.Anim;
import com.galvavel.wordsearch_puzzle.classes.Constants;
import com.galvavel.wordsearch_puzzle.classes.FindAngle;
import com.galvavel.wordsearch_puzzle.classes.Game;
import com.galvavel.wordsearch_puzzle.classes.LineView;
import com.galvavel.wordsearch_puzzle.classes.RefrenceWrapper;
import com.galvavel.wordsearch_puzzle.classes.ReviewHandler;
import com.galvavel.wordsearch_puzzle.classes.ShowGame;
import com.galvavel.wordsearch_puzzle.classes.Utility;
import com.galvavel.wordsearch_puzzle.classes.WordIdentifier;
import com.galvavel.wordsearch_puzzle.datastructure.ResumeData;
import com.galvavel.wordsearch_puzzle.datastructure.ResumeDataHandler;
import com.galvavel.wordsearch_puzzle.datastructure.ScoreHandler;
import com.galvavel.wordsearch_puzzle.datastructure.WordData;
import com.galvavel.wordsearch_puzzle.sounds.ActivityReference;
import com.galvavel.wordsearch_puzzle.views.MyView_Hint;
import com.blundell.tutorial.simpleinappbillingv3.ui.base.BlundellActivity;
import com.blundell.tutorial.simpleinappbillingv3.ui.utils.Navigator;
import com.blundell.tutorial.simpleinappbillingv3.ui.xml.MainMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameScreen extends BlundellActivity implements MainMenu,AppNetworkCallBack

 {
	
	static ArrayList<TextView> vecor_textView = new ArrayList<TextView>();
	/**
	 * Incremented on every ACTION_DOWN that starts a line; taken modulo color.length it cycles the
	 * stroke colors, so with five colors the sixth drag reuses the first color.
	 */
	public int colorCounter = 0;
	/**
	 * Grid size defaults to 10 by 10 and is overwritten from Constants in initGame before any cell
	 * math runs.
	 */
	public int ROWS = 10;
	public int COLS = 10;
	public String[] tempWordList;
	/**
	 * Pixel endpoints of each found-word line, appended together by saveCoordinates so the same
	 * index in all four vectors describes one line; restored from ResumeData on resume.
	 */
	public Vector<Integer> coordinate_X1 = new Vector<Integer>();
	public Vector<Integer> coordinate_Y1 = new Vector<Integer>();
	public Vector<Integer> coordinate_X2 = new Vector<Integer>();
	public Vector<Integer> coordinate_Y2 = new Vector<Integer>();
	/**
	 * Shown as "found/total"; the difference is the number of words still hidden, which caps every
	 * hint.
	 */
	public int noOfSelectedWords = 0;
	public int totalNoOfWords = 0;
	public ResumeData data;
	/**
	 * Set by checkForCompletion once a drag completes a word; while it is set, touch downs and
	 * moves draw nothing. In this class only newGame clears it.
	 */
	public boolean stopTouchEvent = false;
	/**
	 * Clock state, advanced by one on each timer tick and carried into minutes and hours by
	 * getCurrentTimeString; saved and restored through ResumeData.
	 */
	public int sec = 0;
	public int hour = 0;
	public int min = 0;
	public boolean gameFinish = false;
	/**
	 * ROWS by COLS letters, filled row by row from the generator's flat array in initGame, or
	 * taken from saved state.
	 */
	public char[][] charArray;
	/**
	 * Words not yet found; checkForCompletion removes each word as it is matched, while
	 * tempWordList keeps the full list.
	 */
	public Vector<String> wordList;
	public Vector<WordData> wordData;
	/**
	 * False during the countdown and set true in DrawGame.onPostExecute; startTimer, resumeTimer
	 * and the back key do nothing game-related until it is true.
	 */
	boolean gameStarted = false;
	int currentDirection = -1;
	/**
	 * Stop flag for CountdownThread, cleared by newGame and set once the board is drawn.
	 */
	boolean loop = false;
	int GAME_TYPE = 0;
	final int CLASSIC = 0;
	final int DAILY = 1;
	int DAILY_GAME_STATE = -1;
	int DAILY_PLAY = 0;
	int DAILY_REPLAY = 1;
	public RelativeLayout mainLayout,gameLayout;
	/**
	 * Line being drawn for the current drag; null when no drag is drawing, and set null without
	 * removal when the drag found a word so the line stays on the board.
	 */
	LineView line;
	private int flag_break;
	private int c2;
	/**
	 * Static sizes shared with other game classes; textSize is passed to the found-word animation.
	 */
	public static int textSize;
	public static int wordListTextSize;
	private ProgressBar bar;
	private int progressValue = 0;
	int[] loc = new int[2]; 
	ArrayList<Integer> loc_X= new ArrayList<Integer>();
	ArrayList<Integer> loc_Y= new ArrayList<Integer>();
	/**
	 * Screen coordinates of the first and last letters of up to six hinted words; locateWord fills
	 * the starts, recordWordEnd the ends, and showHints reads them in pairs.
	 */
	private int[] loc_from1= new int[2]; 
	private int[] loc_to1= new int[2]; 
	private int[] loc_from2= new int[2]; 
	private int[] loc_to2= new int[2]; 
	private int[] loc_from3= new int[2]; 
	private int[] loc_to3= new int[2]; 
	private int[] loc_from4= new int[2]; 
	private int[] loc_to4= new int[2]; 
	private int[] loc_from5= new int[2]; 
	private int[] loc_to5= new int[2]; 
	private int[] loc_from6= new int[2]; 
	private int[] loc_to6= new int[2]; 
	private ScaleAnimation animation,animation1;
	private String hint1_word1;
	RelativeLayout winPopUp=null;
	/**
	 * Half of one cell computed from the full screen size, for example 1080 / 10 / 2 = 54 pixels,
	 * passed to MyView_Hint.
	 */
	private int half_textviewWidth;
	private int half_textviewHeight;
	private RelativeLayout canvasLayout;
	/**
	 * Result flags of the eight direction searches in locateWord; a value of 1 means the whole
	 * word matched in that direction.
	 */
	private int flag_northwest;
	private int flag_south;
	private int flag_west;
	private int flag_southwest;
	private int flag_southeast;
	private int flag_northeast;
	private int flag_north;
	private int flag_east;
	private int strokeWidth;
	private TextView txt_loading;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Pixel size of one grid cell, board width or height divided by the column or row count; touch
	 * coordinates are divided by these to find the touched cell.
	 */
	public int cellWidth=0;
	public int cellHeight=0;
	/**
	 * Last cell a move was handled for; reset to -1 on ACTION_UP so the first move of the next
	 * drag always differs and is handled.
	 */
	int old_X=-1,old_Y=-1;
	int new_X=0,new_Y=0;
	/**
	 * Shared between the hint methods; each of them recomputes it from the remaining word count,
	 * so its value depends on which ran last.
	 */
	private int hintWordCount;
	/**
	 * isNewGame tracks the new-game confirmation overlay; isFingerDown is true between ACTION_DOWN
	 * and ACTION_UP and stops onStop from saving mid-drag.
	 */
	boolean isNewGame=false;
	boolean isFingerDown =false;
	int storeType;
	/**
	 * Drag cells as row then column: x3,y3 is the start cell, x1,y1 the current cell, x2,y2 a
	 * reference point on the start row at column COLS, and x,y the snapped end cell. locateWord
	 * also uses x and y as its loop counters.
	 */
	int x,x1,x2,y,y1,y2;
	int x3,y3;
	private TextView bottomAnimation;
	private TextView bottomAnimation1;
	private TextView bottomAnimation2;
	private TextView bottomAnimation3;
	private TextView bottomAnimation4;
	/**
	 * Row and column of the first letters of hinted words 0, 1 and 2, set by locateWord and read
	 * by scale_firstCharacter.
	 */
	private int scaleX;
	private int scaleY;
	private int scaleX2;
	private int scaleY2;
	private int scaleX3;
	private int scaleY3;
	int x4;
	int x5;
	int x6;
	int y4;
	int y5;
	int y6;
	private TextView bottomAnimation5;
	int x7;
	int y7;
	int x8;
	int y8;
	int x9;
	int x10;
	int y9;
	int y10;
	int x11;
	int y11;
	int x12;
	int y12;

	 /**
	  * Music setting read from the record store; 0 lets the background music play when the window
	  * gains focus.
	  */
	 private int counter_music;
	 private TimerBroadcastReceiver timerBroadcast;
	 private IntentFilter filter,phoneStateFilter;
	 private RefrenceWrapper referenceWrapper;

	 
	 InterstitialAd mInterstitialAd;
	 private  AdView mAdView;

	/**
	 * Same singleton accessor as referenceWrapper, fetched again in onCreate; settings flags and
	 * the review key are read through this field.
	 */
	RefrenceWrapper refrenceWrapper;
	private boolean isPopupActive;
	/**
	 * One-shot flags set just before a popup slides out; the end handler of scalePopupInside reads
	 * and clears them to chain the next step, such as a toast or the purchase popup.
	 */
	private int counter_nomorehint;
	private int counter_nomorehintyes;
	private int counter_purchasehint;
	private int counter_purchaseclicked;
	/**
	 * Holds the stored HINT_GIVEN_COUNTER value read by toggleHintGiven and decides which hint
	 * type increaseOneHint rewards.
	 */
	private int counter_given_hint;
	boolean isExit=false,isReview=false;
	/**
	 * Names the open popup as "popup visible", "purchase popup", "hint popup" or "no more hint
	 * popup", or "" when none is open.
	 */
	private String openPopup="";
	RelativeLayout dailyExitPopUpLayout;
	/**
	 * Counts ticks since the clock last started and is reset by each startTimer;
	 * currentTimeSctring holds the last formatted clock text.
	 */
	int scoreSecCount=0;
	String currentTimeSctring="";
	/**
	 * Stroke colors for drag lines, built by initColor from the grayscale setting.
	 */
	public int[] color;
	/**
	 * Clock timer; null whenever stopped, and startTimer creates a new one only while it is null.
	 */
	public Timer timer;
	/**
	 * Working copies of the stored hint counts, reloaded from the record store before each use.
	 */
	private int counter_hint1;
	private int counter_hint2;
	private int counter_hint3;
	private int counter_hint_purchase;
	private int counter_popup_review;
	
	// pauses the music and the timer while the phone rings
	private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
		// Kept so onReceive can register the listener with the telephony service.
		TelephonyManager mgr;
		// Reacts to call-state changes after onReceive registers it; ringing pauses music and the
		// clock, idle restarts both, off-hook only logs, so the clock stays as ringing left it.
		private final PhoneStateListener phoneListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				try {
					switch (state) {
					case TelephonyManager.CALL_STATE_IDLE:
						Log.e("PhoneState", "Idle");
						ActivityReference.getActivityReference(GameScreen.this).getBackgroundSound().main_sound.start();
						// resumeTimer registers the receivers again and starts the clock only when
						// the game has started.
						resumeTimer();
						break;
					case TelephonyManager.CALL_STATE_RINGING:
						Log.e("Calling", "Ringing");
						ActivityReference.getActivityReference(GameScreen.this).getBackgroundSound().main_sound.pause();
						stopTimer();
						break;
					case TelephonyManager.CALL_STATE_OFFHOOK:
						Log.e("Calling", "State");
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// ignored
				}
			}
		};

		// Each phone-state broadcast registers phoneListener for call-state changes; the work
		// happens in the listener, not here.
		@Override
		public void onReceive(Context context, Intent intent) {
			mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			mgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	};
	
	/**
	 * Sets up ads, the phone-state filter, fonts and disabled toolbar icons, then starts the
	 * countdown and the game, then wires the settings, pause and hint handlers. new
	 * Constants(this) must run before startGame because initGame reads Constants.ROWS and COLS.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.game_screen);
		 
 
		
		mInterstitialAd = new InterstitialAd(this);
		mAdView = (AdView) findViewById(R.id.adView);
		// Set the ad unit ID for the interstitial ad
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.build();
		mInterstitialAd.loadAd(adRequest);
		mAdView.loadAd(adRequest);
		// The listener shows the interstitial as soon as it loads, so the ad can appear over the
		// countdown.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				showInterstitial();
			}
		});
		
		// Used by onStart and resumeTimer to register phoneStateReceiver for phone-state
		// broadcasts.
		phoneStateFilter = new IntentFilter();
		phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

		
		referenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		
		
		// Screen pixels, used by the hint methods to size the hint overlay cells.
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;

		
		ImageView setting = (ImageView)findViewById(R.id.Setting);
		// Settings, pause and hint stay unclickable until startTimer enables them once the board
		// is drawn.
		setting.setClickable(false);
		
		ImageView pause = (ImageView)findViewById(R.id.pause);
		pause.setClickable(false);
		

		ImageView hint = (ImageView)findViewById(R.id.hint);
		hint.setClickable(false);
		
		Typeface	tf = Typeface.createFromAsset(getAssets(), "bookos.ttf");	
		((TextView)findViewById(R.id.wordLeftClassic)).setTypeface(tf);
		((TextView)findViewById(R.id.wordLeftClassic)).setTypeface(null, Typeface.BOLD);
		
		tf = Typeface.createFromAsset(getAssets(), "bookos.ttf");	
		((TextView)findViewById(R.id.timerClassic)).setTypeface(tf);
		((TextView)findViewById(R.id.timerClassic)).setTypeface(null, Typeface.BOLD);
		
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		
		
		// Holds the loading countdown; DrawGame.onPostExecute hides it when the board is ready.
		LinearLayout mainInner = (LinearLayout)findViewById(R.id.mainLayoutInner);
	    mainInner.setVisibility(View.VISIBLE);
		
		// Starts the 50 ms countdown before startGame so it runs during startGame's two-second
		// delay.
		setProgressBar();
		new Constants(this);
		startGame();
		
			ImageView settingtwo = (ImageView)findViewById(R.id.Setting);
			settingtwo.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					button_click_sound();
					// Request code 1 is not the purchase request, so on return onActivityResult
					// applies the grid-size, color and letter-case settings.
					Intent in = new Intent(GameScreen.this,SettingScreen.class);
					startActivityForResult(in, 1);
				}
			});
			
			
			pause.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					
					((ImageView)findViewById(R.id.Setting)).setClickable(false);
					((ImageView)findViewById(R.id.hint)).setClickable(false);
					// onExit toggles: it closes whatever popup is recorded, or opens the exit
					// popup when none is.
					onExit();
			
				}
			});

			//for hint start
			ImageView hintStart = (ImageView)findViewById(R.id.hint);
			
			
			// Reloads the three stored hint counts and shows them; if a popup is open (isExit) the
			// hint popup slides out and the clock resumes, otherwise the clock stops and the hint
			// popup opens.
			hintStart.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) {
					counter_hint1 = 0;
					counter_hint2 = 0;
					counter_hint3 = 0;
					
					getHintCounters();
					setHintTexts();
					
					if(isExit)
					{
						isExit = false;
						resumeTimer();
						if(openPopup.equals("hint popup")){
												
						scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));
						}

					}
					else
					{
						((ImageView)findViewById(R.id.Setting)).setClickable(false);
						((ImageView)findViewById(R.id.pause)).setClickable(false);
						stopTimer();
						showhintPopup();
					}
				}

				

				// Writes each count as its label text; a zero count shows "0", which is the same
				// text the non-zero branch would give.
				private void setHintTexts() {
					if(counter_hint1 != 0){					
						((TextView)findViewById(R.id.txt_hint1)).setText(counter_hint1+"");
					}
					else
					{
						((TextView)findViewById(R.id.txt_hint1)).setText("0");
					}
					
					if(counter_hint2!=0){
						((TextView)findViewById(R.id.txt_hint2)).setText(counter_hint2+"");
					}
					else
					{
						((TextView)findViewById(R.id.txt_hint2)).setText("0");						
					}
					
					if(counter_hint3!=0){
						((TextView)findViewById(R.id.txt_hint3)).setText(counter_hint3+"");					
					}
					else
					{
						((TextView)findViewById(R.id.txt_hint3)).setText("0");
					}
				}
				

				// A missing key leaves the count at the 0 the click handler set before this call.
				private void getHintCounters() {
					
					if (referenceWrapper.getRecordStore(GameScreen.this, "HINT1_COUNTER") != null) 
					{
						counter_hint1 = Integer.parseInt(referenceWrapper.getRecordStore(GameScreen.this, "HINT1_COUNTER"));
					}
					if (referenceWrapper.getRecordStore(GameScreen.this, "HINT2_COUNTER") != null) 
					{
						counter_hint2 = Integer.parseInt(referenceWrapper.getRecordStore(GameScreen.this, "HINT2_COUNTER"));
					}
					if (referenceWrapper.getRecordStore(GameScreen.this, "HINT3_COUNTER") != null) 
					{
						counter_hint3 = Integer.parseInt(referenceWrapper.getRecordStore(GameScreen.this, "HINT3_COUNTER"));
					}
				}		
			});
			
			///hint3
			
			LinearLayout hint3 = (LinearLayout)findViewById(R.id.hint3Layout);
			// Hint 3 marks up to six words. The tap slides the hint popup out (showhintPopup set
			// isExit), then uses the hint when a stored count is left, or flags counter_nomorehint
			// so the slide-out end shows a toast. Example: stored "2" runs useHint3 and stores
			// "1".
			hint3.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) {

					hint_click_sound();

					// isExit is normally true here because showhintPopup set it, so this branch
					// starts the hint popup's slide-out.
					if(isExit)
					{
						isExit = false;
						resumeTimer();
						if(openPopup.equals("hint popup")){
							
							scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));
						}

					}
					
					((ImageView)findViewById(R.id.Setting)).setClickable(false);
					((ImageView)findViewById(R.id.pause)).setClickable(false);
					((ImageView)findViewById(R.id.hint)).setClickable(false);

					counter_hint3 = 0;
					getHint3Counter();
					
					if(counter_hint3 != 0)
					{
						useHint3();
					}
					else if(counter_hint3 == 0)
					{
						
						((ImageView)findViewById(R.id.Setting)).setClickable(false);
						((ImageView)findViewById(R.id.pause)).setClickable(false);
						((ImageView)findViewById(R.id.hint)).setClickable(false);
							
						isExit = false;

						// openPopup is cleared only when a slide-out ends, so it still reads "hint
						// popup" here and the flag is seen by that animation's end handler.
						if(openPopup.equals("hint popup")){
						counter_nomorehint=1;
						scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));
						}
					}
					
			// The count is spent after the hint runs; a count of zero stays zero and is not
			// written back.
			if(counter_hint3 > 0){
			counter_hint3 = counter_hint3-1;				
			addHint3Counter();
			((TextView)findViewById(R.id.txt_hint3)).setText(counter_hint3+"");
			}
			else{
				((TextView)findViewById(R.id.txt_hint3)).setText("0");		
			}		
				}

			
			});
			
			///hint2
			
			
			LinearLayout hint2 = (LinearLayout)findViewById(R.id.hint2Layout);
			// Same flow as hint 3 but for the second hint type, which highlights first letters of
			// up to three words, using HINT2_COUNTER.
			hint2.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) {

					hint_click_sound();

					if(isExit)
					{
						isExit = false;
						
						resumeTimer();
						if(openPopup.equals("hint popup")){
							
							scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));
						}

					}
					
					((ImageView)findViewById(R.id.Setting)).setClickable(false);
					((ImageView)findViewById(R.id.pause)).setClickable(false);
					((ImageView)findViewById(R.id.hint)).setClickable(false);


					counter_hint2 = 0;
					getHint2Counter();
					
					if(counter_hint2 != 0)
					{
						useHint2();
					}
					else if(counter_hint2 == 0)
					{
						
						((ImageView)findViewById(R.id.Setting)).setClickable(false);
						((ImageView)findViewById(R.id.pause)).setClickable(false);
						((ImageView)findViewById(R.id.hint)).setClickable(false);
							
						isExit = false;

						if(openPopup.equals("hint popup")){
						counter_nomorehint=1;
						scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));
						}
					}
					
			if(counter_hint2 > 0){
			counter_hint2 = counter_hint2-1;				
			addHint2Counter();
			((TextView)findViewById(R.id.txt_hint2)).setText(counter_hint2+"");
			}
			else{
				((TextView)findViewById(R.id.txt_hint2)).setText("0");		
			}		
				}

			
			});
			
					
			///hint1
			
			
			LinearLayout hint1 = (LinearLayout)findViewById(R.id.hint1Layout);
			// Same flow for the first hint type, which draws lines over up to three words, using
			// HINT1_COUNTER.
			hint1.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) {

					hint_click_sound();

					if(isExit)
					{
						isExit = false;
									
						resumeTimer();
						
						if(openPopup.equals("hint popup")){
							
							scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));
						}
					}
					
					
					counter_hint1 = 0;					
					getHint1Counter();
					Log.e("hint1", "counter_hint1= "+counter_hint1);
					if(counter_hint1 != 0)
					{		
							((ImageView)findViewById(R.id.Setting)).setClickable(false);
							((ImageView)findViewById(R.id.pause)).setClickable(false);
							((ImageView)findViewById(R.id.hint)).setClickable(false);
						
							useHint1();
					}
					else if(counter_hint1 == 0)
					{											
							((ImageView)findViewById(R.id.Setting)).setClickable(false);
							((ImageView)findViewById(R.id.pause)).setClickable(false);
							((ImageView)findViewById(R.id.hint)).setClickable(false);
								
							isExit = false;
							
							if(openPopup.equals("hint popup")){
							
							counter_nomorehint = 1;
							
							scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));						
							}
					}
					
			if(counter_hint1 > 0){
			counter_hint1 = counter_hint1-1;
			addHint1Counter();
			((TextView)findViewById(R.id.txt_hint1)).setText(counter_hint1+"");
			}
			else{
				((TextView)findViewById(R.id.txt_hint1)).setText("0");		
			}
			
				}

			
			});
			
			
			
			 LinearLayout hint4_purchase = (LinearLayout)findViewById(R.id.hint4Layout);
			 // The purchase entry inside the hint popup is hidden; when shown, its tap sets
			 // counter_purchaseclicked so the hint popup's slide-out end opens the purchase popup.
			 hint4_purchase.setVisibility(View.GONE);
			
			
			 hint4_purchase.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					hint_click_sound();
					if(isExit)
					{
						isExit = false;
						resumeTimer();
						if(openPopup.equals("hint popup")){
							counter_purchaseclicked=1;
							scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));

						}

					}
				}
			});
		}
	
	/**
	 * Each add method stores its count as a decimal string under its key; each get method parses
	 * it and leaves the field unchanged when the key is missing, which is why callers zero the
	 * field first.
	 */
	private void addHint3Counter() {
		referenceWrapper.addRecordStore(this, "HINT3_COUNTER", counter_hint3+"");
		}

	private void getHint3Counter() {
		if (referenceWrapper.getRecordStore(this, "HINT3_COUNTER") != null) 
		{
			counter_hint3 = Integer.parseInt(referenceWrapper.getRecordStore(this, "HINT3_COUNTER"));
		}
	}

	private void addHint2Counter() {
		referenceWrapper.addRecordStore(this, "HINT2_COUNTER", counter_hint2+"");
		}

	private void getHint2Counter() {
		if (referenceWrapper.getRecordStore(this, "HINT2_COUNTER") != null) 
		{
			counter_hint2 = Integer.parseInt(referenceWrapper.getRecordStore(this, "HINT2_COUNTER"));
		}
	}


	private void addHint1Counter() {
		referenceWrapper.addRecordStore(this, "HINT1_COUNTER", counter_hint1+"");
		}

	private void getHint1Counter() {
		if (referenceWrapper.getRecordStore(this, "HINT1_COUNTER") != null) 
		{
			counter_hint1 = Integer.parseInt(referenceWrapper.getRecordStore(this, "HINT1_COUNTER"));
		}
	}

	/**
	 * Public View-taking entry that opens the purchase popup.
	 */
	public void OnClickHintPurchase(View v)
	{
		showPurchasePopup();
	}
	
	private void showPurchasePopup(){
		Log.e("...", "showPurchasePopup");
		// isExit marks a popup as open, so board touches are ignored and pause or hint taps close
		// this popup instead.
		isExit=true;
		
		stopTimer();
		
		((RelativeLayout) findViewById(R.id.purchasePopup)).bringToFront();
		findViewById(R.id.purchasePopup).setVisibility(View.VISIBLE);
		
		((TextView) findViewById(R.id.txt_purchasehint1)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
		((TextView) findViewById(R.id.txt_purchasehint2)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
		((TextView) findViewById(R.id.txt_purchasehint3)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
		
		
		Bounce_Popup((RelativeLayout) findViewById(R.id.purchaseInnerPopup),"purchase popup");
		// Wires the close button each time the popup opens; setOnClickListener replaces any
		// earlier listener.
		purhaseLayoutClicks();
		
	}
	/**
	 * Adds a banner view from AdStart into adLayout.
	 */
	private void smalladds()
	{
		LinearLayout forAdds = new LinearLayout(this);
		forAdds.setGravity(Gravity.CENTER);

		RelativeLayout r = (RelativeLayout)findViewById(R.id.adLayout);
		r.addView(AdStart.getBanner(this));
		
	}
	/**
	 * Stops the clock, clears the overlay, picks up to three words from ShowGame.wordsHint1,
	 * locates each one on the grid, draws a line over each and pulses their list labels.
	 */
	private void useHint1()
	{
		

	
		stopTimer();
		canvasLayout = (RelativeLayout) findViewById(R.id.canvasLayout);
		canvasLayout.removeAllViews();
		
		// Cell halves come from screen size, not board size, e.g. a 1080 by 1920 screen with a 10
		// by 10 grid gives 54 by 96.
		half_textviewWidth = (screenWidth/COLS)/2;
		half_textviewHeight =(screenHeight/ROWS)/2;
		
		Log.e("....runnableHint1","half_textviewHeight= "+half_textviewHeight+ " half_textviewWidth= "+half_textviewWidth);

		findViewById(R.id.canvasLayout).setVisibility(View.VISIBLE);


		hint1_word1=ShowGame.wordsHint1(this).get(0);

		
		int remainingWords = totalNoOfWords - noOfSelectedWords;
		Log.e("fun_hint1","remainingWords= "+remainingWords);
		// The number of words to mark is capped by the words left. If none remain, hintWordCount keeps
		// whatever value it last had.
		if(remainingWords >= 3)
		{
			hintWordCount =3;
		}
		else if(remainingWords == 2)
		{
			hintWordCount=2;
		}
		else if(remainingWords == 1)
		{
			hintWordCount=1;
		}
		
		// The words come from ShowGame.wordsHint1, and only the first hintWordCount of them are located.
		for (int i = 0; i <hintWordCount; i++) 
		{
			// Empty entries are skipped, so fewer than hintWordCount lines may be located.
			if(ShowGame.wordsHint1(this).get(i).length() > 0)
			{
				locateWord(ShowGame.wordsHint1(this).get(i),i);	
			}	
		}
		
		((ImageView)findViewById(R.id.Setting)).setClickable(false);
		((ImageView)findViewById(R.id.pause)).setClickable(false);
		((ImageView)findViewById(R.id.hint)).setClickable(false);
		
		// locateWord must run first because showHints reads the loc_from and loc_to pairs it
		// fills.
		showHints(1);
		pulseWordListLabels(1);
		
		Handler handler = new Handler();
		// After five seconds hideHint clears the overlay and restarts the clock that was stopped
		// at the top of this method.
		handler.postDelayed(hideHint,5000);

	}
		
	
	/**
	 * Locates up to three words only to record their first-letter cells, then pulses labels and
	 * highlights those letters; no overlay line is drawn, and the clock resumes when
	 * scale_firstCharacter's animation ends rather than through hideHint.
	 */
	private void useHint2()
	{
		// Zeroed so that when no words remain the loop below locates nothing.
		hintWordCount =0;
	
		stopTimer();
		canvasLayout = (RelativeLayout) findViewById(R.id.canvasLayout);
		canvasLayout.removeAllViews();
		
		half_textviewWidth = (screenWidth/COLS)/2;
		half_textviewHeight =(screenHeight/ROWS)/2;

		findViewById(R.id.canvasLayout).setVisibility(View.VISIBLE);


		
		int remainingWords = totalNoOfWords - noOfSelectedWords;
		Log.e("fun_hint2","remainingWords= "+remainingWords);
		if(remainingWords >= 3)
		{
			hintWordCount =3;
		}
		else if(remainingWords == 2)
		{
			hintWordCount=2;
		}
		else if(remainingWords == 1)
		{
			hintWordCount=1;
		}
		
		Log.e("fun_hint2","j= "+hintWordCount);
		
		for (int i = 0; i<hintWordCount; i++) 
		{
			if(ShowGame.wordsHint1(this).get(i).length() > 0)
			{
				locateWord(ShowGame.wordsHint1(this).get(i),i);	
			}	
		}
		// pulseWordListLabels resets and recomputes hintWordCount up to six, so
		// scale_firstCharacter must run after it to cap the count at three again.
		pulseWordListLabels(2);	
		scale_firstCharacter();
	}

	/**
	 * Like useHint1 but marks up to six words; entries are not checked for being empty before
	 * locateWord reads their first letter.
	 */
	private void useHint3()
	{

		stopTimer();
		canvasLayout = (RelativeLayout) findViewById(R.id.canvasLayout);
		canvasLayout.removeAllViews();
		
		half_textviewWidth = (screenWidth/COLS)/2;
		half_textviewHeight =(screenHeight/ROWS)/2;

		findViewById(R.id.canvasLayout).setVisibility(View.VISIBLE);
		
		int remainingWords = totalNoOfWords - noOfSelectedWords;
		Log.e("fun_hint3","remainingWords= "+remainingWords);
		// The count is the smaller of six and the words left; e.g. 4 words left marks 4.
		if(remainingWords >= 6)
		{
			hintWordCount =6;
		}
		else if(remainingWords == 5)
		{
			hintWordCount =5;
		}
		else if(remainingWords == 4)
		{
			hintWordCount=4;
		}
		else if(remainingWords == 3)
		{
			hintWordCount=3;
		}
		else if(remainingWords == 2)
		{
			hintWordCount =2;
		}
		else if(remainingWords == 1)
		{
			hintWordCount =1;
		}
		for (int i = 0; i <hintWordCount; i++) 
		{
			Log.e("fun_hint3","words= "+ShowGame.wordsHint1(this).get(i));
			locateWord(ShowGame.wordsHint1(this).get(i),i);	
			
		}

		showHints(3);
		pulseWordListLabels(3);
		
		Handler handler2 = new Handler();
		handler2.postDelayed(hideHint,5000);
	}

	
	/**
	 * Reads which pack onPurchaseItemClick stored (1 to 3) and adds 3 to that hint type's stored
	 * count; e.g. pack 2 with HINT2_COUNTER "1" stores "4". Any other value adds nothing.
	 */
	private void dealWithSuccessfulPurchase() {
		
		popToast("Hint Purchased");
		getPurchaseHintCounter();
		
		if(counter_hint_purchase == 1){
			
			getHint1Counter();
			counter_hint1 = counter_hint1 + 3;
			addHint1Counter();
		}
		
		else if(counter_hint_purchase == 2){
			
			getHint2Counter();
			counter_hint2 = counter_hint2 + 3;
			addHint2Counter();
		}
		
		else if(counter_hint_purchase == 3){
			
			getHint3Counter();
			counter_hint3 = counter_hint3 + 3;
			addHint3Counter();
		}
	}
	
	
	/**
	 * Draws a line over each of the hintWordCount hinted words, from the first letter found by
	 * locateWord to the last, in the direction code MyView_Hint reads.
	 */
	private void showHints(int hintNO)
	{
		int[][] from = {loc_from1, loc_from2, loc_from3, loc_from4, loc_from5, loc_from6};
		int[][] to = {loc_to1, loc_to2, loc_to3, loc_to4, loc_to5, loc_to6};
		// Same width formula as the drag line; e.g. cellWidth 96 gives 48 + 16 = 64 pixels.
		strokeWidth = cellWidth/2 + cellWidth/6;
		for (int i = 0; i < hintWordCount; i++)
		{
			// Screen y grows downward, so a negative dy means north; e.g. from (100,300) to
			// (100,100) gives dx 0, dy -200, direction 2.
			int dx = to[i][0] - from[i][0];
			int dy = to[i][1] - from[i][1];
			// 1 NE, 2 N, 3 SE, 4 S, 5 W, 6 E, 7 SW, 8 NW
			int direction;
			if (dx == 0)
				direction = dy < 0 ? 2 : 4;
			else if (dy == 0)
				direction = dx < 0 ? 5 : 6;
			else if (dx > 0)
				direction = dy < 0 ? 1 : 3;
			else
				direction = dy > 0 ? 7 : 8;
			canvasLayout.addView(new MyView_Hint(this, from[i], to[i], half_textviewWidth,
					half_textviewHeight, direction, strokeWidth));
		}
	}

	/**
	 * Only a toast; no stored count changes on failure.
	 */
	private void dealWithFailedPurchase() {
		
		popToast("Failed to purchase hint");
	}

// scale in and out the word list labels

	private void pulseWordListLabels(final int hintNO)
	{
		
		// Labels live in bottomLayout with numeric view ids 0, 1, 2 and so on, split over three
		// columns. Example with 10 words: 10 % 3 = 1, so columns take 4, 4 and 10 - 8 = 2 ids; ids
		// 0 to 2 become bottomAnimation to bottomAnimation2, and for hint 3 ids 4 to 6 become
		// bottomAnimation3 to 5.
		this.hintWordCount = 0;
		int words = totalNoOfWords;	
		int x = words%3;
		
		int id=0;
		for(int i=0;i<3;i++)
		{
			int t = words/3;
			if(x>0)
			{
				t = t+1;
				
				if(i==2)
				{
					t = words - (t*2);	
				}
			}
				for(int j=0;j<t;j++)
			{
			
				if(i==0 && j==0)
				{

			bottomAnimation = ((TextView) findViewById(R.id.bottomLayout).findViewById(id));	
			String word = bottomAnimation.getText().toString();
			
			Log.e("...", "color= "+bottomAnimation.getCurrentTextColor());
				}
				else if(i==0 && j==1)
				{
					
					bottomAnimation1 = ((TextView) findViewById(R.id.bottomLayout).findViewById(id));	
					String word = bottomAnimation1.getText().toString();
				}
				else if(i==0 && j==2)
				{
					
					bottomAnimation2 = ((TextView) findViewById(R.id.bottomLayout).findViewById(id));	
					String word = bottomAnimation2.getText().toString();
				}
				
				if(hintNO == 3)
				{
				
					
				if(i==1 && j==0)
				{
					
					bottomAnimation3 = ((TextView) findViewById(R.id.bottomLayout).findViewById(id));	
					String word = bottomAnimation3.getText().toString();
				}
				else if(i==1 && j==1)
				{
					
					bottomAnimation4 = ((TextView) findViewById(R.id.bottomLayout).findViewById(id));	
					String word = bottomAnimation4.getText().toString();
				}
				else if(i==1 && j==2)
				{
					
					bottomAnimation5 = ((TextView) findViewById(R.id.bottomLayout).findViewById(id));	
					String word = bottomAnimation5.getText().toString();
				}
				
			}
				
				id++;
			}
		}
		

		// Scales from half to full size about the label's center for one second; with REVERSE and
		// three repeats it plays four passes, about four seconds, for every hint type.
		float fx=0.5f,fy=0.5f;
		float fx1=1f,fy1=1f;
		
		
		animation1 = new ScaleAnimation( fx,fx1,fy,fy1,
		        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
		        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		
		animation1.setDuration(1000);
		animation1.setRepeatMode(Animation.REVERSE);
		if(hintNO == 1){
		animation1.setRepeatCount(3);
		}
		else if(hintNO == 2)
		{
			animation1.setRepeatCount(3);	
		}
		else if(hintNO == 3)
		{
			animation1.setRepeatCount(3);			
		}
		// One animation object is shared by all pulsed labels; its start disables the toolbar
		// icons and its end enables them.
		animation1.setAnimationListener(new AnimationListener() 
		{
			
		@Override
			public void onAnimationStart(Animation animation) {
				
				Log.e("scale top", " start false");
				
				((ImageView)findViewById(R.id.Setting)).setClickable(false);
				((ImageView)findViewById(R.id.pause)).setClickable(false);
				((ImageView)findViewById(R.id.hint)).setClickable(false);
				
			}

			
			@Override
			public void onAnimationRepeat(Animation animation) {
			
			}

			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				Log.e("scale top", " start true");
				
				((ImageView)findViewById(R.id.Setting)).setClickable(true);
				((ImageView)findViewById(R.id.pause)).setClickable(true);
				((ImageView)findViewById(R.id.hint)).setClickable(true);					
		
			}
			});
		
		
		// The number of labels to pulse is capped by the words still unfound: at most 3 for hints
		// 1 and 2, at most 6 for hint 3. If nothing remains, hintWordCount keeps the 0 set at the top of this
		// method and nothing animates.
		int remainingWords = totalNoOfWords - noOfSelectedWords;
		Log.e("scale_top", "remainingWords= "+remainingWords);
		if(remainingWords >= 6)
		{
			this.hintWordCount =6;
		}
		else if(remainingWords == 5)
		{
			this.hintWordCount =5;
		}
		else if(remainingWords == 4)
		{
			this.hintWordCount=4;
		}
		else if(remainingWords == 3)
		{
			this.hintWordCount=3;
		}
		else if(remainingWords == 2)
		{
			this.hintWordCount =2;
		}
		else if(remainingWords == 1)
		{
			this.hintWordCount =1;
		}
		Log.e("scale_top", "j= "+this.hintWordCount);
		
		// Each check compares the text color of bottomAnimation3 to 5 with white and, depending on
		// which are white, rebinds some of them to the views with ids 3 and 4 before the labels
		// animate.
		if(hintNO == 3)
		{
		
		if(this.hintWordCount >=6)
		{
			if(bottomAnimation3.getCurrentTextColor() != Color.WHITE && bottomAnimation4.getCurrentTextColor() != Color.WHITE && bottomAnimation5.getCurrentTextColor() != Color.WHITE){
			
		 bottomAnimation3 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
		 bottomAnimation4 = ((TextView) findViewById(R.id.bottomLayout).findViewById(4));
		 bottomAnimation5 = ((TextView) findViewById(R.id.bottomLayout).findViewById(5));
		 String word3 = bottomAnimation3.getText().toString();
		 String word4 = bottomAnimation4.getText().toString();
		 String word5 = bottomAnimation5.getText().toString();
			}
			if(bottomAnimation3.getCurrentTextColor() != Color.WHITE && bottomAnimation4.getCurrentTextColor() != Color.WHITE && bottomAnimation5.getCurrentTextColor() == Color.WHITE){
			bottomAnimation3 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
			bottomAnimation4 = ((TextView) findViewById(R.id.bottomLayout).findViewById(4));
			String word3 = bottomAnimation3.getText().toString();
			String word4 = bottomAnimation4.getText().toString();
			}
			if(bottomAnimation3.getCurrentTextColor() != Color.WHITE && bottomAnimation5.getCurrentTextColor() != Color.WHITE && bottomAnimation4.getCurrentTextColor() == Color.WHITE){
			 bottomAnimation3 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
			 bottomAnimation5 = ((TextView) findViewById(R.id.bottomLayout).findViewById(4));
			String word3 = bottomAnimation3.getText().toString();
			String word5 = bottomAnimation5.getText().toString();
			}
			if(bottomAnimation4.getCurrentTextColor() != Color.WHITE && bottomAnimation5.getCurrentTextColor() != Color.WHITE && bottomAnimation3.getCurrentTextColor() == Color.WHITE){
			 bottomAnimation4 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
			String word4 = bottomAnimation4.getText().toString();
			 bottomAnimation5 = ((TextView) findViewById(R.id.bottomLayout).findViewById(4));
			String word5 = bottomAnimation5.getText().toString();
			}
			if(bottomAnimation3.getCurrentTextColor() != Color.WHITE && bottomAnimation4.getCurrentTextColor() == Color.WHITE && bottomAnimation5.getCurrentTextColor() == Color.WHITE){
				 bottomAnimation3 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
				String word3 = bottomAnimation3.getText().toString();
			}
			if(bottomAnimation3.getCurrentTextColor() != Color.WHITE && bottomAnimation4.getCurrentTextColor() == Color.WHITE && bottomAnimation5.getCurrentTextColor() != Color.WHITE){
	
				 bottomAnimation4 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
				String word4 = bottomAnimation4.getText().toString();
			}
			if(bottomAnimation3.getCurrentTextColor() == Color.WHITE && bottomAnimation4.getCurrentTextColor() == Color.WHITE && bottomAnimation5.getCurrentTextColor() != Color.WHITE){
				 bottomAnimation5 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
				String word5 = bottomAnimation5.getText().toString();
			
			}
			
			bottomAnimation.startAnimation(animation1);
			bottomAnimation1.startAnimation(animation1);
			bottomAnimation2.startAnimation(animation1);
			bottomAnimation3.startAnimation(animation1);
			bottomAnimation4.startAnimation(animation1);
			bottomAnimation5.startAnimation(animation1);

		}
		else if(this.hintWordCount==5)
		{
			if(bottomAnimation3.getCurrentTextColor() != Color.WHITE && bottomAnimation4.getCurrentTextColor() != Color.WHITE){
			
			bottomAnimation3 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
			bottomAnimation4 = ((TextView) findViewById(R.id.bottomLayout).findViewById(4));
			
			String word3 = bottomAnimation3.getText().toString();
			String word4 = bottomAnimation4.getText().toString();
			}
			if(bottomAnimation3.getCurrentTextColor() !=Color.WHITE && bottomAnimation4.getCurrentTextColor() ==Color.WHITE){
			
			bottomAnimation3 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
			String word3 = bottomAnimation3.getText().toString();
			}
			if(bottomAnimation3.getCurrentTextColor() ==Color.WHITE && bottomAnimation4.getCurrentTextColor() !=Color.WHITE){
			
			bottomAnimation4 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
			String word4 = bottomAnimation4.getText().toString();
			}
			bottomAnimation.startAnimation(animation1);
			bottomAnimation1.startAnimation(animation1);
			bottomAnimation2.startAnimation(animation1);
			bottomAnimation3.startAnimation(animation1);
			bottomAnimation4.startAnimation(animation1);

		}
		else if(this.hintWordCount==4)
		{
			if(bottomAnimation3.getCurrentTextColor() == Color.WHITE){
			
				bottomAnimation3 = ((TextView) findViewById(R.id.bottomLayout).findViewById(3));	
				String word3 = bottomAnimation3.getText().toString();
			}
			
			bottomAnimation.startAnimation(animation1);
			bottomAnimation1.startAnimation(animation1);
			bottomAnimation2.startAnimation(animation1);
			bottomAnimation3.startAnimation(animation1);
		}	
		else if(this.hintWordCount==3)
		{
			
			bottomAnimation.startAnimation(animation1);
			bottomAnimation1.startAnimation(animation1);
			bottomAnimation2.startAnimation(animation1);
		}
		else if(this.hintWordCount==2)
		{
			
			bottomAnimation.startAnimation(animation1);
			bottomAnimation1.startAnimation(animation1);
		}
		else if(this.hintWordCount==1)
		{
			
			bottomAnimation.startAnimation(animation1);
		}
	}
		else{
			

			// Hints 1 and 2 pulse at most the first three labels, matching the three words they
			// mark.
			if( hintNO == 1 || hintNO == 2){
			
				if(this.hintWordCount >=3)
				{
					bottomAnimation.startAnimation(animation1);
					bottomAnimation1.startAnimation(animation1);
					bottomAnimation2.startAnimation(animation1);
				}
				else if(this.hintWordCount==2)
				{
					bottomAnimation.startAnimation(animation1);
					bottomAnimation1.startAnimation(animation1);
				}
				else if(this.hintWordCount==1)
				{
					
					bottomAnimation.startAnimation(animation1);
				}
			}
	}
		
	}

	/**
	 * The close button acts only while the purchase popup is recorded: it resumes the clock,
	 * slides the popup out and enables the toolbar.
	 */
	private void purhaseLayoutClicks() 
	{
		
		Button purchasecross=(Button)findViewById(R.id.purchaseCrossButton);
	    purchasecross.setOnClickListener(new OnClickListener() 
	    {
	    	
		
		@Override
		public void onClick(View v) {
			
			cross_sound();
			isExit = false;
		
			if(openPopup.equals("purchase popup")){
				
				resumeTimer();
			scalePopupInside((RelativeLayout) findViewById(R.id.purchaseInnerPopup));
			
			((ImageView)findViewById(R.id.Setting)).setClickable(true);
			((ImageView)findViewById(R.id.pause)).setClickable(true);
			((ImageView)findViewById(R.id.hint)).setClickable(true);
			
				}
						
		}
	});
	
	
	}
	
	
	/**
	 * Opens the hint popup on top, sets isExit so board touches stop, applies the font and wires
	 * the close button; the caller has already stopped the clock.
	 */
	private void showhintPopup() 
	{
		Log.e("...", "showhintPopup");
		isExit=true;
			
		((RelativeLayout) findViewById(R.id.hintPopup)).bringToFront();
		findViewById(R.id.hintPopup).setVisibility(View.VISIBLE);
		
		((TextView) findViewById(R.id.txt_purchasehint1)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
		((TextView) findViewById(R.id.txt_purchasehint2)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
		((TextView) findViewById(R.id.txt_purchasehint3)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));		
		((TextView) findViewById(R.id.txt_purchasehint1desc)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
		((TextView) findViewById(R.id.txt_purchasehint2desc)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
		((TextView) findViewById(R.id.txt_purchasehint3desc)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));	
		((TextView) findViewById(R.id.txt_hint4)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
	
		Bounce_Popup((RelativeLayout) findViewById(R.id.hintInnerPopup) , "hint popup");
		
		Button hintcross=(Button)findViewById(R.id.hintCrossButton);
			hintcross.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cross_sound();
				isExit = false;
			
			if(openPopup.equals("hint popup")){
				
				resumeTimer();
		
			
				scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));
			
			((ImageView)findViewById(R.id.Setting)).setClickable(true);
			((ImageView)findViewById(R.id.pause)).setClickable(true);
			((ImageView)findViewById(R.id.hint)).setClickable(true);
			
			}
						
		}
	});
	
	}

	/**
	 * Finds the first-letter cells of up to three hinted words by their "row,col" tags, colors
	 * them green with white text during a 0.3-to-1 scale pulse, then restores the grid background
	 * and black text and resumes the clock.
	 */
	private void scale_firstCharacter()
	{
		Log.e("scale_firstCharacter", "scaleX= "+scaleX+ " scaleY= "+scaleY);
		Log.e("scale_firstCharacter2", "scaleX2= "+scaleX2+ " scaleY2= "+scaleY2);
		Log.e("scale_firstCharacter3", "scaleX3= "+scaleX3+ " scaleY3= "+scaleY3);
		
		int remainingWords = totalNoOfWords - noOfSelectedWords;
		Log.e("scale_firstCharacter", "remainingWords= "+remainingWords);
		if(remainingWords >= 3)
		{
			hintWordCount =3;
		}
		else if(remainingWords == 2)
		{
			hintWordCount =2;
		}
		else if(remainingWords == 1)
		{
			hintWordCount =1;
		}
		Log.e("scale_firstCharacter", "j= "+hintWordCount);		
		findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
	    final TextView txt_to_scale1 = (TextView) findViewById(R.id.mainLayout).findViewWithTag(scaleX+","+scaleY);
	    final TextView txt_to_scale2 = (TextView) findViewById(R.id.mainLayout).findViewWithTag(scaleX2+","+scaleY2);
	    final TextView txt_to_scale3 = (TextView) findViewById(R.id.mainLayout).findViewWithTag(scaleX3+","+scaleY3);
		
		animation = new ScaleAnimation( 0.3f,1f,0.3f,1f,
		        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
		        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		
		animation.setDuration(1000);
		
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(3);
		animation.setAnimationListener(new AnimationListener() {
			
		@Override
			public void onAnimationStart(Animation animation) {
				
				((ImageView)findViewById(R.id.Setting)).setClickable(false);
				((ImageView)findViewById(R.id.pause)).setClickable(false);
				((ImageView)findViewById(R.id.hint)).setClickable(false);
				
				if(hintWordCount ==3 )
				{
				txt_to_scale1.setBackgroundColor(Color.parseColor("#0ab031"));
				txt_to_scale1.setTextColor(Color.parseColor("#ffffff"));
				txt_to_scale2.setBackgroundColor(Color.parseColor("#0ab031"));
				txt_to_scale2.setTextColor(Color.parseColor("#ffffff"));
				txt_to_scale3.setBackgroundColor(Color.parseColor("#0ab031"));
				txt_to_scale3.setTextColor(Color.parseColor("#ffffff"));
				}
				else if(hintWordCount == 2)
				{
					txt_to_scale1.setBackgroundColor(Color.parseColor("#0ab031"));
					txt_to_scale1.setTextColor(Color.parseColor("#ffffff"));
					txt_to_scale2.setBackgroundColor(Color.parseColor("#0ab031"));
					txt_to_scale2.setTextColor(Color.parseColor("#ffffff"));
				}
				else if(hintWordCount == 1)
				{
					txt_to_scale1.setBackgroundColor(Color.parseColor("#0ab031"));
					txt_to_scale1.setTextColor(Color.parseColor("#ffffff"));					
				}
			}

			
			@Override
			public void onAnimationRepeat(Animation animation) {
			
			}

			
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				
				((ImageView)findViewById(R.id.Setting)).setClickable(true);
				((ImageView)findViewById(R.id.pause)).setClickable(true);
				((ImageView)findViewById(R.id.hint)).setClickable(true);
				
				if(hintWordCount == 3)
				{
					setBg(scaleX,scaleY,txt_to_scale1);
					setBg(scaleX2,scaleY2,txt_to_scale2);
					setBg(scaleX3,scaleY3,txt_to_scale3);
				}
				else if(hintWordCount == 2)
				{
					setBg(scaleX,scaleY,txt_to_scale1);
					setBg(scaleX2,scaleY2,txt_to_scale2);
				}
				else if(hintWordCount ==1)
				{
					setBg(scaleX,scaleY,txt_to_scale1);
				}
				
				txt_to_scale1.setTextColor(Color.parseColor("#000000"));
				txt_to_scale2.setTextColor(Color.parseColor("#000000"));
				txt_to_scale3.setTextColor(Color.parseColor("#000000"));
				
				resumeTimer();
			}

			// restores the grid cell background, which depends on whether the cell is on the last row or column
			private void setBg(int scaleX, int scaleY,TextView txt_to_scale) {
				// Rows are x and columns y; on a 10 by 10 grid, cell (9,9) gets grid4, (9,3)
				// grid3, (2,9) grid2 and (2,3) grid1.
				int x = scaleX;
				int y = scaleY;
				
				if(x == ROWS-1 )
				{
					if(y == COLS-1 )
					{
						txt_to_scale.setBackgroundResource(R.drawable.grid4);
					}
					else
						txt_to_scale.setBackgroundResource(R.drawable.grid3);
				}
				else if(y == COLS-1)
				{
					txt_to_scale.setBackgroundResource(R.drawable.grid2);
				}
				else
				{ 			
					txt_to_scale.setBackgroundResource(R.drawable.grid1);
				}
				
			}
			});		

		if(hintWordCount == 3){
			
		txt_to_scale1.startAnimation(animation);
		txt_to_scale2.startAnimation(animation);
		txt_to_scale3.startAnimation(animation);
		}
		else if(hintWordCount==2){
			txt_to_scale1.startAnimation(animation);
			txt_to_scale2.startAnimation(animation);
		}
		else if(hintWordCount==1){
			txt_to_scale1.startAnimation(animation);
		}
	}
	
	
	/**
	 * Scans cells row by row for the word's first letter; each candidate's screen position is
	 * recorded as the start and the eight directions are tried from it, and the first full match
	 * stops both loops. Text comparison is exact and case-sensitive.
	 */
	private void locateWord(String hint1_word,int wordNo)
	{  


		Log.e("findFirstCharachter", "hint1_word= "+hint1_word+ " wordNo= "+wordNo);
		// Direction flags are reset per word because matchesInAnyDirection reads them as the result of
		// the latest search.
		flag_west=0;
		flag_southwest=0;
		flag_southeast=0;
		flag_south=0;
		flag_northwest=0;
		flag_northeast=0;
		flag_north=0;
		flag_east=0;
		flag_break = 0;
		
		
		// Index 1 is the next letter to match because index 0 has just matched.
		c2 = 0;
		for( x=0;x<ROWS;x++)
		{
			if(flag_break == 1)
				break;
			for(y=0;y<COLS;y++)
				{
					findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
					// Cell tags are the row and the column joined by a comma.
					final TextView txt_char_to_check = (TextView) findViewById(R.id.mainLayout).findViewWithTag(x+","+y);
						if(txt_char_to_check.getText().toString().equals(""+hint1_word.charAt(0)))
						{		
							
							 Log.e("if", "xy= "+x+y);
							c2 = 1;
							
							// Words 0 to 2 also keep their grid cell for scale_firstCharacter;
							// words 3 to 5 keep only the screen position.
							if(wordNo == 0)
							{
								txt_char_to_check.getLocationOnScreen(loc_from1);
								scaleX = x;
								scaleY = y;
							}
							else if(wordNo == 1)
							{
								
								txt_char_to_check.getLocationOnScreen(loc_from2);
								scaleX2 = x;
								scaleY2 = y;
							}
							else if(wordNo == 2)
							{
								
								txt_char_to_check.getLocationOnScreen(loc_from3);
								scaleX3 = x;
								scaleY3 = y;
							}
							
							if(wordNo == 3)
							{
								txt_char_to_check.getLocationOnScreen(loc_from4);
							}
							else if(wordNo == 4)
							{
								txt_char_to_check.getLocationOnScreen(loc_from5);
							}
							else if(wordNo == 5)
							{
								txt_char_to_check.getLocationOnScreen(loc_from6);
							}
							
							// If no direction matches, the scan goes on and a later candidate
							// overwrites the recorded start.
							if(matchesInAnyDirection(x, y, hint1_word.charAt(c2),c2,hint1_word,wordNo))
								{
								flag_break = 1;
								break;
								}
						}
						
					}
			}
		
		
	}

	
	/**
	 * Tries east, west, north, south, north-west, north-east, south-east and south-west in that
	 * order and stops at the first full match. Each direction writes the end location on every
	 * letter it matches, so a later successful direction overwrites any partial end left by an
	 * earlier one.
	 */
	private boolean matchesInAnyDirection(final int x,final int y, char nextchar, final int index,final  String hint1_word,final int wordNo)
	{


	
		checkEast(x, y, nextchar,index,hint1_word,wordNo);
		if(flag_east==1)
		{
			return true;	
		}
		else
		checkWest(x, y, nextchar,index,hint1_word,wordNo);
		if(flag_west==1)
		{
			return true;	
		}
		else
		checkNorth(x, y, nextchar,index,hint1_word,wordNo);
		if(flag_north==1){
			return true;	
		}
		else
		checkSouth(x, y, nextchar,index,hint1_word,wordNo);
		if(flag_south==1){
			return true;	
		}
		else
		checkNorthWest(x, y, nextchar,index,hint1_word,wordNo);
		if(flag_northwest==1){
			return true;	
		}
		else
		checkNorthEast(x, y, nextchar,index,hint1_word,wordNo);
		if(flag_northeast==1){
			return true;	
		}
		else
		checkSouthEast(x, y, nextchar,index,hint1_word,wordNo);
		if(flag_southeast==1){
			return true;	
		}
		else
		checkSouthWest(x, y, nextchar,index,hint1_word,wordNo);
		if(flag_southwest==1){
			return true;	
		}
		else{
			return false;	
		}
		
		
	}


	/**
	 * Steps one cell down-left (row + 1, column - 1) while inside the grid, recursing per matched
	 * letter until the index reaches the word length. Example "CAT" at (2,5): 'A' at (3,4) moves
	 * to index 2, 'T' at (4,3) reaches 3, so the flag is set.
	 */
	private void checkSouthWest( int x, int y, char nextchar, int index, String hint1_word,final int wordNo) {

		
		Log.e("checkSouthWest", "char at "+index+" nextchar= "+nextchar);
		int c4 = index;
		if(x < ROWS-1 && y > 0)
		{	
			x=x+1;
			y=y-1;
			
			if(checkNextChar(x, y, nextchar, wordNo))
			{
				c4++;
				if(c4 < hint1_word.length())
					{
						checkSouthWest(x, y,hint1_word.charAt(c4),c4,hint1_word,wordNo);
					}
				else
				{
					flag_southwest=1;
				}
			}
		}	
	}


	/**
	 * Same recursion stepping down-right (row + 1, column + 1); it stops silently at the last row
	 * or column.
	 */
	private void checkSouthEast(int x, int y, char nextchar, final int index, String hint1_word,int wordNo) {

		
		Log.e("checkSouthEast", "char at "+index+" nextchar= "+nextchar);
		int c5 = index;
		if(x < ROWS-1 && y < COLS-1)
		{	
			x=x+1;
			y=y+1;
			if(checkNextChar(x, y, nextchar, wordNo)){
			c5++;
			if(c5 <hint1_word.length())
				checkSouthEast(x, y,hint1_word.charAt(c5),c5,hint1_word,wordNo);
			else
			{
				flag_southeast=1;
			}
		}
		}

		
	}


	/**
	 * Same recursion stepping up-right (row - 1, column + 1).
	 */
	private void checkNorthEast(int x, int y, char nextchar, int index, String hint1_word, int wordNo) {
		
		
		int c6 = index;
		Log.e("checkNorthEast", "char at "+index+" nextchar= "+nextchar);
		if(x > 0 && y < COLS-1)
		{	
			x=x-1;
			y=y+1;
		if(checkNextChar(x, y, nextchar, wordNo))
		{
			c6++;
		if(c6 <hint1_word.length())
			{
				checkNorthEast(x, y,hint1_word.charAt(c6),c6,hint1_word,wordNo);
			}
		else
		{
			flag_northeast=1;
		}	
		}
		}

		
	}


	/**
	 * Same recursion stepping down one row in the same column.
	 */
	private void checkSouth(int x, int y, char nextchar, int index, String hint1_word,int wordNo) {
		
		Log.e("checkSouth", "char at "+index+" nextchar= "+nextchar);
		int c7 = index;
		if(x < ROWS-1){
		x=x+1;
		
		if(checkNextChar(x, y, nextchar, wordNo)){
		c7++;
		if(c7 <hint1_word.length())
			checkSouth(x, y,hint1_word.charAt(c7),c7,hint1_word,wordNo);
		else
		{
			flag_south=1;
		}
		}
		}

		
	}


	/**
	 * Same recursion stepping left one column in the same row.
	 */
	private void checkWest(int x, int y, char nextchar, int index, String hint1_word,int wordNo) 
	{
				Log.e("checkWest", "char at "+index+" nextchar= "+nextchar);
			int c8 = index;
			
			if(y > 0)
			{
			y=y-1;
			if(checkNextChar(x, y, nextchar,wordNo))
			{
				c8++;	
				
				if( c8 < hint1_word.length() )
			{
				checkWest(x, y, hint1_word.charAt(c8),c8,hint1_word,wordNo);	
			}
			else
			{
				flag_west=1;
			}
			
			}
			
			}
	}

	/**
	 * Same recursion stepping right one column in the same row.
	 */
	private void checkEast(int x, int y, char nextchar, int index, String hint1_word,int wordNo) {
		Log.e("checkEast", "char at "+index+" nextchar= "+nextchar);
		int c9 = index;
		
		if(y < COLS-1)
		{
		y=y+1;
		if(checkNextChar(x, y, nextchar, wordNo))
		{
			c9++;	
			
			if( c9 < hint1_word.length() )
		{
			checkEast(x, y, hint1_word.charAt(c9),c9,hint1_word,wordNo);	
		}
		else
		{
			flag_east=1;
		}
		
		}
		
		}
	}


	/**
	 * Same recursion stepping up-left (row - 1, column - 1).
	 */
	private void checkNorthWest(int x, int y, char nextchar, int index, String hint1_word,int wordNo) {

		Log.e("checkNorthWest", "char at "+index+" nextchar= "+nextchar);
		int c3 = index;
		
		if(x > 0 && y > 0)
		{	
			x=x-1;
			y=y-1;
		if(checkNextChar(x, y, nextchar, wordNo))
		{
			
			c3++;
			if(c3 < hint1_word.length())
			
				checkNorthWest(x, y, hint1_word.charAt(c3),c3,hint1_word,wordNo);	
		
			else
		{
			flag_northwest=1;
		}	
		}
		}
		
	}


	/**
	 * Same recursion stepping up one row in the same column; its local c2 hides the field of the
	 * same name.
	 */
	private void checkNorth(int x, int y, char nextchar, int index, String hint1_word,int wordNo) {
		
		
		Log.e("checkNorth", "char at "+index+" nextchar= "+nextchar);
		int c2 = index;
		
		if(x > 0 )
		{
		x=x-1;
		if(checkNextChar(x, y, nextchar, wordNo))
		{
			c2++;
		if(c2 <hint1_word.length())
			checkNorth(x, y,hint1_word.charAt(c2),c2,hint1_word,wordNo);
		else
		{
			flag_north=1;
		}	
		}
		}
	}

	/**
	 * Copies the cell's screen position into the end slot for word 0 to 5; any other word number
	 * is ignored.
	 */
	private void recordWordEnd(int x, int y,int wordNo) 
	{
		final TextView txt = (TextView) findViewById(R.id.mainLayout).findViewWithTag(x+","+y);
		
		if(wordNo == 0)
		{
		txt.getLocationOnScreen(loc_to1);
		}
		else if(wordNo == 1)
		{
		txt.getLocationOnScreen(loc_to2);
		}
		else if(wordNo == 2)
		{
		txt.getLocationOnScreen(loc_to3);
		}
		else if(wordNo == 3)
		{
			txt.getLocationOnScreen(loc_to4);
		}
		else if(wordNo == 4)
		{
			txt.getLocationOnScreen(loc_to5);
		}
		else if(wordNo == 5)
		{
			txt.getLocationOnScreen(loc_to6);
		}
		
	}



	/**
	 * On a match the cell becomes the word's current end, so after a full match the last letter is
	 * what is stored.
	 */
	private boolean checkNextChar( int x, int y, char nextChar, final int wordNo) 
	{
		
		final TextView txt_char_to_check = (TextView) findViewById(R.id.mainLayout).findViewWithTag(x+","+y);
		if(txt_char_to_check.getText().toString().equals(""+nextChar))
		{		
			
			recordWordEnd(x, y, wordNo);
			
			 return true;
		}
		else
			 return false;
		
	}


	/**
	 * A java.util.Timer fires every 50 ms on a background thread, raising progressValue and
	 * posting bar and text updates to the UI thread until gameStarted turns true, then cancels
	 * itself. It is local and final so its own task can cancel it.
	 */
	private void setProgressBar() 
	{
		    
				gameStarted = false;
				bar = (ProgressBar) findViewById(R.id.progressWheel);
				txt_loading = (TextView) findViewById(R.id.txt_number);
				
				txt_loading.setText("3");
				progressValue = 0;
				  final Timer countdownTimer = new Timer();
		          countdownTimer.scheduleAtFixedRate(new TimerTask() {
		              @Override
		              public void run() {
		            	  if (!gameStarted) 
		            	  {
		            		progressValue = progressValue + 1;
		                	runOnUiThread(new Runnable() 
		                	{
		                        @Override
		                        public void run() {
		                        	setLoadingText(progressValue);
		                        	bar.setProgress(progressValue);
		                        }
		                    });
		            	  }
		            	  else
		            	  {
		            		  countdownTimer.cancel();
		            		  countdownTimer.purge();
		            	  }
		                  
		              }
		          }, 0, 50);
		     }

	/**
	 * At 50 ms per tick: tick 10 (0.5 s) starts the timer sound, 20 (1 s) shows "2", 30 (1.5 s)
	 * shows "1" and 40 (2 s) stops the sound.
	 */
	private void setLoadingText(int progressValue) 
	{
		 
		 if(progressValue == 10){
			 Log.e("setLoadingText", "progressValue equals  10= "+progressValue);
			 timer_sound();
		 }
		 else if(progressValue == 40){
			 Log.e("setLoadingText", "progressValue equals timer cancel= "+progressValue);
			 timer_sound_stop();
		 }
		 
		 if(progressValue == 20){			 
			 txt_loading.setText("2");			 
		 }
		 else if(progressValue == 30){			 
			 txt_loading.setText("1");			 
		 }
		 
	}

	/**
	 * The purchase request clears isExit and applies the result. Any other request, such as
	 * settings, starts a new game if the grid size changed, reloads line colors, and recases every
	 * cell when the case setting changed (0 upper, otherwise lower).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult", "requestCode= "+requestCode);
		if(Navigator.REQUEST_PASSPORT_PURCHASE == requestCode) {
		isExit=false;
		if(RESULT_OK == resultCode) {
		dealWithSuccessfulPurchase();
		}
		else {
		dealWithFailedPurchase();

		}

		}else{	
			
			if(refrenceWrapper.isGridSizeChanged)
			{
				refrenceWrapper.isGridSizeChanged = false;
				newGame();
			}
			initColor();
			
			if(refrenceWrapper.isCaseChanged)
			{
				refrenceWrapper.isCaseChanged = false;
				
				for(int x = 0;x<ROWS;x++)
				{
					for(int y=0;y<COLS;y++)
					{						
						TextView tv = (TextView) gameLayout.findViewWithTag(x+","+y);
						String s = tv.getText().toString();
						int type = refrenceWrapper.getCase(this);
						if(type==0){
							tv.setText(s.toUpperCase());
						}
						else
						{
							tv.setText(s.toLowerCase());
						}
					}

				}			
			}			
		}		
	}

	/**
	 * Stored pack number 1 to 3; a missing key keeps the previous value.
	 */
	private void getPurchaseHintCounter() {
		if (referenceWrapper.getRecordStore(this, "COUNTER_HINT_PURCHASE") != null) 
		{
			counter_hint_purchase = Integer.parseInt(referenceWrapper.getRecordStore(this, "COUNTER_HINT_PURCHASE"));
		}
		Log.e("getPurchaseHintCounter", "counter_hint_purchase= "+counter_hint_purchase);
	}

	

	
	/**
	 * Toggles the new-game confirmation over a black dim with alpha 200 of 255. Yes starts a new
	 * game and shows the review prompt only while no REVIEW key is stored; No hides the overlay.
	 */
	public void onNewGame() 
	{
		popups_sound();
		final RelativeLayout newgameLayout = (RelativeLayout)findViewById(R.id.newGameLayout);
		int opacity = 200; //from 0 to 255
		int intColor = Color.argb(opacity, 0, 0, 0);
		newgameLayout.setBackgroundColor(intColor);
	
		if(isNewGame){
			isNewGame=false;
			newgameLayout.setVisibility(View.GONE);
		}
		else{
			isNewGame=true;
			newgameLayout.setVisibility(View.VISIBLE);
		}
		
		
		Button yesExit = (Button)findViewById(R.id.yesButton);
		yesExit.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			button_click_sound();
			
			newGame();
			if (refrenceWrapper.getRecordStore(GameScreen.this, "REVIEW") == null)
			onReview();
			
		}
	});
	
	Button noExit = (Button)findViewById(R.id.noButton);
	noExit.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		button_click_sound();
		isNewGame = false;
		
		newgameLayout.setVisibility(View.GONE);		
	}
});
	}
	
	/**
	 * Clears every per-game field and the saved state, then shows the countdown and restarts. The
	 * saved state must be deleted before startGame because initGame restores from it whenever it
	 * holds word lists.
	 */
	public void newGame() 
	{
		isNewGame=false;
		gameFinish=false;
		stopTouchEvent = false;
		charArray=null;
		wordList=new Vector<String>();
		tempWordList =null;
		totalNoOfWords =0;
		noOfSelectedWords=0;
		coordinate_X1=new Vector<Integer>();		
		coordinate_X2=new Vector<Integer>();
		coordinate_Y1=new Vector<Integer>();
		coordinate_Y2=new Vector<Integer>();
		sec = 0;
		min = 0;
		hour = 0;
		
		LinearLayout mainLayoutFinish=(LinearLayout)findViewById(R.id.mainLayoutFinish);
		mainLayoutFinish.setVisibility(View.GONE);
		ResumeDataHandler.deleteSavedState(this);
		final RelativeLayout newgameLayout = (RelativeLayout)findViewById(R.id.newGameLayout);
        newgameLayout.setVisibility(View.GONE);
        LinearLayout mainInner = (LinearLayout)findViewById(R.id.mainLayoutInner);
        mainInner.setVisibility(View.VISIBLE);
        loop=false;
        // setProgressBar also sets gameStarted false, so the clock cannot start until the new
        // board is drawn.
        setProgressBar();
		startGame();
  }
	/**
	 * Clears the board and, two seconds later (tick 40 of the countdown), inflates the loading
	 * layout into it and runs DrawGame.
	 */
	public void startGame() {
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);		
		mainLayout.removeAllViews();
		
		mainLayout.postDelayed(new Runnable() {
			public void run() {
				getLayoutInflater().inflate(R.layout.loading, mainLayout);
				new DrawGame().execute(GameScreen.this);
				timer_sound_stop();
			}
		}, 2000);		

	}
	/**
	 * Runs on DrawGame's worker thread. Cell size is the board size over the grid size, e.g. 1000
	 * px / 10 rows = 100 px per row.
	 */
	private void initGame() 
	{
		initColor();		
		ROWS =Constants.ROWS;
		cellHeight = ((RelativeLayout)findViewById(R.id.mainLayout)).getHeight()/ROWS ;
		System.out.println("Height " +findViewById(R.id.mainLayout).getHeight());
		COLS=Constants.COLS;
		cellWidth = ((RelativeLayout)findViewById(R.id.mainLayout)).getWidth()/Constants.COLS ;		
		data = ResumeDataHandler.getState(this);		
		// No saved state, or one lacking either word list, generates a new grid; otherwise the
		// saved grid, words, found lines and clock are restored.
		if (data == null || data.wordList == null || data.tempWordList == null ) 
		{
		
		Game game = new Game();
		game.getGame(ROWS,COLS,this,Constants.MAX_LENGTH);
		this.charArray = new char[this.ROWS][this.COLS];
			int index =0;
			for (int i = 0; i < this.ROWS; i++) 
			{
				for (int j = 0; j < this.COLS; j++) 
				{
					// The generator's array is flat and row-major: with 10 columns, cell (2,3)
					// comes from index 23.
					charArray[i][j] = game.charArray[index];
					index++;
				}
			}			
			this.wordList = game.wordList;
			tempWordList = Utility.getStringArray(wordList);
			totalNoOfWords=wordList.size();
			noOfSelectedWords=0;

		} 
		else 
			{
				charArray=data.charArray;
				wordList=data.wordList;
				tempWordList = data.tempWordList;
				// The total comes from the full list because the saved wordList holds only the
				// words still unfound.
				totalNoOfWords=tempWordList.length;
				
				noOfSelectedWords=data.noOfSelectedWords;
				coordinate_X1=data.coordinate_X1;
				coordinate_X2=data.coordinate_X2;
				coordinate_Y1=data.coordinate_Y1;
				coordinate_Y2=data.coordinate_Y2;	
				sec = data.sec;
				min = data.min;
				hour = data.hour;
				
				
			}

	}

	/**
	 * The listener always returns true so the board keeps getting move and up events for the drag,
	 * and plays the word-making sound on every event, moves included.
	 */
	void attachBoardTouchListener(View v) {

		gameLayout.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				
				word_making_sound();

				// isAnyPopupOpen returns true while the exit/hint/purchase popups (isExit)
				// or the new-game popup are up. Drag selection runs only when it returns false.
				if (!isAnyPopupOpen()) 
				{
					
				int X_Coordinate = (int) event.getX();
				int Y_Coordinate = (int) event.getY();
				int eventaction = event.getAction();
							
				// Example with 100 px cells: a touch at x 250, y 430 is column 2, row 4.
				new_Y= X_Coordinate/cellWidth ; // Temp for column	
				new_X=Y_Coordinate/cellHeight ; // Temp for rows	

	
				if (eventaction == MotionEvent.ACTION_DOWN) 
				{
					isFingerDown = true;
					if (stopTouchEvent) 
					{
						line = null;
					}
					else
					{							
						// The reference point (start row, column COLS) lies right of the start on
						// the same row, so FindAngle measures the drag against the horizontal.
						x3=new_X;
						y3=new_Y;
						x2 = new_X;
						y2 = COLS;							
						line = new LineView(GameScreen.this,
								color[colorCounter % color.length],
								cellWidth/2 + cellWidth/6);	
						colorCounter++;
						gameLayout.addView(line);						
					}

				}
				else if (eventaction == MotionEvent.ACTION_MOVE) 
					{				
						if (stopTouchEvent) 
						{
							line = null;
						} else {
									// Only moves into a new cell redraw, which limits
									// recomputation to cell changes.
									if (new_X != old_X
											|| new_Y != old_Y) 
									{
										if (line != null) 
										{
											handleActionMove();
										}
									}									
								}
					}
				else if (eventaction == MotionEvent.ACTION_UP) 
				{	
						isFingerDown = false;
						// A line that found a word was set null in checkForCompletion, so it
						// survives the removal below and stays drawn.
						old_X = -1;
						old_Y = -1;
						if (line != null) 
						{
							gameLayout.removeView(line);
							line = null;
						}
				}
				
			}
				return true;
				}				

		});

	}
	
	
	// direction codes: 0 east, 1 south, 2 west, 3 north, 4 north-east, 5 south-east, 6 south-west, 7 north-west
	private void handleActionMove() 
	{
		// The current cell is snapped to one of eight directions from the angle bands: about 0-22
		// east, 22-67 diagonal, 67-117 vertical, 117-157 diagonal, otherwise west. The end cell is
		// rebuilt from the start so the selection is always straight; an end outside the grid
		// leaves the previous drawing unchanged.
		old_X = new_X;
		old_Y = new_Y;
	
		x1= new_X;
		y1=new_Y;	
		String word;
		int xend, xstart, yend, ystart;
		

		int angle = FindAngle.findAngle(x1, y1, x2, y2, x3, y3);
		
		
		// Rows grow downward, so a current row at or above the start row selects the upward set:
		// east, north-east, north, north-west or west.
		if(x1<=x3)
		{
			if (0 <= angle && angle <= 22)
			{ 			
		
			currentDirection = 0;
			x = x3;
			y = y1;
			if (!(x >= 0 && x < ROWS && y >= 0 && y < COLS)) 
			{
				return;
			}

			// Ends are inset a third of a cell from the cell edges and centered vertically; e.g.
			// 90 px cells from (4,1) to (4,5) give x 120 to 510 at y 405.
			xstart = y3 * cellWidth + cellWidth / 3;
			ystart = x3 * cellHeight + cellHeight / 2;
			xend = (y + 1) * cellWidth - cellWidth / 3;
			yend = x * cellHeight+ cellHeight / 2;
			line.onDrawSelf(xstart, ystart, xend, yend);
			word = WordIdentifier.getWord_EAST(x3, y3 ,x, y, charArray);
			if (checkForCompletion(word))
			{
				saveCoordinates(xstart, ystart, xend, yend);
			}
			}
			else if (22 < angle && angle <= 67) 
			{
				currentDirection = 4;
				x = x1;
				// On a diagonal the column moves as many cells as the row did; e.g. start (5,2),
				// current row 3 gives end (3,4).
				y = y3 + (x3 - x1);
				if (!(x >= 0 && x < ROWS && y >= 0 && y < COLS)) {
					return;
				}

				xstart = y3 * cellWidth + cellWidth / 3;
				ystart = (x3 + 1) * cellHeight- cellHeight / 3;
				xend = (y + 1) * cellWidth - cellWidth / 3;
				yend = x * cellHeight + cellHeight / 3;
				line.onDrawSelf(xstart, ystart, xend, yend);
				word = WordIdentifier.getWord_NORTHEAST(
						x3, y3 ,x, y, charArray);
				if (checkForCompletion(word)) 
				{
				saveCoordinates(xstart, ystart, xend, yend);
				} 
			} 
			else if (67 < angle && angle <= 117) 
			{
				currentDirection = 3;
				x = x1;
				y = y3;
				// Vertical moves keep the start column; out-of-grid ends are skipped by this test
				// instead of an early return.
				if (x >= 0 && x < ROWS && y >= 0 && y < COLS) 
				{
					xstart = y3 * cellWidth + cellWidth / 2;
					ystart = (x3 + 1) * cellHeight - cellHeight / 3;
					xend = y * cellWidth + cellWidth / 2;
					yend = x * cellHeight + cellHeight / 3;

					line.onDrawSelf(xstart, ystart, xend, yend);

					word = WordIdentifier.getWord_NORTH(x3, y3,
							x, y, charArray);
					if (checkForCompletion(word)) 
					{
						saveCoordinates(xstart, ystart, xend, yend);
					} 
				}
				} 
			else if (117 < angle && angle <= 157) 
			{
				currentDirection = 7;
				x = x1;
				y = y3 - (x3 - x1);
				if (x >= 0 && x < ROWS && y >= 0 && y < COLS) {
					xstart = (y3 + 1) * cellWidth - cellWidth / 3;
					ystart = (x3 + 1) * cellHeight - cellHeight / 3;
					xend = y * cellWidth + cellWidth / 3;
					yend = x * cellHeight + cellHeight / 3;
					line.onDrawSelf(xstart, ystart, xend, yend);
					word = WordIdentifier.getWord_NORTHWEST(
							x3, y3, x, y, charArray);
					if (checkForCompletion(word)) 
					{
						saveCoordinates(xstart, ystart, xend, yend);
					} 

				} 
				} 
			else
			{
				currentDirection = 2;
				x = x3;
				y = y1;
				if (!(x >= 0 && x < ROWS && y >= 0 && y < COLS)) {
					return;
				}

				xstart = (y3 + 1) * cellWidth - cellWidth / 3;
				ystart = x3 * cellHeight + cellHeight / 2;
				xend = y * cellWidth + cellWidth / 3;
				yend = x * cellHeight+ cellHeight / 2;
				line.onDrawSelf(xstart, ystart, xend, yend);
				word = WordIdentifier.getWord_WEST(x3, y3 ,x, y, charArray);
				if (checkForCompletion(word)) 
				{
					saveCoordinates(xstart, ystart, xend, yend);
									
				} 
			
			}
		}
		else
		{
			// The current row is below the start row, so the downward set applies: east,
			// south-east, south, south-west or west.
			if (0 <= angle && angle <= 22) 
			{
			
				currentDirection = 0;
				x = x3;
				y = y1;
				if (!(x >= 0 && x < ROWS && y >= 0 && y < COLS)) 
				{
					return;
				}

				xstart = y3 * cellWidth + cellWidth / 3;
				ystart = x3 * cellHeight + cellHeight / 2;
				xend = (y + 1) * cellWidth - cellWidth / 3;
				yend = x * cellHeight+ cellHeight / 2;
				line.onDrawSelf(xstart, ystart, xend, yend);
				word = WordIdentifier.getWord_EAST(x3, y3 ,x, y, charArray);
				if (checkForCompletion(word)) 
				{
					saveCoordinates(xstart, ystart, xend, yend);
				}
			}
			else if (22 < angle && angle <= 67) 
			{
				currentDirection = 5;
				x = x1;
				y = y3 + (x1 - x3);
				if (!(x >= 0 && x < ROWS && y >= 0 && y < COLS)) 
				{
					return;
				}

				xstart = y3 * cellWidth + cellWidth / 3;
				ystart = x3 * cellHeight + cellHeight / 3;
				xend = (y + 1) * cellWidth - cellWidth / 3;
				yend = (x + 1) * cellHeight - cellHeight / 3;
				line.onDrawSelf(xstart, ystart, xend, yend);
				word = WordIdentifier.getWord_SOUTHEAST(x3, y3 ,x, y, charArray);
				if (checkForCompletion(word)) 
				{
					saveCoordinates(xstart, ystart, xend, yend);
				}
			}
			else if (67 < angle && angle <= 117) 
			{
				currentDirection = 1;
				x = x1;
				y = y3;
				if (x >= 0 && x < ROWS && y >= 0 && y < COLS) {
					xstart = y3 * cellWidth + cellWidth / 2;
					ystart = x3 * cellHeight + cellHeight / 3;
					xend = y * cellWidth + cellWidth / 2;
					yend = (x + 1) * cellHeight - cellHeight / 3;

					line.onDrawSelf(xstart, ystart, xend, yend);

					word = WordIdentifier.getWord_SOUTH(x3, y3,
					x, y, charArray);
					if (checkForCompletion(word)) 
					{
						saveCoordinates(xstart, ystart, xend, yend);
					} 
				}	
			} 
			else if (117 < angle && angle <= 157) 
			{
				currentDirection = 6;
				x = x1;
				y = y3 - (x1 - x3);
				if (x >= 0 && x < ROWS && y >= 0 && y < COLS) 
				{
					xstart = (y3 + 1) * cellWidth - cellWidth / 3;
					ystart = x3 * cellHeight + cellHeight / 3;
					xend = y * cellWidth + cellWidth / 3;
					yend = (x + 1) * cellHeight - cellHeight / 3;

					line.onDrawSelf(xstart, ystart, xend, yend);
					word = WordIdentifier.getWord_SOUTHWEST(x3, y3,x, y, charArray);
					if (checkForCompletion(word)) 
					{
						saveCoordinates(xstart, ystart, xend, yend);

					} 
				}	
			}
			else
			{
				currentDirection = 2;
				x = x3;
				y = y1;
				if (!(x >= 0 && x < ROWS && y >= 0 && y < COLS)) 
				{
					return;
				}
				xstart = (y3 + 1) * cellWidth - cellWidth / 3;
				ystart = x3 * cellHeight + cellHeight / 2;
				xend = y * cellWidth + cellWidth / 3;
				yend = x * cellHeight+ cellHeight / 2;
				line.onDrawSelf(xstart, ystart, xend, yend);
				word = WordIdentifier.getWord_WEST(x3, y3 ,x, y, charArray);
				if (checkForCompletion(word)) 
				{
					saveCoordinates(xstart, ystart, xend, yend);
				} 
			}
	}
	}

	/**
	 * When the reverse-match setting is 0 the reversed selection is also accepted, built by
	 * prepending each letter, e.g. "TAC" becomes "CAT". A match locks touches, counts the word,
	 * keeps its line, removes one occurrence from wordList so it cannot match again, updates the
	 * label and runs the found-word effects.
	 */
	boolean checkForCompletion(String word) {
		String word2 = "";
		String wordFind = "";

		boolean flag = false;		
		int type=refrenceWrapper.getReverseMatch(this);
		if(type==0)
		{
		for (int j = 0; j < word.length(); j++) {
			word2 = word.charAt(j) + word2;				}
	
			if (wordList.contains(word)) 
			{
					wordFind = word;
					flag = true;
				} else if (wordList.contains(word2)) 
					{wordFind = word2; flag = true;} 
				}
			else 
				{if (wordList.contains(word)) 
					{wordFind = word; flag = true;			
			}
			}
			
		
		if (flag) 
		{
			stopTouchEvent = true;
			noOfSelectedWords++;
			line=null;
		
			wordList.remove(wordFind);
			
			((TextView)findViewById(R.id.wordLeftClassic)).setText(noOfSelectedWords+"/"+totalNoOfWords);
			onWordFound(wordFind);
			correct_word_sound();
			return true;
		} else 
		{
			return false;
		}		
	}
	
	
	/**
	 * Finds the word's index in the full list ignoring case, leaving 0 when not found, and passes
	 * it with the remaining count to Utility.swapStrings before the list labels and their
	 * backgrounds are redrawn.
	 */
	void onWordFound(String word) {
		Log.e("WORD", currentTimeSctring);
		Log.e("SCOR COUNT ", ""+scoreSecCount);
		Log.e("WORD", ""+word.length());
		
		new Anim().doTextAnimation(this,gameLayout,word,textSize);

		int swapIndex=0;
		for(int i=0; i<tempWordList.length; i++)
	      {
	      	if(tempWordList[i].equalsIgnoreCase(word))
	    	{
	      	 swapIndex=i;
	      	 break;
	    	}
	      }
		
		Utility.swapStrings(swapIndex, wordList.size(),this);
	

		ShowGame.setStringInWordLIst(this,Typeface.createFromAsset(getAssets(), "bookos.ttf"));
		ShowGame.setWordListBG(this);

	}
	
	/**
	 * Grayscale setting 0 gives five colors from resources; any other value gives one gray, so
	 * every line shares a color.
	 */
	private void initColor() 
	{
		String[] colorValues ;
		
		int type=refrenceWrapper.getGrayScale(this);
		
		if(type==0){
		colorValues = new String[] {
				getString(R.string.red),
				getString(R.string.blue),
				getString(R.string.lime),
				getString(R.string.brown),
				getString(R.string.purple),};
		}
		else
		{
			colorValues = new String[] {
					"#515151"};	
		}
		
		color = new int[colorValues.length];
		for (int i = 0; i < colorValues.length; i++) 
		{
			color[i] = Color.parseColor(colorValues[i]);
		}
	}

	/**
	 * Stores pixel endpoints; the four vectors grow together and are saved and restored through
	 * ResumeData.
	 */
	void saveCoordinates(int x1, int y1, int x2, int y2) 
	{
		Log.e("Coordinates", x1 + "--" + x2 + "--" + y1 + "--" + y2);
		coordinate_X1.add(x1);
		coordinate_Y1.add(y1);
		coordinate_X2.add(x2);
		coordinate_Y2.add(y2);
	}
	
	/**
	 * Marks the game finished and deletes its saved state, then finishes this activity and starts
	 * a fresh instance.
	 */
	public void startNewGame() {
		// views may only be touched on the UI thread
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				gameFinish = true;
				ResumeDataHandler.deleteSavedState(GameScreen.this);
				mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
				mainLayout.removeAllViews();
				Intent i = new Intent(GameScreen.this, GameScreen.class);
				finish();
				startActivity(i);
			}
		});
		
	}

	/**
	 * Cancels and nulls the timer so the next startTimer can build a new one; sec, min and hour
	 * are kept, so the clock continues from the same value.
	 */
	private void stopTimer() 
	{
		Log.e("...", "stop timer");
		if (timer != null) {
			Log.e("stopTimer", "not null");
			timer.cancel();
			timer.purge();
			timer = null;
		}
		System.gc();
	}
	
	/**
	 * Always enables the toolbar icons, but creates a clock only when the game is unfinished,
	 * started and has no timer. The first tick runs at once, so each start adds one second
	 * immediately and one per second after.
	 */
	public void startTimer() 
	{
		 ((ImageView)findViewById(R.id.Setting)).setClickable(true);
	     ((ImageView)findViewById(R.id.pause)).setClickable(true);
	     ((ImageView)findViewById(R.id.hint)).setClickable(true);
	     
		if (!gameFinish)
		{ 
		 scoreSecCount=0;			
		if (timer == null && gameStarted) {			
			timer = new Timer("DigitalClock");
			final TextView timerView = (TextView)findViewById(R.id.timerClassic);
			final Runnable updateTask = new Runnable() 
			{
		            public void run() {	            	
		            	sec = sec + 1;	            			
		            	timer_sound_stop();
		            	timerView.setText(getCurrentTimeString());
		            	}
		        };
		        
		    timer.scheduleAtFixedRate(new TimerTask() {            
		            @Override
		            public void run() {
		                // ticks once per second
		                runOnUiThread(updateTask);
		                }
		       
		        }, 0L, 1000);
			}
		}

	}

	/**
	 * Carries overflow upward once per tick: 00:59:59 plus one second gives sec 60, then min 60,
	 * then "01:00:00". At 24 hours everything wraps to "00:00:00".
	 */
	protected String getCurrentTimeString() 
	{
		
		scoreSecCount = scoreSecCount+1;
		
		if (sec >= 60) 
		{
			min = min + 1;
			sec = 0;
		}
		if (min >= 60) 
		{
			min = 0;
			hour = hour + 1;
		}
		if (hour >= 24) 
		{
			sec = 0;
			hour = 0;
			min = 0;
		}
		String h = hour + "";
		String m = min + "";
		String s = sec + "";
		if (sec < 10) 
		{
			s = "0" + sec;
		}
		if (min < 10) 
		{
			m = "0" + min;
		}
		if (hour < 10) 
		{
			h = "0" + hour;
		}
		currentTimeSctring = h+":"+m+":"+s;	
		return currentTimeSctring;
	}

	// after finish
	public void gameCompleted() 
	{
		// Locks the toolbar, deletes the saved state, stops the clock and scores the round in
		// seconds, e.g. 1 h 2 min 5 s is 3725.
		Log.e("....", "gameCompleted");
		
		((ImageView)findViewById(R.id.Setting)).setClickable(false);
	     ((ImageView)findViewById(R.id.pause)).setClickable(false);
	     ((ImageView)findViewById(R.id.hint)).setClickable(false);
		
		ResumeDataHandler.deleteSavedState(this);
		stopTimer();			
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException e2) 
				{
					e2.printStackTrace();
				}
				
				Log.e("gameCompleted", "hour="+hour+" min= "+min+" sec= "+sec);
				
				int currentTime=(hour*60*60)+(min*60)+sec;
				Log.e("gameCompleted", "currentTime"+currentTime);
				
				// The latest time is stored even when it is not a new best.
				addTimeForLeaderboard(currentTime);
				
				if(currentTime <= 240)
				{
				// toggleHintGiven flips the stored flag but leaves counter_given_hint at the value
				// it read, so the reward alternates: stored 0 gives a first-type hint and stores
				// 1, the next fast round gives a second-type hint and stores 0.
				toggleHintGiven();	//below 4 minutes, give hint	
				increaseOneHint();
				}	
				
				if(currentTime <= 240)
				{
					popups_win_sound();
				}
				else
				{
					popups_sound();
				}				
					
				
				int bestTime = ScoreHandler.getBestTime(this);
				
				// A negative best time means none is stored, so the first finish always becomes
				// the best.
				if (bestTime < 0) {
					ScoreHandler.saveBestTime(this, currentTime);
				} else if (currentTime < bestTime) {
					ScoreHandler.saveBestTime(this, currentTime);
				}	
									
				LinearLayout mainLayoutFinish = (LinearLayout)findViewById(R.id.mainLayoutFinish);
				mainLayoutFinish.setVisibility(View.VISIBLE);
				mainLayoutFinish.bringToFront();
				
				TextView text=(TextView)findViewById(R.id.congrats2);
				
				if(currentTime <= 240)
				{
					text.setText(getResources().getString(R.string.extra_hint));	
					
				}
				else
				{
					text.setText(getResources().getString(R.string.You_have_complete_this_grid_in)+" "+currentTime+" "+getResources().getString(R.string.Seconds));
				}

			    Button newgame = (Button)findViewById(R.id.newgameButton);
		        newgame.setOnClickListener(new OnClickListener() {
		        	
					@Override
					public void onClick(View v) {
						
						((ImageView)findViewById(R.id.Setting)).setClickable(true);
					     ((ImageView)findViewById(R.id.pause)).setClickable(true);
					     ((ImageView)findViewById(R.id.hint)).setClickable(true);
						
						button_click_sound();
						newGame();
						
						// Replaces the interstitial listener so a later ad load shows at once.
						mInterstitialAd.setAdListener(new AdListener() {
							public void onAdLoaded() {
								showInterstitial();
							}
						});
						
							
					}
				});
		        
		        
		        Button review = (Button)findViewById(R.id.reviewButton);
		        review.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						((ImageView)findViewById(R.id.Setting)).setClickable(true);
					     ((ImageView)findViewById(R.id.pause)).setClickable(true);
					     ((ImageView)findViewById(R.id.hint)).setClickable(true);
						
						button_click_sound();						
						// Starts the review flow through ReviewHandler without leaving this
						// screen.
						ReviewHandler.startReview(GameScreen.this);						
					}
				});
	
	}
	
	/**
	 * Overwrites the stored LEADERBOARD_TIME with this round's seconds.
	 */
	private void addTimeForLeaderboard(int currentTime) 
	{
		referenceWrapper.addRecordStore(this, "LEADERBOARD_TIME", currentTime+"");
		
	}

	/**
	 * Reads the stored flag into counter_given_hint, then writes its opposite; values other than 0
	 * and 1 leave it unchanged.
	 */
	private void toggleHintGiven() {
		counter_given_hint = 0;
		Log.e("checkLastHint", "checkLastHint");
		getHintGiven();
		Log.e("checkLastHint", "counter_given_hint= "+counter_given_hint);
		
		if(counter_given_hint == 0){//no hint given
			addHintGiven(1);
		} 
		else if(counter_given_hint == 1){//hint given
			
			addHintGiven(0);
		}
	}

	private void addHintGiven(int given_hint) {
		
		referenceWrapper.addRecordStore(this, "HINT_GIVEN_COUNTER", given_hint+"");
		}

	private void getHintGiven() {
		if (referenceWrapper.getRecordStore(this, "HINT_GIVEN_COUNTER") != null) 
		{
			counter_given_hint = Integer.parseInt(referenceWrapper.getRecordStore(this, "HINT_GIVEN_COUNTER"));
		}
	}
	
	/**
	 * Adds one hint of the type chosen by counter_given_hint and stores the new count; e.g. a
	 * stored "2" becomes "3".
	 */
	private void increaseOneHint() {
		
		if(counter_given_hint == 0){
			
			getHint1Counter();
			Log.e("IncreaseOneHint", "counter_hint1= "+counter_hint1);
			counter_hint1 = counter_hint1 + 1;
			referenceWrapper.addRecordStore(this, "HINT1_COUNTER", counter_hint1+"");

		}
		else if(counter_given_hint == 1){
			
			getHint2Counter();
			Log.e("IncreaseOneHint", "counter_hint2= "+counter_hint2);
			counter_hint2 = counter_hint2 + 1;
			referenceWrapper.addRecordStore(this, "HINT2_COUNTER", counter_hint2+"");
		}
	}
	
	

	/**
	 * Back after the game starts toggles a popup and consumes the key; an unfinished game is saved
	 * first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean flag = false;
		
		if ((keyCode == KeyEvent.KEYCODE_BACK) && gameStarted && !gameFinish) 
		{			
			ResumeDataHandler.saveState(this);
			

			// onExit never changes isNewGame, so exactly one of the two calls runs.
			if(!isNewGame)
				onExit();
			if(isNewGame)
				onNewGame();
		
			flag = true;
		}else if((keyCode == KeyEvent.KEYCODE_BACK) && gameStarted) {

			if(!isNewGame)
				onExit();
			if(isNewGame)
				onNewGame();
		
			flag = true;

		}else {
			flag = false;
		}
		
		
		return flag;
	}

	
	

	/**
	 * True while any exit, hint or purchase popup (isExit) or the new-game overlay is up.
	 */
	public boolean isAnyPopupOpen(){
		boolean flag = false;
		
		if(isExit){
			flag = true;
		}
		
		else if(isNewGame){
			flag = true;
		}
		
		else{
			flag = false;
		}			
		
		return flag;
	}
	
	/**
	 * Restores the popup's fonts, clears its dim, enables the toolbar and slides it up by its
	 * outer layout's height over 700 ms. The end handler hides it, clears openPopup and runs any
	 * one-shot follow-up: review, purchase flow, purchase popup or the no-more-hints toast.
	 */
	private void scalePopupInside(final RelativeLayout relativeLayout1) {
		
		((ImageView)findViewById(R.id.Setting)).setClickable(true);
	     ((ImageView)findViewById(R.id.pause)).setClickable(true);
	     ((ImageView)findViewById(R.id.hint)).setClickable(true);
	     
		if(openPopup.equals("popup visible")){
			((TextView) findViewById(R.id.txt_heading)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
			((Button) findViewById(R.id.yesExitButton)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
			((Button) findViewById(R.id.noExitButton)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
			((Button) findViewById(R.id.reviewUsButton)).setTypeface(Typeface.createFromAsset(getAssets(), "bookos.ttf"));
			findViewById(R.id.exitLayout).setBackgroundColor(Color.TRANSPARENT);
			}
			else if(openPopup.equals("purchase popup")){
			
			findViewById(R.id.purchasePopup).setBackgroundColor(Color.TRANSPARENT);
			}
			else if(openPopup.equals("hint popup")){
			findViewById(R.id.hintPopup).setBackgroundColor(Color.TRANSPARENT);
			}
			else if(openPopup.equals("no more hint popup")){
			
			findViewById(R.id.nomorehintLayout).setBackgroundColor(Color.TRANSPARENT);
			}
		
		
		
		((ImageView)findViewById(R.id.Setting)).setClickable(true);
		((ImageView)findViewById(R.id.pause)).setClickable(true);
		((ImageView)findViewById(R.id.hint)).setClickable(true);
		
		((RelativeLayout) findViewById(R.id.mainLayout)).setClickable(true);
	
		// slides the popup up by the height of its outer layout
		int FromX = 0;
		int FromY = 0;
		int ToX = 0;
		int ToY = 0;
		if(openPopup.equals("popup visible")){
			ToY = ((RelativeLayout) findViewById(R.id.exitLayout)).getHeight();
			}
			else if(openPopup.equals("purchase popup")){
			
			ToY = ((RelativeLayout) findViewById(R.id.purchasePopup)).getHeight();
			
			}
			else if(openPopup.equals("hint popup")){
			
			ToY = ((RelativeLayout) findViewById(R.id.hintPopup)).getHeight();
			
			}
		
			else if(openPopup.equals("no more hint popup")){
			
			ToY = ((RelativeLayout) findViewById(R.id.nomorehintLayout)).getHeight();
			
			}
		
		// The popup slides up by the height of its outer layout. fillAfter keeps it off-screen
		// until the end handler makes the layout invisible.
		TranslateAnimation translateAnimation = new TranslateAnimation(FromX, ToX, FromY, -ToY);
		translateAnimation.setDuration(700);
		translateAnimation.setFillAfter(true);
		relativeLayout1.startAnimation(translateAnimation);

        //An animation listener is used to receive notifications of the states of an Animation.
		translateAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			
				// openPopup is read when the animation ends, not when it starts.
				if(openPopup.equals("popup visible")){
				
				findViewById(R.id.exitLayout).setVisibility(View.INVISIBLE);
				((ImageView)findViewById(R.id.Setting)).setClickable(true);
				((ImageView)findViewById(R.id.pause)).setClickable(true);
				((ImageView)findViewById(R.id.hint)).setClickable(true);
				
				openPopup = "";
				
				if(counter_popup_review==1){
					
					counter_popup_review = 0;
					ReviewHandler.startReview(GameScreen.this);	
				}
					
			
				}
				else if(openPopup.equals("purchase popup")){
				
				findViewById(R.id.purchasePopup).setVisibility(View.INVISIBLE);
				
				((ImageView)findViewById(R.id.Setting)).setClickable(true);
				((ImageView)findViewById(R.id.pause)).setClickable(true);
				((ImageView)findViewById(R.id.hint)).setClickable(true);
			
				openPopup = "";
				
				
				if(counter_purchasehint==1){ 					
					
					counter_purchasehint = 0;
					((RelativeLayout) findViewById(R.id.wholeLayout)).bringToFront();						
					// Launches the purchase flow; its result comes back to onActivityResult with
					// the purchase request code.
					navigate().toPurchasePassportActivityForResult();					
				}					
				}
				else if(openPopup.equals("hint popup")){
								
				((ImageView)findViewById(R.id.Setting)).setClickable(true);
				((ImageView)findViewById(R.id.pause)).setClickable(true);
				((ImageView)findViewById(R.id.hint)).setClickable(true);

				findViewById(R.id.hintPopup).setVisibility(View.INVISIBLE);					
				openPopup = "";
				
								
				if(counter_purchaseclicked==1)
				 {					
						counter_purchaseclicked = 0;					
						((ImageView)findViewById(R.id.Setting)).setClickable(false);
						((ImageView)findViewById(R.id.pause)).setClickable(false);
						((ImageView)findViewById(R.id.hint)).setClickable(false);
						stopTimer();
						showPurchasePopup();
					
				 }
				else if(counter_nomorehint==1)
				{	
					counter_nomorehint = 0;
					
					((ImageView)findViewById(R.id.Setting)).setClickable(false);
					((ImageView)findViewById(R.id.pause)).setClickable(false);
					((ImageView)findViewById(R.id.hint)).setClickable(false);
					
					Toast.makeText(GameScreen.this, "Complete game within 4 minutes and get more hints", Toast.LENGTH_LONG).show();

					resumeTimer();
					
					// openPopup was cleared just above, so this nested slide-out only moves the
					// view and its end handler matches no branch.
					scalePopupInside((RelativeLayout)findViewById(R.id.nomorehintInnerLayout));
					
					((ImageView)findViewById(R.id.Setting)).setClickable(true);
					((ImageView)findViewById(R.id.pause)).setClickable(true);
					((ImageView)findViewById(R.id.hint)).setClickable(true);

					isExit = false;
				
				}									
				}
			
				else if(openPopup.equals("no more hint popup")){
				
				((ImageView)findViewById(R.id.Setting)).setClickable(true);
				((ImageView)findViewById(R.id.pause)).setClickable(true);
				((ImageView)findViewById(R.id.hint)).setClickable(true);
				
				
				findViewById(R.id.hintPopup).setVisibility(View.INVISIBLE);
				
				openPopup = "";
									
				if(counter_nomorehintyes==1)
				 {					
						counter_nomorehintyes = 0;
					
						((ImageView)findViewById(R.id.Setting)).setClickable(false);
						((ImageView)findViewById(R.id.pause)).setClickable(false);
						((ImageView)findViewById(R.id.hint)).setClickable(false);
						
						showPurchasePopup();
					
				 }
				}				
				
				
			} // onAnimationEnd
		});
		
		
	}
	
	
	
	
	 /**
	  * Stops the clock, then toggles: with a popup open it resumes the clock and slides out the
	  * recorded popup; with none recorded it opens the exit popup. The buttons are rewired on each
	  * call, replacing earlier listeners.
	  */
	 public void onExit() 
	 {
		 
		 stopTimer();
		 final RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.exitLayout);
		Log.e("onExit", "isExit= "+isExit+" msg= "+openPopup);
		if(isExit){
			
			isExit=false;
			resumeTimer();
			if(openPopup.equals("popup visible")){
				
				Log.e("if", "scalePopupInside");
			scalePopupInside((RelativeLayout) findViewById(R.id.exitInnerLayout));
			}
			else if(openPopup.equals("purchase popup")){
			scalePopupInside((RelativeLayout) findViewById(R.id.purchaseInnerPopup));
			}
			else if(openPopup.equals("hint popup")){
			scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));
			}
			else if(openPopup.equals("no more hint popup")){
			scalePopupInside((RelativeLayout) findViewById(R.id.nomorehintInnerLayout));
			}
			
		}
	
		else
		{
			isExit=true;			
			// The exit popup opens only when no other popup is recorded in openPopup.
			if(openPopup.equals("")){
				
				Log.e("if", "Bounce_Popup");
				relativeLayout1.bringToFront();	
				findViewById(R.id.exitLayout).setVisibility(View.VISIBLE);
				
			Bounce_Popup((RelativeLayout) findViewById(R.id.exitInnerLayout), "popup visible");
			}
			
	    }
		
		   Button yesExit = (Button)findViewById(R.id.yesExitButton);
		   Typeface tf = Typeface.createFromAsset(getAssets(), "bookos.ttf");	
		   yesExit.setTypeface(tf);
		   yesExit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Leaving from the exit popup discards the saved game and returns to the home
				// screen.
				gameFinish = true;
				ResumeDataHandler.deleteSavedState(GameScreen.this);
				Intent in = new Intent(GameScreen.this,HomeScreen.class);
				startActivity(in);
				finish();
			}
		});
		   
		   Button noExit = (Button)findViewById(R.id.noExitButton);
		   noExit.setTypeface(tf);
		   noExit.setOnClickListener(new OnClickListener() {
					
				@Override
				public void onClick(View v) {					
					button_click_sound();
					isExit = false;	
					
					resumeTimer();
										
					if(openPopup.equals("popup visible")){
					scalePopupInside((RelativeLayout) findViewById(R.id.exitInnerLayout));
					}
					else if(openPopup.equals("purchase popup")){
					scalePopupInside((RelativeLayout) findViewById(R.id.purchaseInnerPopup));
					}
					else if(openPopup.equals("hint popup")){
					scalePopupInside((RelativeLayout) findViewById(R.id.hintInnerPopup));
					}
					else if(openPopup.equals("no more hint popup")){
					scalePopupInside((RelativeLayout) findViewById(R.id.nomorehintInnerLayout));
					}
			}
		});	  
		   
				            
		    Button review = (Button)findViewById(R.id.reviewUsButton);
			review.setTypeface(tf);
			review.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					button_click_sound();
					
					isExit = false;					
				
					if(openPopup.equals("popup visible")){
					// The review starts only after the exit popup's slide-out ends, through
					// counter_popup_review.
					counter_popup_review=1;
					
					scalePopupInside((RelativeLayout) findViewById(R.id.exitInnerLayout));
					}
					}									
			});
			
			Button cross = (Button)findViewById(R.id.crossButton);
			// The close button acts only on the exit popup; for other popups it just clears
			// isExit.
			cross.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					cross_sound();
					isExit = false;
				
				if(openPopup.equals("popup visible")){
					
					resumeTimer();
			
					scalePopupInside((RelativeLayout) findViewById(R.id.exitInnerLayout));
				
				((ImageView)findViewById(R.id.Setting)).setClickable(true);
				((ImageView)findViewById(R.id.pause)).setClickable(true);
				((ImageView)findViewById(R.id.hint)).setClickable(true);
				
				}
							
			}
		});
				
	}
		
		// bounce the popup
	private void Bounce_Popup(final RelativeLayout relativeLayout, final String header) {		
		// openPopup records which popup is open. Both the close path and the back/pause handling branch
		// on it, and it is cleared when a popup finishes sliding out.
		popups_sound();
		
		openPopup = header;
		
		Log.e("Bounce_Popup", "msg= "+openPopup);
		
		if(openPopup.equals("popup visible")){
		
		((RelativeLayout) findViewById(R.id.exitLayout)).setBackgroundColor(Color.parseColor("#80000000"));
		
		}
		else if(openPopup.equals("purchase popup")){
		((RelativeLayout) findViewById(R.id.purchasePopup)).setBackgroundColor(Color.parseColor("#80000000"));
		
		}
		else if(openPopup.equals("hint popup")){
		((RelativeLayout) findViewById(R.id.hintPopup)).setBackgroundColor(Color.parseColor("#80000000"));
		
		}
		
		else if(openPopup.equals("no more hint popup")){
		((RelativeLayout) findViewById(R.id.nomorehintLayout)).setBackgroundColor(Color.parseColor("#80000000"));
		
		}
		
		
		((ImageView)findViewById(R.id.Setting)).setClickable(false);
		((ImageView)findViewById(R.id.pause)).setClickable(false);
		((ImageView)findViewById(R.id.hint)).setClickable(false);
		
		((RelativeLayout) findViewById(R.id.mainLayout)).setClickable(false);
		
		// Clearing the old animation drops the slide-out's fill-after offset so the popup returns
		// in place; a popup not yet laid out has height 0 and appears without sliding.
		relativeLayout.clearAnimation();

		TranslateAnimation translation = new TranslateAnimation(0, 0, -relativeLayout.getHeight(), 0);
		translation.setStartOffset(20);  // after 20 milisecond
		translation.setDuration(900);
		translation.setInterpolator(new OvershootInterpolator());
		relativeLayout.startAnimation(translation);	
	}
	
	/**
	 * Posted five seconds after hints 1 and 3; canvasLayout is the overlay those methods set
	 * before posting.
	 */
	private Runnable hideHint = new Runnable()
	{
		public void run() 
		{
			resumeTimer();	
			canvasLayout.removeAllViews();
			canvasLayout.setVisibility(View.INVISIBLE);
			
		}
	};
	
	 /**
	  * Toggles the review overlay over a dim of alpha 200; "Review now" stores REVIEW as "ok" so
	  * onNewGame stops offering it, while "Later" only hides it.
	  */
	 public void onReview() {
		
		 popups_sound();
			final RelativeLayout reviewLayout = (RelativeLayout)findViewById(R.id.reviewLayout);
			int opacity = 200; //from 0 to 255
			int intColor = Color.argb(opacity, 0, 0, 0);
			reviewLayout.setBackgroundColor(intColor);
		
			if(isReview){
				isReview=false;
				reviewLayout.setVisibility(View.GONE);
			}
			else{
				isReview=true;
				reviewLayout.setVisibility(View.VISIBLE);
			}

			
			
			Button reviewButton = (Button)findViewById(R.id.reviewNowButton);
			reviewButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				button_click_sound();
				refrenceWrapper.addRecordStore(GameScreen.this, "REVIEW", "ok");
				isReview = false;
				reviewLayout.setVisibility(View.GONE);
				ReviewHandler.startReview(GameScreen.this);
			}
		});
		
			Button laterButton = (Button)findViewById(R.id.laterButton);
			laterButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				button_click_sound();
				isReview = false;
				reviewLayout.setVisibility(View.GONE);		
			}
		});
	}
					
	@Override
	protected void onRestart() {
		super.onRestart();
		
		if(!gameFinish){
			// startTimer still checks gameStarted, so a restart during the countdown starts no
			// clock.
			startTimer();	
		}	
	}
	
	@Override
	protected void onPause() 
	{
	
		super.onPause();
		   stopTimer();
		   // phoneStateReceiver was registered by onStart or resumeTimer.
		   unregisterReceiver(phoneStateReceiver); //Unregister a previously registered BroadcastReceiver		
			ActivityReference.getActivityReference(GameScreen.this).getBackgroundSound().main_sound.pause();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	
			resumeTimer();
	
	}
	
	
	   /**
	    * Does nothing before the board is drawn. Otherwise it starts the clock if none runs,
	    * registers the unlock and phone receivers again, and calls startTimer, which only builds a
	    * clock when none exists.
	    */
	   private void resumeTimer()
	   {
		   
		   if (gameStarted) {
		    if (timer==null) {
		     startTimer();
		    }
		    KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		    boolean locked = km.inKeyguardRestrictedInputMode();
		    
		    
		    if(!locked && !isPopupActive){
		    if(timer==null)
		       startTimer();   
		      }
		 
		    IntentFilter filter = new IntentFilter();
		    filter.addAction(Intent.ACTION_USER_PRESENT);
		    registerReceiver(timerBroadcast, filter);
		    registerReceiver(phoneStateReceiver, phoneStateFilter);
		    startTimer();
		   }
		}


	@Override
	protected void onStop() {
		super.onStop();
		// Saves the game only when it is unfinished, has started and no drag is in progress.
		if(!gameFinish)
		{
			if(gameStarted)
			{
				if(!isFingerDown)
					ResumeDataHandler.saveState(this);
			}
		}
		stopTimer();
		unregisterReceiver(timerBroadcast); // onStart registers a new one
	}
	
	 @Override
	protected void onStart() {
			// A new receiver is made on every start and onStop unregisters it; both receivers are
			// registered before super.onStart.
			timerBroadcast = new TimerBroadcastReceiver();
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_USER_PRESENT);
			registerReceiver(timerBroadcast, filter);
			registerReceiver(phoneStateReceiver, phoneStateFilter);
			super.onStart();
		}

	 public class TimerBroadcastReceiver extends BroadcastReceiver 
	 {
		 @Override
		 public void onReceive(Context context, Intent intent) 
		 {
		  // Unlocking the device restarts the clock when none runs.
		  if (intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT) && timer==null && !isPopupActive) 
		  {
		   startTimer();
		  } 
		 }
	 }
	 
	 @Override
		public void onBackPressed() {
			// Goes home without saving; onKeyDown consumes back once the game has started.
			Intent in = new Intent(GameScreen.this, HomeScreen.class);
			startActivity(in);
			finish();
		}
	@Override
		protected void onDestroy() {
			super.onDestroy();
		}

	/**
	 * Stores the chosen pack (1 to 3) under COUNTER_HINT_PURCHASE, then sets counter_purchasehint
	 * so the purchase popup's slide-out end launches the purchase flow; dealWithSuccessfulPurchase
	 * reads the stored pack on return.
	 */
	@Override
	public void onPurchaseItemClick(View v) 
	{
		button_click_sound();
		if(v.getId() == R.id.purchaseHint1)
		{
			referenceWrapper.addRecordStore(GameScreen.this, "COUNTER_HINT_PURCHASE", "1");
			
		}
		else if(v.getId() == R.id.purchaseHint2)
		{
			referenceWrapper.addRecordStore(GameScreen.this, "COUNTER_HINT_PURCHASE", "2");			
		}		
		else if(v.getId() == R.id.purchaseHint3)
		{
			referenceWrapper.addRecordStore(GameScreen.this, "COUNTER_HINT_PURCHASE", "3");			
		}
		
		if(openPopup.equals("purchase popup")){
		
		resumeTimer();
		counter_purchasehint = 1;
		scalePopupInside((RelativeLayout)findViewById(R.id.purchaseInnerPopup));						
		}
		
	}
	/**
	 * Every sound helper here first checks the game-sound setting and then plays or stops its
	 * sound id through the shared sound manager.
	 */
	private void button_click_sound() 
		{
			if(ActivityReference.getActivityReference(GameScreen.this).getSoundHandler().getGameSound())
			ActivityReference.getActivityReference(GameScreen.this).getSoundManager().playSound(1);
		}
	private void popups_win_sound() 
	{
		if(ActivityReference.getActivityReference(GameScreen.this).getSoundHandler().getGameSound())
		ActivityReference.getActivityReference(GameScreen.this).getSoundManager().playSound(7);
	}
	private void popups_sound() 
	{
		if(ActivityReference.getActivityReference(GameScreen.this).getSoundHandler().getGameSound())
		ActivityReference.getActivityReference(GameScreen.this).getSoundManager().playSound(6);
	}
	private void hint_click_sound() 
	{
		if(ActivityReference.getActivityReference(GameScreen.this).getSoundHandler().getGameSound())
		ActivityReference.getActivityReference(GameScreen.this).getSoundManager().playSound(4);
	}
	private void word_making_sound() 
	{
		if(ActivityReference.getActivityReference(GameScreen.this).getSoundHandler().getGameSound())
		ActivityReference.getActivityReference(GameScreen.this).getSoundManager().playSound(2);
		
	}
	private void correct_word_sound()
	{
		if(ActivityReference.getActivityReference(GameScreen.this).getSoundHandler().getGameSound())
		ActivityReference.getActivityReference(GameScreen.this).getSoundManager().playSound(3);
	}
	private void timer_sound() 
	{
		if(ActivityReference.getActivityReference(GameScreen.this).getSoundHandler().getGameSound())
		ActivityReference.getActivityReference(GameScreen.this).getSoundManager().playSound(5);
	}
	/**
	 * Stops id 5, the sound timer_sound starts.
	 */
	private void timer_sound_stop() 
	{
		if(ActivityReference.getActivityReference(GameScreen.this).getSoundHandler().getGameSound())
		ActivityReference.getActivityReference(GameScreen.this).getSoundManager().stopSound(5);
	}
	private void cross_sound() 
	{
		if(ActivityReference.getActivityReference(GameScreen.this).getSoundHandler().getGameSound())
		ActivityReference.getActivityReference(GameScreen.this).getSoundManager().playSound(8);
	}
	// ///////////////Music Counter
	@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			// A MUSIC_COUNTER of 0, or no stored value, plays the background music on focus; any
			// other value pauses it.
			if (hasFocus) {
				getMusicCounter();	
				if(counter_music == 0){
				ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.start();
				}
				else
				{
				ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
				}
			}
			super.onWindowFocusChanged(hasFocus);
		
	}
	
	private void getMusicCounter() 
	{
			// Refreshes referenceWrapper before reading; a missing key leaves counter_music at its
			// last value.
			referenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
			if (referenceWrapper.getRecordStore(this, "MUSIC_COUNTER") != null) 
			{
				counter_music = Integer.parseInt(referenceWrapper.getRecordStore(this, "MUSIC_COUNTER"));
			}		
	}

	/**
	 * Builds or restores the game data off the UI thread, then draws on the UI thread in
	 * onPostExecute.
	 */
	private class DrawGame extends AsyncTask<GameScreen, Void, Boolean> {

		@Override
		protected Boolean doInBackground(GameScreen... obj) {
			Log.e("...", "doInBackground= ");
			
			initGame();
			return true;
		}

		protected void onPostExecute(Boolean result) {

			// The clock keeps what initGame set: 0 for a new game, the saved time for a resumed one.
			scoreSecCount=0;
			currentTimeSctring="";
			loop=true;

			LinearLayout mainInner = (LinearLayout)findViewById(R.id.mainLayoutInner);
			mainInner.setVisibility(View.GONE);
			ShowGame.drawGame(GameScreen.this,Typeface.createFromAsset(getAssets(), "bookos.ttf"));
			ShowGame.drawWordList(GameScreen.this);
			ShowGame.setStringInWordLIst(GameScreen.this, Typeface.createFromAsset(getAssets(), "bookos.ttf"));
			 ((TextView)findViewById(R.id.wordLeftClassic)).setText(noOfSelectedWords + "/"+ totalNoOfWords);
			attachBoardTouchListener(null);
			if (data != null) 
			{
				ShowGame.setWordListBG(GameScreen.this);
				ShowGame.drawLines(GameScreen.this);
			}
			RelativeLayout loading = (RelativeLayout)findViewById(R.id.loadingLayout);
			loading.setVisibility(View.GONE);
			gameStarted = true;
			startTimer();
			
		}
	}
///////////////////////TextViewAnamation
	
	class CountdownThread extends Thread {
		/**
		 * Shows 3, 2, 1 in turn once a second until loop becomes true; counter is changed on the
		 * UI thread by the posted runnables.
		 */
		int counter = 1;

		public void run() {

			counter = 1;

			while (!loop) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (counter == 1) {
							((TextView) findViewById(R.id.txt_number)).setText("3");
							counter = 2;
						}

						else if (counter == 2) {
							((TextView) findViewById(R.id.txt_number))
									.setText("2");
							counter = 3;
						}

						else if (counter == 3) {
							((TextView) findViewById(R.id.txt_number))
									.setText("1");
							counter = 1;
						}
					}
				});

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}

		}
	}

	
	/**
	 * Network upgrade callback; nothing is done with it here.
	 */
	@Override
	public void upgradeAvailble(CalnoLioData calnoLio) {
	}
    
    /**
     * Shows the interstitial only if it has finished loading; otherwise the call does nothing.
     */
    private void showInterstitial() {
    	// Show the ad if it's ready.
    	if (mInterstitialAd.isLoaded()) {
    	mInterstitialAd.show();
    	}
    	}

}
