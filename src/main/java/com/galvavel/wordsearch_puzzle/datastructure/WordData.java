package com.galvavel.wordsearch_puzzle.datastructure;

import java.io.Serializable;

/**
 * Per-word data kept with a saved game.
 */
public class WordData implements Serializable {

	/**
	 * Fixed so saved games stay readable after compatible changes to this class.
	 */
	private static final long serialVersionUID = 1L;
}
