/*
 * Holds a package-private Activity field and no behaviour; RefrenceWrapper caches one instance.
 */
package com.galvavel.wordsearch_puzzle.classes;

import android.app.Activity;

public class MyAdd {
	Activity context;

}
