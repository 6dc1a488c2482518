/*
 * Writes messages to the Android log at error level, only if enabled at construction.
 */
package com.calnolio;

import android.util.Log;

public class MyLogCat {
	boolean logCatStart;

	public MyLogCat(boolean logCatStart) {
		this.logCatStart = logCatStart;
	}

	public void Log(String tag, String msg) {
		if (logCatStart) {
			Log.e(tag, msg);
		}
	}
}
