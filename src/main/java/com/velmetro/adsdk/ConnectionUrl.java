/*
 * Builds a request URL by appending a query string of time zone, locale, a hashed device ID and a
 * call name. Each value is computed on first use and cached in a public field. The device ID is
 * also saved under DeviceID in the default shared preferences, so it stays the same across runs.
 * getUrl sets the context and call name, so it must come before any direct call to getBasicParams,
 * setAdParams or getOrCreateDeviceId.
 */
package com.velmetro.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class ConnectionUrl {

	public String timeZone = null;
	public String locale = null;
	public String deviceId = null;

	public String deviceName = null;

	String callName;

	private Context context;

	public String getUrl(String url, Context context, String callName) {
		this.context = context;
		this.callName = callName;

		// Spaces are stripped from the whole query. For example, with tz America/New_York, locale
		// en_US and callName init, the result is url?mcc=123&tz=America/New_York&loc=en_US&di=<40
		// hex chars>&cn=init.
		return (url + getBasicParams().replace(" ", ""));
	}

	public String getBasicParams() {
		String params = "?mcc=123";

		setAdParams();
		params += "&tz=" + timeZone + "&loc=" + locale + "&di=" + deviceId + "&cn="
				+ callName;

		return params;
	}

	private void setTimeZone() {
		timeZone = Calendar.getInstance().getTimeZone().getID();

	}

	private void setLocale() {
		locale = Locale.getDefault().toString();

	}

	public void setAdParams() {

		if (timeZone == null)
			setTimeZone();
		if (locale == null) {
			setLocale();
		}

		if (deviceId == null) {
			deviceId = getOrCreateDeviceId();
		}

	}

	public String getOrCreateDeviceId() {
		String id = getPreferenceStringValue("DeviceID");
		// Null means no ID is stored yet. Once one is saved, every later instance reads it back
		// instead of generating a new one.
		if (id == null) {
			id = generateID();
			if (id != null) {
				putPreferenceStringValue("DeviceID", id);
			}
		}

		return id;
	}

	private void putPreferenceStringValue(String key, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString(key, value);
		editor.commit();
	}

	private String getPreferenceStringValue(String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		return prefs.getString(key, null);
	}

	/**
	 * Falls back to a random long when ANDROID_ID is null. Either way, the value is hashed before
	 * it is returned.
	 */
	private String generateID() {
		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (deviceId == null) {
			Random tmpRand = new Random();
			deviceId = String.valueOf(tmpRand.nextLong());
		}
		return getHash(deviceId);

	}

	public static String getHash(String stringToHash) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] result = null;
		try {
			result = digest.digest(stringToHash.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuilder sb = new StringBuilder();
		// Each of the 20 SHA-1 bytes becomes two uppercase hex digits (byte -1 gives FF), which
		// makes a 40-character ID.
		for (byte b : result) {
			sb.append(String.format("%02X", b));
		}

		return sb.toString();
	}
}
