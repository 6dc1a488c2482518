/*
 * Loads one puzzle from an asset text file whose name is built from Constants, for example
 * games_N_10x13.txt. The game number comes from the stored counter for the current grid size.
 * After a successful read the counter is advanced, and the loaded index is recorded as GAME_COUNT.
 * The results are the grid letters in charArray and the words in wordList.
 */
package com.galvavel.wordsearch_puzzle.classes;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class Game {

	public char[] charArray;
	public Vector<String> wordList;
	/**
	 * When the counter reaches this value, loading wraps back to the first game.
	 */
	int totalGame= 1000;
	public void getGame(int rows,int cols, Activity activity, int wordLength){
		String wordString= "", gameString= "";
		
		RefrenceWrapper refrenceWrapper= RefrenceWrapper.getRefrenceWrapper(activity);
		int count=refrenceWrapper.getGridCounterIndex(activity);
		
		if(count==totalGame)
			count=0;
		BufferedReader reader = null;
		
		try {
			int lineCounter=0;
			
			String fileName="games_"+Constants.PHONE_TYPE+"_"+Constants.COLS+"x"+Constants.ROWS+".txt";
			
			reader= new BufferedReader(new InputStreamReader(activity.getAssets().open(fileName), "UTF-8")); 		
			String mLine;
			
			// each game takes two lines: the letter grid, then its comma separated words
            do {
            	mLine = reader.readLine();
            	if(lineCounter==count*2)
            		gameString=mLine;
            	else if(lineCounter==(count*2)+1){
            		wordString=mLine;
            		break;
            	}    		
            	lineCounter++;
            } while (mLine != null);
            // Stores count+1, so the next call loads the following game.
            refrenceWrapper.setGridCounterIndex(activity, count);
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		
		if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
            
        // If reading fails, both strings stay empty, which gives an empty grid and a one-item list
        // holding an empty word.
        String[] wordStringArray=wordString.split(",");
                 
		charArray = gameString.toCharArray();
		wordList = new Vector<String>();
		  
        for (int i = 0; i < wordStringArray.length; i++)
		
			wordList.add(wordStringArray[i]);
				
		refrenceWrapper.addRecordStore(activity, "GAME_COUNT",  count+"");
	}

}
