/*
 * Two small helpers: getStringArray copies a Vector of words into a new array in the same order,
 * and swapStrings exchanges two entries of a GameScreen's tempWordList in place.
 */
package com.galvavel.wordsearch_puzzle.classes;

import com.galvavel.wordsearch_puzzle.GameScreen;

import java.util.Vector;

/*Class name : Utility
 * Description : To do some utility work
 * 
 * */
public class Utility {

	public static String[] getStringArray(Vector<String>wordList){
		String [] temp=new String[wordList.size()];
		for(int i=0;i<wordList.size();i++)
		{
			temp[i]=wordList.elementAt(i);
		}
		
		return temp;
	}
	
	public static void swapStrings(int swapIndex,int lastIndex,GameScreen obj)
	{
		String str=obj.tempWordList[swapIndex];
		obj.tempWordList[swapIndex]=obj.tempWordList[lastIndex];
		obj.tempWordList[lastIndex]=str;
	}
}
