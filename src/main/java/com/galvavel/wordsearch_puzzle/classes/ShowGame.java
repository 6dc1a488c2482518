/*
 * Builds the game screen's views in code. drawGame lays the letter grid into a new RelativeLayout
 * inside mainLayout. drawWordList builds a three-row table of word labels inside bottomLayout, and
 * setStringInWordLIst then fills those labels with the words. Letter cells get ids from 5001
 * upward, while word labels get ids 0 to totalNoOfWords-1, so other methods find a label with
 * findViewById(index). A label's text colour carries game state: labels start white, setWordListBG
 * turns found ones grey, and wordsHint1 reads that colour to pick hint words.
 */
package com.galvavel.wordsearch_puzzle.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvavel.wordsearch_puzzle.GameScreen;
import com.galvavel.wordsearch_puzzle.R;
import com.galvavel.wordsearch_puzzle.datastructure.ResumeDataHandler;

import java.util.ArrayList;
import java.util.Random;

/*Class name : Show Game
 * Description : This class show game dynamically on screen
 * */ 
public class ShowGame {

	/**
	 * Every letter cell drawGame creates is appended here in row-major order; the list is static
	 * and nothing in this class clears it, so it keeps cells from earlier calls.
	 */
	static ArrayList<TextView> vecor_textView = new ArrayList<TextView>();
	/**
	 * Set by drawGame and used there to read the letter-case setting for each cell.
	 */
	static RefrenceWrapper refrenceWrapper;
	/**
	 * The dialog most recently shown by showAlertDialog; the No button cancels whatever this holds
	 * at the moment it is clicked.
	 */
	static AlertDialog alertDialog=null;
	
	/*This method is used to draw game on screen dynamically
	 * It creates layout and text view*/
	public static void drawGame(GameScreen gameScreen,Typeface font)
	{
		// Letter cell ids start above 5000 so they don't clash with word list ids
		int k=5000;
		
		refrenceWrapper= RefrenceWrapper.getRefrenceWrapper(gameScreen);

		// Replaced on every call; drawLines later adds its line views to this same layout, so it
		// has to run after drawGame.
		gameScreen.gameLayout = new RelativeLayout(gameScreen);
		
		//Center main layout horizontally by providing params
		RelativeLayout.LayoutParams gameLayout_LP = new RelativeLayout.LayoutParams(gameScreen.COLS
				* gameScreen.cellWidth, gameScreen.ROWS * gameScreen.cellHeight);
		// The grid layout is exactly COLS*cellWidth by ROWS*cellHeight, e.g. 10 columns of 30 px
		// cells give a 300 px width, and it is centred horizontally in mainLayout.
		gameLayout_LP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout)gameScreen.findViewById(R.id.mainLayout)).
		addView(gameScreen.gameLayout,gameLayout_LP);

		// Each row is its own horizontal LinearLayout, stacked in the RelativeLayout by top
		// margin, so row r sits at r*cellHeight.
		int pointerTopMargin = 0;
		// loop for creating ROWS of game
		for (int row = 0; row < gameScreen.ROWS; row++) {
			
			LinearLayout llv = new LinearLayout(gameScreen);
			RelativeLayout.LayoutParams llv_LP = new RelativeLayout.LayoutParams(
					gameScreen.COLS * gameScreen.cellWidth,
					gameScreen.cellHeight);
			llv_LP.topMargin = pointerTopMargin;

			// loop for creating COLS of game
			for (int cols = 0; cols < gameScreen.COLS; cols++) {
				
				TextView letter = new TextView(gameScreen);
				vecor_textView.add(letter);
				// The tag is the row and the column joined by a comma, e.g. "11,2".
				letter.setTag(row + "," + cols);
				// Pre-increment makes the first cell 5001, and cell (row, col) gets 5001 +
				// row*COLS + col; for example, row 2, col 3 on a 10-column grid is 5024.
				letter.setId(++k);
				
				letter.setTypeface(font);
				// Grid letters are drawn 7 sp smaller than GameScreen.textSize.
				letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, GameScreen.textSize-7);
				letter.setBackgroundColor(Color.TRANSPARENT);
				
				// Picks one of four cell backgrounds: grid4 for the bottom-right cell, grid3 for
				// the rest of the bottom row, grid2 for the rest of the right column and grid1 for
				// all others; this overrides the transparent colour set just above.
				if(row==gameScreen.ROWS-1)
				{
					if(cols==gameScreen.COLS-1)
					{
						letter.setBackgroundResource(R.drawable.grid4);
					}
					else
					{
						letter.setBackgroundResource(R.drawable.grid3);
					}
				}
				else {
					if(cols==gameScreen.COLS-1)
					{
						letter.setBackgroundResource(R.drawable.grid2);
					}
					else {
						letter.setBackgroundResource(R.drawable.grid1);
					}
				}
				
				// A getCase result of 0 shows the letter in upper case, and any other value shows
				// lower case; the setting is read again for every cell.
				int type=refrenceWrapper.getCase(gameScreen);
				if(type==0)
				{
					letter.setText((gameScreen.charArray[row][cols] + "").toUpperCase());

				}
				else
				{
					letter.setText((gameScreen.charArray[row][cols] + "").toLowerCase());
				}
				
				letter.setGravity(Gravity.CENTER);
				letter.setTextColor(Color.BLACK);
				LinearLayout.LayoutParams tv_LP = new LinearLayout.LayoutParams(
						gameScreen.cellWidth, gameScreen.cellHeight);
				llv.addView(letter, tv_LP);
			}
			gameScreen.gameLayout.addView(llv, llv_LP);
			pointerTopMargin = pointerTopMargin + gameScreen.cellHeight;
		}
	}

	/*This method creates layout of word list on the basis of no of word*/
	public static void  drawWordList(GameScreen gscreen){
		// Each word label has a fixed width of SCREENWIDTH / divideFactorBottomLaout and wraps its
		// height.
		RelativeLayout.LayoutParams text_LP = new RelativeLayout.LayoutParams(
				Constants.SCREENWIDTH / Constants.divideFactorBottomLaout,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout wordList_Layout = new RelativeLayout(gscreen);
		wordList_Layout.setGravity(Gravity.CENTER);
		wordList_Layout.setBackgroundColor(Color.TRANSPARENT);

		// The height is bottomLayout's current height, so this needs bottomLayout to have been
		// laid out already; before layout, getHeight() returns 0.
		RelativeLayout.LayoutParams wordList_Layout_LP = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (gscreen.findViewById(R.id.bottomLayout)).getHeight());
		wordList_Layout_LP.addRule(RelativeLayout.CENTER_VERTICAL);
		wordList_Layout_LP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// The table sits in a horizontal scroll view with its scroll bar hidden, so rows wider
		// than the screen can be scrolled sideways.
		HorizontalScrollView parentLayout = new HorizontalScrollView(gscreen);
		parentLayout.setTag("scroll");
		parentLayout.setHorizontalScrollBarEnabled(false);
		RelativeLayout.LayoutParams parentLayout_LP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		parentLayout_LP.leftMargin=gscreen.cellHeight/3;
		
		parentLayout.setBackgroundColor(Color.TRANSPARENT);

		TableLayout gameContainer1 = new TableLayout(gscreen);
		int k = 0;
		int total=gscreen.totalNoOfWords;
		// Splits the words over three table rows. With a remainder, the first two rows each get
		// total/3+1 and the last row gets what is left: 10 words give 4, 4, 2 and 11 give 4, 4, 3.
		// With no remainder, 9 words give 3, 3, 3.
		int mod=total%3;
		for (int i = 0; i < 3; i++) {
			int curReq=total/3;
			if(mod>0)
			{
				++curReq;
				if(i==2)
				{
					curReq=total-(2*curReq);
				}
			}
			
			TableRow row1 = new TableRow(gscreen);
			for (int j = 0; j < curReq; j++) {
				
				FrameLayout cont1 = new FrameLayout(gscreen);
				TextView text1 = new TextView(gscreen);
				text1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				// Labels start white; wordsHint1 treats any other colour as a found word.
				text1.setTextColor(Color.WHITE);
				text1.setShadowLayer(1.0f, 1.0f, 1.0f,Color.argb(127, 0, 0, 0));
				// The font size follows the screen size class: normal and unrecognised sizes use
				// wordListTextSize, and large adds 2 sp.
				int layoutSizeConfig = gscreen.getResources().getConfiguration().screenLayout
						& Configuration.SCREENLAYOUT_SIZE_MASK;
				switch (layoutSizeConfig) {
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, GameScreen.wordListTextSize);
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, GameScreen.wordListTextSize +2 );
					break;
				// Extra-large screens get a bigger font than large ones.
				case Configuration.SCREENLAYOUT_SIZE_XLARGE:
					text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, GameScreen.wordListTextSize + 3);
					break;
				default:
					text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, GameScreen.wordListTextSize);
					break;
				}
				text1.setBackgroundColor(Color.TRANSPARENT);
				// Labels get ids 0, 1, 2 and so on in row order, and show their own index until
				// setStringInWordLIst replaces the text; these ids are how the other methods find
				// each label.
				text1.setId(k);
				text1.setText("" + k);
				k++;

				cont1.addView(text1, text_LP);
				row1.addView(cont1);
			}

			gameContainer1.addView(row1);

		}
		RelativeLayout.LayoutParams gamecontainer1_LP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		gamecontainer1_LP.addRule(RelativeLayout.CENTER_IN_PARENT);
		parentLayout.addView(gameContainer1,gamecontainer1_LP);

		// Next, bottomLayout is emptied before the new list is added, so calling this again
		// replaces the list instead of stacking a second one.
		wordList_Layout.addView(parentLayout,parentLayout_LP);

		((RelativeLayout)gscreen.findViewById(R.id.bottomLayout)).removeAllViews();
		
		((RelativeLayout)gscreen.findViewById(R.id.bottomLayout)).
		addView(wordList_Layout, wordList_Layout_LP);
		
		
	}
	 
	//	 Sets string in word list on the basis of total no. of words
	public static void setStringInWordLIst(GameScreen obj,Typeface font) {
		// Must run after drawWordList, since it looks up labels by ids 0 to totalNoOfWords-1 and
		// casts them; label i gets tempWordList[i] in the given font.
		for (int i = 0; i < obj.totalNoOfWords; i++) {
			TextView textView = (TextView) obj.findViewById(i);
			textView.setText(""+obj.tempWordList[i]);
			textView.setTypeface(font);
		}
	}

//	Greys out the text of found words in word list
	public static void setWordListBG(GameScreen game) {
		// Counts down from the highest label id through noOfSelectedWords labels: with 10 words
		// and 3 selected it greys ids 9, 8 and 7, which show the last entries of tempWordList as
		// they were when setStringInWordLIst ran.
		for (int i = game.totalNoOfWords-1; i > game.totalNoOfWords-1 - game.noOfSelectedWords; i--) {
			TextView textView = (TextView) game.findViewById(i);
			textView.setTextColor(Color.parseColor("#999999"));
		}
	}
	
	public static void drawLines(GameScreen gameScreen){
		System.out.println("Size = "+gameScreen.data.coordinate_X1.size());
		// coordinate_X1, Y1, X2 and Y2 are read at the same index, so they act as parallel lists
		// with one entry per saved line; each line gets a random colour from gameScreen.color.
		for(int i=0;i<gameScreen.data.coordinate_X1.size();i++)
		{
			// The stroke width uses integer division, cellWidth/2 + cellWidth/6, e.g. 15 + 5 = 20
			// for a 30 px cell.
			LineView line_action =new LineView(gameScreen,gameScreen.color[new Random().nextInt(gameScreen.color.length)],(gameScreen.cellWidth/2)+(gameScreen.cellWidth/6));
			line_action.onDrawSelf(gameScreen.data.coordinate_X1.get(i),
					gameScreen.data.coordinate_Y1.get(i), gameScreen.data.coordinate_X2.get(i),
					gameScreen.data.coordinate_Y2.get(i));
			 // Lines are added to gameLayout, on top of the letter cells drawGame placed there.
			 gameScreen.gameLayout.addView(line_action);
		}
	}
	
	//	 Lists hint words for first hint only
	public static ArrayList<String > wordsHint1(GameScreen obj) {

		ArrayList<String> hint1_wordsList = new ArrayList<String>();

		// Walks the labels with the same row split as drawWordList, so CurWord matches the label
		// id of column j in row i.
		int total=obj.totalNoOfWords;
		int mod=total%3;
		int CurWord=0;
		for (int i = 0; i < 3; i++) {
			int curReq=total/3;
			if(mod>0)
			{
				++curReq;
				if(i==2)
				{
					curReq=total-(2*curReq);
				}
			}
			for (int j = 0; j < curReq; j++) {
				// Only the first three columns of the first two rows add anything. For each of
				// these, a label that is still white adds its own word, while a label of any other
				// colour adds tempWordList[3], [4] or [5] for columns 0, 1 and 2 instead.
				if(i==0||i==1)
				if (j < 3) {
					if (j == 0) {
						TextView textView = (TextView) obj.findViewById(CurWord);
						if (textView.getCurrentTextColor() != Color.WHITE)
							hint1_wordsList.add(obj.tempWordList[3]);
						else
							hint1_wordsList.add(obj.tempWordList[CurWord]);
					} else if (j == 1) {
						TextView textView = (TextView) obj.findViewById(CurWord);
						if (textView.getCurrentTextColor() != Color.WHITE)
							hint1_wordsList.add(obj.tempWordList[4]);
						else
							hint1_wordsList.add(obj.tempWordList[CurWord]);
					} else if (j == 2) {
						TextView textView = (TextView) obj.findViewById(CurWord);
						if (textView.getCurrentTextColor() != Color.WHITE)
							hint1_wordsList.add(obj.tempWordList[5]);
						else
							hint1_wordsList.add(obj.tempWordList[CurWord]);
					} else {
						hint1_wordsList.add(obj.tempWordList[CurWord]);
					}
				}
				// CurWord advances for every slot, including skipped ones, so it stays in step
				// with the label ids.
				CurWord++;
			}
		}
		return hint1_wordsList;
	}

	/*This method is used to show alert dialog for various purpose*/
	public static void showAlertDialog(Activity activity,final Context context,final Class gotoClass)
	{

		LayoutInflater inflater = (LayoutInflater) activity
           .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.alertdialog,(ViewGroup) activity.findViewById(R.id.alert_dialog));
		((TextView)layout.findViewById(R.id.header)).setTextColor(Color.BLACK);
		((TextView)layout.findViewById(R.id.wantToExit_TextView)).setTextColor(Color.BLACK);
		Button alert_yesButton=(Button)layout.findViewById(R.id.alert_yesButton);
		// Yes deletes the saved game state, starts gotoClass and finishes context, so context has
		// to be an Activity or the cast throws.
		alert_yesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ResumeDataHandler.deleteSavedState(context);
				Intent intent = new Intent(context, gotoClass);
				context.startActivity(intent);
				((Activity) context).finish();
			}
		});
		Button alert_noButton=(Button) layout.findViewById(R.id.alert_noButton);
		alert_noButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels through the static field, which holds this dialog once create() below
				// has run.
				alertDialog.cancel();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(layout);
		// Kept in the static field so the No button's listener can reach the dialog.
		alertDialog = builder.create();
		alertDialog.show();
	}
}
