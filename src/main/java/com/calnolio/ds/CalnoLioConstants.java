/*
 * Shared keys and values for the promotion library: store link prefixes with the numeric codes
 * that choose among them, preference and request keys, network call names, and hour and minute
 * bounds. CalnoLioData compares the store codes with CalnoLio.appStore to build a store link.
 */
package com.calnolio.ds;

/**
 * This interface defines APP Promotion details
 */
public interface CalnoLioConstants {
	
	/**
	 * Each prefix is followed by a package name; CalnoLioData then adds a referrer query to the
	 * Google and Amazon forms but not to the Samsung form.
	 */
	String AMAZON_MARKET_PREFIX = "http://www.amazon.com/gp/mas/dl/android?p=";
	String GOOGLE_MARKET_PREFIX = "market://details?id=";
	String SAMSUNG_MARKET_PREFIX = "samsungapps://ProductDetail/";

	int MORE_APPS_PADDING = 15;
	
	String URL = "url";
	
	String PACKAGE_NAME = "packageName";
	
	String APP_NAME = "appName";
	
	String APP_STORE = "appStore";
	
	/**
	 * These codes are compared against CalnoLio.appStore to pick the store link prefix and
	 * referrer suffix.
	 */
	int AMAZON_APP_STORE = 1001;
	String AMAZON = "amazon";
	
	int GOOGLE_APP_STORE = 1002;
	String GOOGLE = "google";
	
	int SAMSUNG_APP_STORE = 1003;
	String SAMSUNG = "samsung";

	String LAST_OPEN_TIME = "lastOpenTime";
	/**
	 * This evaluates to 86,400,000, which fits in an int, but an int multiple of it for more than
	 * 24 days overflows.
	 */
	int ONE_DAY_MILI_SECONDS = 1 * 24 * 60 * 60 * 1000;

	String IS_ALARM_ON = "IS_ALARM_ON";

	int START_HOURS = 18;
	int START_MINUTES = 0;
	int END_HOURS = 21;
	int END_MINUTES = 60;

	String NETWORK_CALL_LOG_NOTIFICATION_SHOWN = "notified";
	String NETWORK_CALL_LOG_NOTIFICATION_CLICKED = "notificationClicked";
	/**
	 * NetworkCallBack acts only on the two V2 names below, NETWORK_CALL_NOTIFICATION_V2 and
	 * NETWORK_CALL_POPUP_V2, which it matches ignoring case.
	 */
	String NETWORK_CALL_NOTIFICATION = "getNotificationData";
	String NETWORK_CALL_NOTIFICATION_V2 = "getNotificationDataV2";
	String NETWORK_CALL_POPUP = "getPopupData";
	String NETWORK_CALL_POPUP_V2 = "getPopupDataV2";
	String NETWORK_CALL_LOG_POPUP_CLICKED = "popupclicked";
	String NETWORK_CALL_LOG_REFERRER = "logReferrer";
	String NETWORK_CALL_UPGRADE_AVAILABLE = "getUpgradeDataV2";
	
	String IP = "ip";
	String ACTION_PROMOTION = "promotion";
	String ACTION_USAGE = "usage";
	String ACTION_RATING = "rating";
	String FIRST_TIME = "firstTime";
	String DURATION = "duration";

	String APP_VERSION = "appVersion";
	
	String POPUP_TEXT = "text";
	String POPUP_IMAGE = "image";
	
	String ICON = "icon";
	
	String REFERRER = "referrer";
}
