package com.calnolio;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calnolio.ds.CalnoLioConstants;
import com.calnolio.ds.CalnoLioData;
import com.calnolio.ds.CalnoLioDataV2;
import com.calnolio.network.AppNetworkCallBack;

import java.util.ArrayList;

/**
 * Keeps the promotions received from the server, picks the one for the popup and posts the
 * notification.
 */
public class ServerDataHandler {
	/**
	 * The promotion the next popup shows; written by the network thread, read by the UI thread.
	 */
	public volatile Object popUpPromotionData;
	/**
	 * Set together with the popup promotion in setCalnoLioDataList.
	 */
	public volatile String popupType;

	private Context context;
	private Util util;
	private ArrayList<CalnoLioData> calnoLioDataList;

	ServerDataHandler(Context context, Util util) {
		this.context = context;
		this.util = util;
	}

	/**
	 * The list arrives sorted (forced first, then fewest popup clicks), so its first entry becomes
	 * the popup. An image popup starts fetching its image here.
	 */
	public void setCalnoLioDataList(ArrayList<CalnoLioData> list, CalnoLioData upgrade, Context context, String popupType) {
		calnoLioDataList = list;
		this.popupType = popupType;

		// A null or empty list clears the popup, leaving popUpPromotionData null.
		CalnoLioData data = null;
		if (list != null && !list.isEmpty())
			data = list.get(0);

		// prepare() runs Looper.prepare, which this network thread has not done yet
		if (data != null && CalnoLioConstants.POPUP_IMAGE.equals(popupType))
			((CalnoLioDataV2) data).prepare();
		// Published after prepare, so a reader never sees an image promotion before prepare has
		// run.
		popUpPromotionData = data;
		util.getMyLogCat().Log("ServerDataHandler", "Popup data: " + (data == null ? null : data.getTitle()) + " type: " + popupType);

		// The upgrade is passed on only when an app callback is registered.
		if (upgrade != null) {
			AppNetworkCallBack callBack = Util.getCalnoLioInstance().getAppNetworkCallBack();
			if (callBack != null)
				callBack.upgradeAvailble(upgrade);
		}
	}

	/**
	 * Posts the first promotion of the sorted list, unless the user switched notifications off.
	 */
	public void showNotification(ArrayList<CalnoLioData> list, CalnoLioData upgrade, Context context) {
		if (!AlarmScheduler.isNotificationOn(context)) {
			util.getMyLogCat().Log("ServerDataHandler", "Notifications are off");
			return;
		}
		// Only the first entry is posted. A null or empty list posts nothing.
		if (list != null && !list.isEmpty())
			new NotificationHandler(util).notify(context, list.get(0));
	}

	/**
	 * Returns the kept promotions whose package is not installed on this device.
	 */
	public ArrayList<CalnoLioData> getUninstalledList() {
		ArrayList<CalnoLioData> uninstalled = new ArrayList<CalnoLioData>();
		// The field is read once, so the loop keeps one list even if a new one is set meanwhile.
		ArrayList<CalnoLioData> list = calnoLioDataList;
		if (list == null)
			return uninstalled;

		PackageManager pm = context.getPackageManager();
		for (int i = 0; i < list.size(); i++) {
			CalnoLioData data = list.get(i);
			try {
				// Only the exception matters here: it means the package is not installed.
				pm.getPackageInfo(data.getPromotionPackage(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				uninstalled.add(data);
			}
		}
		return uninstalled;
	}
}
