/*
 * Returns whether a character equals the string's first character. An empty string throws
 * StringIndexOutOfBoundsException.
 */
package com.galvavel.wordsearch_puzzle.classes;

public class CheckNextCharacter 
{
	public static Boolean check(char nxtChar, String nearest_word_found_yet)
	{
		return nxtChar == nearest_word_found_yet.charAt(0);
	}
}
