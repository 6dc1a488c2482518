/*
 * Receives network responses, unpacks them and hands promotion lists to the server data handler
 * obtained from Util. connectionInterrupt expects a list holding the promotion list, an upgrade
 * entry and an optional pop-up type string. It routes by call name to showNotification or
 * setPopupData, and each of these sorts the list before passing it on. The sort uses comparators
 * that read per-package click counts from SharedPreferences and put forced promotions first.
 */
package com.calnolio.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnolio.Util;
import com.calnolio.ds.CalnoLioConstants;
import com.calnolio.ds.CalnoLioData;
import com.calnolio.ds.CalnoLioDataV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NetworkCallBack {

	Context context;
	Util util;

	public NetworkCallBack(Context context) {
		super();
		// Stores the application context rather than the context passed in, so that a short-lived
		// context is not retained.
		this.context = context.getApplicationContext();
		this.util = Util.getUtil(context);

	}

	@SuppressWarnings("unchecked")
	public void connectionInterrupt(Object dataObject, String callName) {

		// A null response is ignored, and any cast or other exception inside is caught and
		// printed, so a malformed response does nothing.
		if (dataObject != null) {
			try {
				ArrayList<Object> responsedata = (ArrayList<Object>) dataObject;
				if (responsedata.size() >= 2) {
					ArrayList<CalnoLioData> data = (ArrayList<CalnoLioData>) responsedata.get(0);
					CalnoLioData upgradeData = (CalnoLioData) responsedata.get(1);
					String popUpType = null;
					// The third element is optional; when the list has exactly two elements,
					// popUpType stays null.
					if (responsedata.size() > 2) {
						popUpType = (String) responsedata.get(2);	
					}
					// Any other call name, including the non-V2 names, is ignored.
					if (callName.equalsIgnoreCase(CalnoLioConstants.NETWORK_CALL_NOTIFICATION_V2)) {
						showNotification(data,upgradeData);
					} else if (callName.equalsIgnoreCase(CalnoLioConstants.NETWORK_CALL_POPUP_V2)) {
						setPopupData(data,upgradeData,popUpType);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showNotification(ArrayList<CalnoLioData> data,CalnoLioData upgradeInfo) {

		// call notification
		if (data != null) {
			// A null list is not sorted but is still passed to the handler.
			Collections.sort(data, new NotificationComparator());
		}
		util.getServerDataHandler().showNotification(data, upgradeInfo, context);

	}

	private void setPopupData(ArrayList<CalnoLioData> data,CalnoLioData upgradeInfo, String popupType) {
		if (data != null) {
			Collections.sort(data, new PopupComparator());
		}
		util.getServerDataHandler().setCalnoLioDataList(data,upgradeInfo,context,popupType);
	}

	/**
	 * Counts are stored per promotion package in four separate preference files (notification
	 * views and clicks, pop-up views and clicks); a missing key reads as 0.
	 */
	private int getViewCount(CalnoLioData data) {
		int count = 0;
		SharedPreferences sp = context.getSharedPreferences(
				"NOTIFICATION_VIEWS", Context.MODE_PRIVATE);
		count = sp.getInt(data.getPromotionPackage(), 0);
		return count;
	}
	
	private int getClickCount(CalnoLioData data) {
		int count = 0;
		SharedPreferences sp = context.getSharedPreferences(
				"NOTIFICATION_CLICKS", Context.MODE_PRIVATE);
		count = sp.getInt(data.getPromotionPackage(), 0);
		return count;
	}

	private int getViewCountPopup(CalnoLioData data) {
		int count = 0;
		SharedPreferences sp = context.getSharedPreferences(
				"POPUP_VIEWS", Context.MODE_PRIVATE);
		count = sp.getInt(data.getPromotionPackage(), 0);
		return count;
	}
	
	private int getClickCountPopup(CalnoLioData data) {
		int count = 0;
		SharedPreferences sp = context.getSharedPreferences(
				"POPUP_CLICKS", Context.MODE_PRIVATE);
		count = sp.getInt(data.getPromotionPackage(), 0);
		return count;
	}

	/**
	 * Puts forced promotions first, then orders by ascending notification click count, so
	 * less-clicked items come earlier. Every element must be an CalnoLioDataV2 or the cast
	 * throws. Counts are read from preferences on every comparison.
	 */
	class NotificationComparator implements Comparator<CalnoLioData> {
		@Override
		public int compare(CalnoLioData lhsData, CalnoLioData rhsData) {

			// Starts at 1, which is the answer returned when only rhs is forced.
			int result = 1;
			CalnoLioDataV2 lhs = (CalnoLioDataV2)lhsData;
			CalnoLioDataV2 rhs = (CalnoLioDataV2)rhsData;
			
			int lhsClicks = getClickCount(lhs);
			int rhsClicks = getClickCount(rhs);
			
			// Examples: a forced lhs against an unforced rhs gives -1; two unforced items with 3
			// and 5 clicks give -1, so the 3-click item comes first.
			if (lhs.isForced() == rhs.isForced()) {
				if (lhsClicks > rhsClicks) {
					result = 1;
				} else if (lhsClicks < rhsClicks) {
					result = -1;
				} else {
					result = 0;
				}
			} else {
				if (lhs.isForced()) {
					result = -1;
				}
			}
			return result;
		}
	}

	/**
	 * Uses the same ordering as NotificationComparator but reads counts from the POPUP_CLICKS
	 * preferences, and it casts every element to CalnoLioDataV2 in the same way.
	 */
	class PopupComparator implements Comparator<CalnoLioData> {
		@Override
		public int compare(CalnoLioData lhsData, CalnoLioData rhsData) {

			int result = 1;
			CalnoLioDataV2 lhs = (CalnoLioDataV2)lhsData;
			CalnoLioDataV2 rhs = (CalnoLioDataV2)rhsData;
			
			// Counts are read again from preferences on every comparison, so a sort of n items
			// performs on the order of n log n reads.
			int lhsClicks = getClickCountPopup(lhs);
			int rhsClicks = getClickCountPopup(rhs);
			
			if (lhs.isForced() == rhs.isForced()) {
				if (lhsClicks > rhsClicks) {
					result = 1;
				} else if (lhsClicks < rhsClicks) {
					result = -1;
				} else {
					result = 0;
				}
			} else {
				if (lhs.isForced()) {
					result = -1;
				}
			}
			return result;
		}
	}
}
