package com.calnolio;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Shared state of the SDK: one instance per session, holding the application context, the
 * scheduler, the server data and the logger. The record store is kept in the preferences file
 * named after the package, the same file AlarmScheduler uses.
 */
public class Util {
	/**
	 * Cleared by CalnoLio.sessionExpire, so the next getUtil call builds a fresh state.
	 */
	public static Util util;
	/**
	 * Created on the first getCalnoLioInstance call.
	 */
	public static CalnoLio calnoLioInstance;

	/**
	 * Set once a popup has been shown in this session.
	 */
	public boolean popupShown = false;

	private Context context;
	private MyLogCat myLogCat;
	private AlarmScheduler alarmScheduler;
	private ServerDataHandler serverDataHandler;

	private Util(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so two threads never build two instances.
	 */
	public static synchronized Util getUtil(Context context) {
		if (util == null) {
			// The application context is kept, so the shared state holds no activity. The given
			// context is used only when it has no application context.
			Context appContext = context.getApplicationContext();
			if (appContext == null)
				appContext = context;
			util = new Util(appContext);
		}
		return util;
	}

	public static synchronized CalnoLio getCalnoLioInstance() {
		if (calnoLioInstance == null)
			calnoLioInstance = new CalnoLio();
		return calnoLioInstance;
	}

	/**
	 * Private file named after the package. AlarmScheduler reads the same file.
	 */
	private static SharedPreferences getRecordStore(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static void addRecordStoreString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getRecordStore(context).edit();
		editor.putString(key, value);
		// commit writes to disk before it returns, so the value is stored when this method ends.
		editor.commit();
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public static String getRecordStoreString(Context context, String key) {
		return getRecordStore(context).getString(key, null);
	}

	public static void addRecordStoreInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = getRecordStore(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getRecordStoreInt(Context context, String key) {
		// Returns 0 both for a stored 0 and for a missing key.
		return getRecordStore(context).getInt(key, 0);
	}

	public static void addRecordStoreLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = getRecordStore(context).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getRecordStoreLong(Context context, String key) {
		// Returns 0 for a missing key, just as for a stored 0.
		return getRecordStore(context).getLong(key, 0);
	}

	public static void addRecordStoreBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getRecordStore(context).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * There is one logger per Util, so a new session gets a new logger.
	 */
	public synchronized MyLogCat getMyLogCat() {
		if (myLogCat == null)
			myLogCat = new MyLogCat(true);
		return myLogCat;
	}

	public synchronized AlarmScheduler getAlarmScheduler() {
		if (alarmScheduler == null)
			alarmScheduler = new AlarmScheduler(context, this);
		return alarmScheduler;
	}

	public synchronized ServerDataHandler getServerDataHandler() {
		if (serverDataHandler == null)
			serverDataHandler = new ServerDataHandler(context, this);
		return serverDataHandler;
	}

	/**
	 * ANDROID_ID, read from secure settings on each call.
	 */
	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The mobile country code is the first three digits of the network operator; without a
	 * network operator it is empty.
	 */
	public String getMcc() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = null;
		if (tm != null)
			operator = tm.getNetworkOperator();
		// Example: operator "31026" gives "310". A missing telephony service also gives "".
		if (operator == null || operator.length() < 3)
			return "";
		return operator.substring(0, 3);
	}

	public String getLocale() {
		// Language and country are joined by an underscore, for example "en_US".
		return Locale.getDefault().toString();
	}

	/**
	 * Uses the package of the given context and returns "" if it cannot be found.
	 */
	public String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 when the package info cannot be found.
			return 0;
		}
	}
}
