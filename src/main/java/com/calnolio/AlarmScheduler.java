/*
 * Picks and persists a daily notification time and arms a wake-up alarm that broadcasts to
 * AlarmReceiver at that time. The hour and minute live in the package-named shared preferences,
 * and the first read draws them at random and stores them, so later reads and reschedules reuse
 * that time. scheduleAlarm turns the stored time into the next future instant, and setAlarm
 * registers that instant and records it. showSettings builds a dialog with a notifications
 * checkbox and a time button. The button opens the picker from takeUserInput, and onClick saves
 * the picked time and reschedules, so showSettings must run before a pick is confirmed.
 */
package com.calnolio;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calnolio.ds.CalnoLioConstants;
import com.calnolio.receivers.AlarmReceiver;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

public class AlarmScheduler implements android.view.View.OnClickListener {
	int duration = 1;
	AlarmManager alarmManager;
	Random random = new Random();
	/**
	 * Used for every preference read and write and for building the dialogs; showSettings replaces
	 * it with the context it is given.
	 */
	Context context;
	Util util;

	// UI
	Dialog d;
	/**
	 * The picker and the dialog d are set by takeUserInput and read by onClick, so takeUserInput
	 * must run before the Set Time button is clicked.
	 */
	TimePicker tp;
	Button notificationTimeButton;
	CheckBox cb;

	AlarmScheduler(Context context, Util util) {
		this.context = context;
		this.util = util;
	}

	/**
	 * Schedules an alarm at the stored notification time, moved to the next
	 * day if that time has already passed today.
	 */
	public void scheduleAlarm() {
		// Starts from now and overwrites only the hour, minute and second, so the date stays
		// today. For example, a stored 9:30 read at 14:00 gives today at 9:30, which has passed,
		// so one day is added below and the alarm lands tomorrow at 9:30.
		Calendar calender = new GregorianCalendar();
		int hr = getHours();
		int mn = getMinute();
		calender.set(Calendar.HOUR_OF_DAY, hr);
		calender.set(Calendar.MINUTE, mn);
		calender.set(Calendar.SECOND, 0);

		long triggerAtTime = calender.getTimeInMillis();
		if (System.currentTimeMillis() > triggerAtTime)
			triggerAtTime += CalnoLioConstants.ONE_DAY_MILI_SECONDS;

		util.getMyLogCat().Log("Next NOTIFICATION_TRIGGER_TIME::::::::", "" + new Date(triggerAtTime));
		setAlarm(triggerAtTime);
	}

	private void setAlarm(long triggerAtTime) {
		// Request code 0 and the same explicit intent give an equal PendingIntent on every call,
		// so AlarmManager replaces the earlier alarm rather than adding a second; RTC_WAKEUP fires
		// at wall-clock time and wakes the device.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);

		// The computed trigger instant is kept under SCHEDULED_TIME, in the same package-named
		// preferences that hold the hour and minute.
		String packageName = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("SCHEDULED_TIME", triggerAtTime);
		editor.commit();
	}

	private int getHours() {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// -1 marks "not set yet", so a chosen hour of 0 is kept
		int hr = prefs.getInt("SCHEDULED_HR", -1);
		if (hr == -1) {
			// On the first read an hour is drawn and stored, so later calls and reschedules return
			// the same value.
			hr = getRandomNumber(CalnoLioConstants.START_HOURS, CalnoLioConstants.END_HOURS);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("SCHEDULED_HR", hr);
			editor.commit();
		}

		return hr;
	}

	private int getMinute() {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// -1 marks "not set yet", so a chosen minute of 0 is kept
		int min = prefs.getInt("SCHEDULED_MIN", -1);
		if (min == -1) {
			min = getRandomNumber(CalnoLioConstants.START_MINUTES, CalnoLioConstants.END_MINUTES);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("SCHEDULED_MIN", min);
			editor.commit();
		}

		return min;
	}

	/**
	 * Overwrites the stored hour, so the next scheduleAlarm uses it and getHours no longer draws
	 * one.
	 */
	private void setHours(int hr) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("SCHEDULED_HR", hr);
		editor.commit();
	}

	private void setMinute(int min) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("SCHEDULED_MIN", min);
		editor.commit();
	}

	/**
	 * An unset flag counts as on.
	 */
	public static boolean isNotificationOn(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("NOTIFICATION_SETTING", true);
	}

	private void setNotificationSettings(boolean isOn) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("NOTIFICATION_SETTING", isOn);
		editor.commit();
	}

	/**
	 * Returns a value from start up to end - 1: start 10 and end 14 give 10 to 13. Equal bounds
	 * return start, and Random.nextInt throws when end is below start.
	 */
	private int getRandomNumber(int start, int end) {
		if (start != end)
			start += random.nextInt(end - start);
		return start;
	}

	public void takeUserInput() {
		d = new Dialog(context);

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		d.setContentView(ll);

		tp = new TimePicker(context);
		ll.addView(tp);

		Button b = new Button(context);
		b.setText("Set Time");
		b.setOnClickListener(this);
		ll.addView(b);

		d.show();
	}

	public void showSettings(Context context) {
		this.context = context;
		// This local dialog shadows the field d: the Save button closes the settings dialog, while
		// the field stays the time-picker dialog.
		final Dialog d = new Dialog(context);

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		d.setContentView(ll);

		LinearLayout notificationll = new LinearLayout(context);
		notificationll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		notificationll.setOrientation(LinearLayout.HORIZONTAL);

		TextView tv = new TextView(context);
		tv.setText("Allow Notifications: ");
		notificationll.addView(tv);

		cb = new CheckBox(context);
		cb.setChecked(isNotificationOn(context));
		// The checkbox writes the setting as soon as it is toggled; Save & Continue below only
		// closes the dialog.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setNotificationSettings(isChecked);
			}
		});
		notificationll.addView(cb);
		ll.addView(notificationll);

		LinearLayout notificationll1 = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 10, 0, 10);
		notificationll1.setLayoutParams(layoutParams);
		notificationll1.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv1 = new TextView(context);
		tv1.setText("Notification Time: ");
		notificationll1.addView(tv1);
		notificationTimeButton = new Button(context);
		notificationTimeButton.setClickable(true);
		// If no time is stored yet, this may draw and store a random one. The label is not
		// zero-padded, so 9:05 shows as 9:5.
		notificationTimeButton.setText(getHours() + ":" + getMinute());
		notificationTimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takeUserInput();
			}
		});
		notificationll1.addView(notificationTimeButton);
		ll.addView(notificationll1);

		Button b = new Button(context);
		b.setText("Save & Continue");
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		ll.addView(b);
		d.show();
	}

	@Override
	public void onClick(View arg0) {
		int min = tp.getCurrentMinute();
		int hr = tp.getCurrentHour();

		// The time is saved before scheduleAlarm, which reads it back from preferences to compute
		// the trigger instant.
		setHours(hr);
		setMinute(min);

		scheduleAlarm();
		notificationTimeButton.setText(hr + ":" + min);
		d.dismiss();
	}
}
