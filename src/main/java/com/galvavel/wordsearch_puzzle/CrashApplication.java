/*
 * Application subclass that starts ACRA crash reporting when the process starts; the annotation
 * makes crashes show the app_crash string as a toast.
 */
package com.galvavel.wordsearch_puzzle;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "",
mailTo = "crashreports@mail.example",
mode = ReportingInteractionMode.TOAST,
resToastText = R.string.app_crash)
public class CrashApplication extends Application{
@Override
public void onCreate() {
	super.onCreate();
	ACRA.init(this);
}

}
