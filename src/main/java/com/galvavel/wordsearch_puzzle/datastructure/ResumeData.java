/*
 * Serializable snapshot of a game in progress. It holds the letter grid, the word lists, the start
 * and end coordinates of selected words, the selected-word count and the elapsed time.
 */
package com.galvavel.wordsearch_puzzle.datastructure;

import java.io.Serializable;
import java.util.Vector;

@SuppressWarnings("serial")
public class ResumeData implements Serializable 
{
	private static final long serialVersionUID = 1L;

	
	public char charArray[][];
	public String tempWordList[];	

	public Vector<WordData> wordData;
	public Vector<String> wordList;
	public Vector<Integer> coordinate_X1;// starting point x coordinates

	public Vector<Integer> coordinate_Y1;// starting point y coordinates

	public Vector<Integer> coordinate_X2;

	public Vector<Integer> coordinate_Y2;

	public int noOfSelectedWords;
	
	/**
	 * Elapsed clock split into hours, minutes and seconds, each zero until set.
	 */
	public int sec = 0;
	public int hour = 0;
	public int min = 0;
}
