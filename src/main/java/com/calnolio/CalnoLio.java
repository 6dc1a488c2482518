/*
 * Starts the library for a host app. init records the app's name, icon and store, stamps the play
 * time and hands off to launchAction. launchAction fetches popup data on a background
 * ServiceThread, arms the daily alarm and persists the app values. When their fields are unset,
 * the getters fall back to these persisted copies, so the boot and notification paths can reach
 * them without init. init must come first, because most other methods use the util and context
 * fields it sets.
 */
package com.calnolio;

import android.content.Context;
import android.util.Log;

import com.calnolio.driver.AdPopupDriver;
import com.calnolio.ds.CalnoLioConstants;
import com.calnolio.ds.CalnoLioData;
import com.calnolio.ds.CalnoLioDataV2;
import com.calnolio.network.AppNetworkCallBack;
import com.calnolio.network.NetworkCallBack;
import com.calnolio.network.ServiceThread;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalnoLio {
	/**
	 * Static, so every instance shares it; -1 means not yet known, and getAppStore then resolves
	 * it from storage.
	 */
	public static int appStore = -1;

	private String appName;
	private String packageName;
	private AppNetworkCallBack callBackListener;
	private ArrayList<CalnoLioData> calnoLioDataList;

	private Context context;
	private Util util;

	private int icon = -1;

	public void init(Context context, String appName, int icon, int appStore, AppNetworkCallBack networkCallBack) {
		util = Util.getUtil(context);
		this.context = context;
		this.appName = appName;
		CalnoLio.appStore = appStore;
		packageName = context.getPackageName();

		callBackListener = networkCallBack;
		this.icon = icon;
		// Runs after context is assigned, because setGamePlayed writes through that field.
		setGamePlayed();
		launchAction(networkCallBack);
	}

	public void launchAction(AppNetworkCallBack appNetworkCallBack) {
		requestPopupData(appNetworkCallBack);
		// Rescheduling on each launch keeps one alarm armed at the stored time and replaces any
		// pending one.
		util.getAlarmScheduler().scheduleAlarm();

		Calendar c = Calendar.getInstance();
		// The last-open date is stored as text in day, short month name, year order.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		String formattedDate = df.format(c.getTime());
		util.getMyLogCat().Log("LAST_OPEN_DATE", formattedDate);
		Util.addRecordStoreString(context, CalnoLioConstants.LAST_OPEN_TIME, formattedDate);
		Util.addRecordStoreString(context, CalnoLioConstants.APP_NAME, appName);
		Util.addRecordStoreInt(context, CalnoLioConstants.APP_STORE, appStore);
		Util.addRecordStoreString(context, CalnoLioConstants.PACKAGE_NAME, packageName);
		Util.addRecordStoreInt(context, CalnoLioConstants.ICON, icon);
	}
	
	private void requestPopupData(AppNetworkCallBack appNetworkCallBack){
		ServiceThread thread = new ServiceThread(new NetworkCallBack(context), CalnoLioConstants.NETWORK_CALL_POPUP_V2, context, null, appNetworkCallBack);
		thread.start();
	}

	public String getAppName(Context context) {
		if (appName == null)
			appName = Util.getRecordStoreString(context, CalnoLioConstants.APP_NAME);
		return appName;
	}

	public int getAppStore(Context context) {
		if (appStore == -1)
			appStore = Util.getRecordStoreInt(context, CalnoLioConstants.APP_STORE);
		return appStore;
	}

	public String getPackageName(Context context) {
		if (packageName == null)
			packageName = Util.getRecordStoreString(context, CalnoLioConstants.PACKAGE_NAME);
		return packageName;
	}
	
	public AppNetworkCallBack getAppNetworkCallBack(){
		return callBackListener;
	}

	public int getAppIcon(Context context) {
		if (icon == -1)
			icon = Util.getRecordStoreInt(context, CalnoLioConstants.ICON);
		return icon;
	}

	public void onResume(Context context) {
		showPopup(context);
	}

	public void setNotificationOff() {
		Util.addRecordStoreBoolean(context, "NOTIFICATION_SETTING", false);
	}

	public void setNotificationOn() {
		Util.addRecordStoreBoolean(context, "NOTIFICATION_SETTING", true);
	}

	public boolean showPopup(Context context) {
		this.context = context;
		// popupShown lives on the shared util, so the popup is shown at most once per util object,
		// however often onResume calls this.
		util.getMyLogCat().Log("CalnoLio", "Popup Calling" + util.popupShown + util.getServerDataHandler().popUpPromotionData);
		CalnoLioDataV2 data = (CalnoLioDataV2) util.getServerDataHandler().popUpPromotionData;

		String type = CalnoLioConstants.POPUP_TEXT;
		if (util.getServerDataHandler().popupType != null)
			type = util.getServerDataHandler().popupType;

		// An image popup whose data is not ready is skipped without setting the flag, so a later
		// call can try again.
		if (type.equals(CalnoLioConstants.POPUP_IMAGE) && data != null && !data.isReady())
			return util.popupShown;

		if (!util.popupShown && data != null) {
			util.getMyLogCat().Log("CalnoLio", "Popup Shown");
			AdPopupDriver driver = new AdPopupDriver();
			data.setIcon(icon);
			driver.execute(context, data, true, util, type);
			util.popupShown = true;
		}
		return util.popupShown;
	}

	public synchronized void onReboot(Context context) {// called on boot
		Log.e("CalnoLio", "BOOT RECEIVER RECEIVED");
		// Alarms set through AlarmManager are cleared on reboot, so this re-arms one from the
		// stored time. It looks up Util.getUtil rather than the util field, so it needs no prior
		// init.
		Util.getUtil(context).getAlarmScheduler().scheduleAlarm();
	}

	public void setGamePlayed() {
		Util.addRecordStoreLong(context, "LAST_GAME_PLAYED", Calendar.getInstance().getTimeInMillis());
	}

	public void showSettings(Context context) {
		util.getAlarmScheduler().showSettings(context);
	}

	/**
	 * at the end of session
	 */
	public void sessionExpire() {
		// Clears the static references held in Util; this instance's own util field is left as it
		// is.
		Util.util = null;
		Util.calnoLioInstance = null;
	}

	/**
	 * gets the data of the promoted apps that are not installed
	 * 
	 * @return list with application data
	 */
	public ArrayList<CalnoLioData> getMoreAppsData() {
		return util.getServerDataHandler().getUninstalledList();
	}
}
