/*
 * Forwards every broadcast it receives to onReboot on the CalnoLio instance returned by Util,
 * passing the context and ignoring the intent entirely.
 */
package com.galvavel.wordsearch_puzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnolio.CalnoLio;
import com.calnolio.Util;

public class BootReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		CalnoLio calnoLio = Util.getCalnoLioInstance();
		calnoLio.onReboot(context);
	}   
	
}
