/*
 * Drives the promotion SDK through the home screen under Robolectric and checks what a user meets:
 * the popup dialog and its store link, an image popup with an upgrade callback in a new session,
 * the ranking of promotions by forced flag and stored click counts, the daily alarm that posts a
 * notification, rescheduling on boot, and the SDK's settings dialog. Each test first builds
 * HomeScreen so the SDK is set up, then reads the shared server-data handler, the alarm shadow and
 * the notification shadow through the small helpers below. StandInServers is set through its
 * static popupType and read back through lastNotificationQuery.
 */
package com.galvavel.wordsearch_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calnolio.AlarmScheduler;
import com.calnolio.CalnoLio;
import com.calnolio.Util;
import com.calnolio.ds.CalnoLioConstants;
import com.calnolio.ds.CalnoLioData;
import com.calnolio.ds.CalnoLioDataV2;
import com.calnolio.network.AppNetworkCallBack;
import com.calnolio.network.NetworkCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServers;

/** Promotion popup, daily notification, the SDK's own calls, and their rules. */
public class PromotionTest extends AppTest {

	/**
	 * Searches the dialog's whole window tree, starting at its decor view, by handing it to the
	 * view overload of find.
	 */
	static View find(Dialog dialog, Class<?> type, String text) {
		return find(dialog.getWindow().getDecorView(), type, text);
	}

	/**
	 * Tests poll this with waitFor until it is non-null before they look for a popup.
	 */
	Object popupData() {
		return Util.getUtil(app).getServerDataHandler().popUpPromotionData;
	}

	/**
	 * Robolectric's shadow of the alarm service, read to see which alarm the SDK scheduled and
	 * when it fires.
	 */
	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void popupShowsOnceOpensTheStoreAndCountsTheClick() throws Exception {
		ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
		waitFor(() -> popupData() != null);
		// The popup is looked for only after a pause and resume that follows the popup data's
		// arrival.
		controller.pause().resume();

		Dialog popup = ShadowDialog.getLatestDialog();
		assertNotNull(find(popup, TextView.class, "Sudoku Puzzle"));
		// Clicking "Get it" must open the store page with the promoted package and its referrer,
		// count one click for that package in POPUP_CLICKS, and dismiss the dialog.
		find(popup, TextView.class, "Get it").performClick();
		Intent store = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("market://details?id=com.example.promoted.two&referrer=standin_campaign_two", store.getDataString());
		assertEquals(1, app.getSharedPreferences("POPUP_CLICKS", Context.MODE_PRIVATE).getInt("com.example.promoted.two", 0));
		assertFalse(popup.isShowing());

		// A second resume must not make a new dialog: the latest dialog is still the same object.
		controller.pause().resume();
		assertSame(popup, ShadowDialog.getLatestDialog());
	}

	@Test
	public void imagePopupAndUpgradeInfoInANewSession() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// The session is expired before init is called again, and popupType is set in between, so
		// the new session is the one that gets an image popup.
		Util.getCalnoLioInstance().sessionExpire();
		StandInServers.popupType = "image";
		final AtomicReference<CalnoLioData> upgrade = new AtomicReference<CalnoLioData>();
		Util.getCalnoLioInstance().init(home, "Word Search", R.drawable.ic_launcher, CalnoLioConstants.GOOGLE_APP_STORE,
				new AppNetworkCallBack() {
					public void upgradeAvailble(CalnoLioData status) {
						upgrade.set(status);
					}
				});
		// Waits for both the upgrade callback and popup data that reports isReady before asserting
		// on either.
		waitFor(() -> upgrade.get() != null && ((CalnoLioDataV2) popupData()).isReady());
		assertEquals("Upgrade available", upgrade.get().getTitle());

		assertTrue(Util.getCalnoLioInstance().showPopup(home));
		// A null text filter matches any ImageView, which is what marks the image variant of the
		// popup.
		assertNotNull(find(ShadowDialog.getLatestDialog(), ImageView.class, null));
	}

	@Test
	public void promotionsGoForcedFirstThenFewestClicks() throws Exception {
		Robolectric.buildActivity(HomeScreen.class).setup();
		// Popup clicks a=5, b=1, c=9 and notification clicks a=0, b=4, c=9 are kept apart, so each
		// ranking uses its own store.
		app.getSharedPreferences("POPUP_CLICKS", Context.MODE_PRIVATE).edit().putInt("a", 5).putInt("b", 1).putInt("c", 9).commit();
		app.getSharedPreferences("NOTIFICATION_CLICKS", Context.MODE_PRIVATE).edit().putInt("a", 0).putInt("b", 4).putInt("c", 9).commit();
		// Answers are fed straight into connectionInterrupt, with the call-type constant choosing
		// popup or notification handling.
		NetworkCallBack callBack = new NetworkCallBack(app);

		// c is forced, so it leads despite its 9 popup clicks; b (1 click) then a (5 clicks)
		// follow by fewest clicks, and the leader becomes the popup data.
		callBack.connectionInterrupt(answer("a", false, "b", false, "c", true), CalnoLioConstants.NETWORK_CALL_POPUP_V2);
		ArrayList<CalnoLioData> order = Util.getCalnoLioInstance().getMoreAppsData();
		assertEquals("c", order.get(0).getPromotionPackage());
		assertEquals("b", order.get(1).getPromotionPackage());
		assertEquals("a", order.get(2).getPromotionPackage());
		assertSame(order.get(0), popupData());

		// With no forced entry, the notification goes to a, which has 0 notification clicks
		// against b's 4.
		callBack.connectionInterrupt(answer("a", false, "b", false), CalnoLioConstants.NETWORK_CALL_NOTIFICATION_V2);
		Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("a", shown.extras.getString(Notification.EXTRA_TITLE));
	}

	/** A server answer: promotions (package, forced) with the package as title, and an upgrade. */
	static ArrayList<Object> answer(Object... promotions) {
		ArrayList<CalnoLioData> list = new ArrayList<CalnoLioData>();
		// Arguments come in pairs, so i steps by 2: ("a", false, "c", true) makes two promotions,
		// a unforced and c forced.
		for (int i = 0; i < promotions.length; i += 2) {
			CalnoLioDataV2 data = new CalnoLioDataV2();
			data.setPromotionPackage((String) promotions[i]);
			data.setTitle((String) promotions[i]);
			data.setMessage("m");
			data.setAction(CalnoLioConstants.ACTION_PROMOTION);
			// An odd argument count fails here with an index out of range, and a non-Boolean
			// second item fails the cast.
			data.isForced((Boolean) promotions[i + 1]);
			list.add(data);
		}
		// The answer holds the promotion list in slot 0 and a plain CalnoLioData, the upgrade, in
		// slot 1.
		ArrayList<Object> answer = new ArrayList<Object>();
		answer.add(list);
		answer.add(new CalnoLioData());
		return answer;
	}

	@Test
	public void dailyAlarmPostsTheFirstPromotionUnlessNotificationsAreOff() throws Exception {
		Robolectric.buildActivity(HomeScreen.class).setup();
		// The alarm scheduled during setup; broadcasting its saved intent below acts as the alarm
		// firing.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// In the afternoon, with the last notification shown this morning: both days start at midnight.
		TimeZone zone = TimeZone.getDefault();
		// The offset puts the local hour at 15 now, keeping the minutes: at 10 UTC it is +5 hours,
		// at 20 UTC it is -5 hours.
		TimeZone.setDefault(new SimpleTimeZone((15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) * 3600000, "afternoon"));
		try {
			Calendar morning = Calendar.getInstance();
			// Only the hour is set, so 09 lands earlier on the same local day as the afternoon.
			morning.set(Calendar.HOUR_OF_DAY, 9);
			Util.addRecordStoreLong(app, "LAST_NOTIFICATION", morning.getTimeInMillis());
			app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
			waitFor(() -> shadowOf(notifications()).size() == 1);
			// lsntdif, sent in the query, is within a second of zero because the morning and the
			// afternoon fall on the same day.
			assertTrue(Math.abs(Long.parseLong(StandInServers.lastNotificationQuery.get("lsntdif"))) < 1000);
			Calendar asked = Calendar.getInstance();
			asked.setTimeInMillis(Long.parseLong(StandInServers.lastNotificationQuery.get("ctime")));
			// ctime is sent as local midnight, hour 0, not as the afternoon hour.
			assertEquals(0, asked.get(Calendar.HOUR_OF_DAY));
		} finally {
			// The default zone is JVM-wide, so it is restored even when an assertion fails, or
			// later tests would run in the shifted zone.
			TimeZone.setDefault(zone);
		}
		Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Sudoku Puzzle", shown.extras.getString(Notification.EXTRA_TITLE));
		// Firing also schedules the next alarm at a time still ahead.
		assertTrue(alarms().getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());

		Util.getCalnoLioInstance().setNotificationOff();
		// With notifications off, showNotification posts nothing and the count stays 1; once they
		// are on, the same answer posts a second one.
		Util.getUtil(app).getServerDataHandler().showNotification(answerList(), null, app);
		assertEquals(1, shadowOf(notifications()).size());
		Util.getCalnoLioInstance().setNotificationOn();
		Util.getUtil(app).getServerDataHandler().showNotification(answerList(), null, app);
		assertEquals(2, shadowOf(notifications()).size());
	}

	@SuppressWarnings("unchecked")
	static ArrayList<CalnoLioData> answerList() {
		// The promotion list of a one-promotion answer, "p" unforced, taken from slot 0.
		return (ArrayList<CalnoLioData>) answer("p", false).get(0);
	}

	@Test
	public void bootReschedulesTheAlarmAtTheStoredTime() {
		// A stored time of 7:30 in the app's package-named preferences; the boot broadcast must
		// schedule the new alarm at that hour and minute.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("SCHEDULED_HR", 7)
				.putInt("SCHEDULED_MIN", 30).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Lets the broadcast's work run before the alarm is read.
		idle(10);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms().getNextScheduledAlarm().triggerAtTime);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
	}

	@Test
	public void settingsMoreAppsAndSessionEnd() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		waitFor(() -> popupData() != null);
		CalnoLio sdk = Util.getCalnoLioInstance();

		sdk.showSettings(home);
		Dialog settings = ShadowDialog.getLatestDialog();
		// The only checkbox, found with no text filter, is the notification switch; it starts
		// checked, and clicking it turns notifications off.
		CheckBox allow = (CheckBox) find(settings, CheckBox.class, null);
		assertTrue(allow.isChecked());
		allow.performClick();
		assertFalse(AlarmScheduler.isNotificationOn(app));
		android.content.SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
		// The time button is found by its label, hour and minute joined by a colon with no
		// padding, as the later "6:45" shows.
		find(settings, android.widget.Button.class, prefs.getInt("SCHEDULED_HR", -1) + ":" + prefs.getInt("SCHEDULED_MIN", -1))
				.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		TimePicker timePicker = (TimePicker) find(picker, TimePicker.class, null);
		timePicker.setCurrentHour(6);
		timePicker.setCurrentMinute(45);
		// Set Time closes the picker, reschedules the alarm at 6:45 and relabels the settings
		// button.
		find(picker, android.widget.Button.class, "Set Time").performClick();
		assertFalse(picker.isShowing());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms().getNextScheduledAlarm().triggerAtTime);
		assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(45, at.get(Calendar.MINUTE));
		assertNotNull(find(settings, android.widget.Button.class, "6:45"));

		sdk.setNotificationOn();
		assertTrue(AlarmScheduler.isNotificationOn(app));
		sdk.setNotificationOff();
		assertFalse(AlarmScheduler.isNotificationOn(app));

		assertEquals(2, sdk.getMoreAppsData().size());
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.promoted.one";
		shadowOf(app.getPackageManager()).installPackage(installed);
		// Once com.example.promoted.one is installed, getMoreAppsData leaves it out and only
		// promoted.two remains of the two.
		assertEquals(1, sdk.getMoreAppsData().size());
		assertEquals("com.example.promoted.two", sdk.getMoreAppsData().get(0).getPromotionPackage());

		sdk.sessionExpire();
		// sessionExpire clears the static Util.util, so getUtil builds a new one whose popupShown
		// starts false.
		assertNull(Util.util);
		assertFalse(Util.getUtil(app).popupShown);
	}
}
