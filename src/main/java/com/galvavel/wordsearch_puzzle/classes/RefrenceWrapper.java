/*
 * Keeps app settings as strings in the package-named SharedPreferences, behind a process-wide
 * singleton. Each getter parses the stored value into a cached int field and falls back to the
 * cached value when the key is absent. Each setter updates the cache and writes the value back.
 * Game counters for every grid size share one comma-separated COUNTER entry, indexed by the
 * current grid size. Setting the grid size discards resume data and rebuilds Constants.
 */
package com.galvavel.wordsearch_puzzle.classes;

import android.app.Activity;
import android.content.SharedPreferences;

import com.galvavel.wordsearch_puzzle.datastructure.ResumeDataHandler;

public class RefrenceWrapper {

	private MyAdd myAdd;
	/**
	 * Each cached value stays 0 until a stored value is read.
	 */
	int currentGridSize=0,currentLanguage=0,currentTheme=0, currentGrayScale=0, currentReverseMacth=0,currentLetterSize=0,currentCase=0;
	/**
	 * The setters set these flags, but nothing in this class clears them.
	 */
	public boolean isGridSizeChanged=false, isCaseChanged=false;
	
	static RefrenceWrapper refrenceWrapper;
	/**
	 * Language, theme, grayscale, reverse match and letter size are preloaded here. Grid size and
	 * case are read only when their getters are first called.
	 */
	public RefrenceWrapper(Activity activity){
		getLanguage(activity);
		getTheme(activity);
		getGrayScale(activity);
		getReverseMatch(activity);
		getLetterSize(activity);
	}
	
	/**
	 * The first caller's activity builds the instance, and the check is not synchronized. Later
	 * calls return that same instance.
	 */
	public static RefrenceWrapper getRefrenceWrapper(Activity activity){
		
		if(refrenceWrapper==null)
			
			refrenceWrapper= new RefrenceWrapper(activity);
			
		return refrenceWrapper;
	}

	public int getGridSize(Activity activity){
		
		// The key must match the spelling GRID_SZIE used in setGridSize.
		String gridSize=getRecordStore(activity, "GRID_SZIE");
		if(gridSize!=null)
			currentGridSize=Integer.parseInt(gridSize);
		
		return currentGridSize;
	}
	
	public void setGridSize(Activity activity, int value){
		
		// Saved game state is deleted whenever the grid size is set, even to the same value.
		ResumeDataHandler.deleteSavedState(activity);
		currentGridSize=value;
		isGridSizeChanged=true;
		addRecordStore(activity, "GRID_SZIE", value+"");
		
		// The new object is discarded; it exists only to recompute Constants' statics for the new
		// size.
		new Constants(activity);
	}
	
	public int getLanguage(Activity activity){
		
		String language=getRecordStore(activity, "LANGUAGE");
		if(language!=null)
			currentLanguage=Integer.parseInt(language);
		
		return currentLanguage;
	}
	
	public void setLanguage(Activity activity, int value){
		
		currentLanguage=value;
		addRecordStore(activity, "LANGUAGE", value+"");
	}
	
	public int getTheme(Activity activity){
		
		String theme=getRecordStore(activity, "THEME");
		if(theme!=null)
			currentTheme=Integer.parseInt(theme);
		
		return currentTheme;
	}
	
	public void setTheme(Activity activity, int value){
		
		currentTheme=value;
		addRecordStore(activity, "THEME", value+"");
	}
	
	public int getGrayScale(Activity activity){
		
		String grayScale=getRecordStore(activity, "GRAYSCALE");
		if(grayScale!=null)
			currentGrayScale=Integer.parseInt(grayScale);
		
		return currentGrayScale;
	}
	
	public void setGrayScale(Activity activity, int value){
		
		currentGrayScale=value;
		addRecordStore(activity, "GRAYSCALE", value+"");
	}
	
	public int getReverseMatch(Activity activity){
		
		String reversMatch=getRecordStore(activity, "REVERSE_MATCH");
		if(reversMatch != null)
			currentReverseMacth =Integer.parseInt(reversMatch);
		
		return currentReverseMacth;
	}
	
	public void setReverseMatch(Activity activity, int value){
		
		currentReverseMacth=value;
		addRecordStore(activity, "REVERSE_MATCH", value+"");
	}
	
	public int getLetterSize(Activity activity){
		
		String letterSize=getRecordStore(activity, "LETTER_SIZE");
		if(letterSize != null)
			currentLetterSize =Integer.parseInt(letterSize);
		
		return currentLetterSize;
	}
	
	public void setLetterSize(Activity activity, int value){
		
		currentLetterSize=value;
		addRecordStore(activity, "LETTER_SIZE", value+"");
	}
	
	public int getCase(Activity activity){
		
		String caseType=getRecordStore(activity, "CASE");
		if(caseType != null)
			currentCase=Integer.parseInt(caseType);
		
		return currentCase;
	}
	
	public void setCase(Activity activity, int value){
		
		isCaseChanged=true;
		currentCase=value;
		addRecordStore(activity, "CASE", value+"");
	}
	
	public String getRecordStore(Activity activity, String name) {
		SharedPreferences myPrefs = activity.getSharedPreferences(activity.getPackageName(),
				Activity.MODE_PRIVATE);

		// Returns null for a missing key, which makes the getters keep their cached value.
		return myPrefs.getString(name, null);
	}

	public void addRecordStore(Activity activity, String name, String value) {

		SharedPreferences myPrefs = activity.getSharedPreferences(activity.getPackageName(),
				Activity.MODE_PRIVATE);// creating shared prefrences

		SharedPreferences.Editor prefsEditor = myPrefs.edit();// Creating an
																// Editor

		prefsEditor.putString(name, value);
		// commit() writes synchronously and blocks until the write finishes.
		prefsEditor.commit();
	}

	public int getGridCounterIndex(Activity activity) {

		int game_count = 0;
		
		// Example: with "4,0,7,0,0,0" and grid index 2, the result is 7.
		String game_counter = getRecordStore(activity, "COUNTER");
		if (game_counter != null) {
			String[] spli= game_counter.split(",");
			int gridIndex=getGridSize(activity);
			game_count = Integer.parseInt(spli[gridIndex]);
		}else{
			
			// On first use, builds one "0" per entry of Constants.GRID_SZIE and returns 0; for
			// three sizes this gives "0,0,0". Constants must be constructed first.
			String game_pref="";
			for(int i=0; i<Constants.GRID_SZIE.length; i++){
				if(i==Constants.GRID_SZIE.length-1)
					game_pref= game_pref+"0";
				else
					game_pref= game_pref+"0,";	
			}
			
			addRecordStore(activity, "COUNTER", game_pref);
			
		}

		return game_count;
	}
		
	/**
	 * Writes counter+1 into the current grid size's slot and joins the list again; for example,
	 * "4,0,7" with index 2 and counter 7 becomes "4,0,8". Nothing happens if COUNTER has never
	 * been stored.
	 */
	public void setGridCounterIndex(Activity activity, int counter) {

		counter=counter+1;
		String game_count = getRecordStore(activity, "COUNTER");
		if (game_count != null) {
			String[] spli= game_count.split(",");
			int gridIndex=getGridSize(activity);
			spli[gridIndex]=""+counter;
			String game_pref="";
			 for(int i=0; i<spli.length; i++) {
				 if(i==spli.length-1)
					 game_pref= game_pref+ spli[i];
				 else
					 game_pref= game_pref+ spli[i]+",";
			 }
			 addRecordStore(activity, "COUNTER", game_pref);
		}
	}
	
	/**
	 * Created lazily on the first call and reused afterwards.
	 */
	public MyAdd getMyAdd() {
		if (myAdd == null) {
			myAdd = new MyAdd();
		}
		return myAdd;
	}
}
