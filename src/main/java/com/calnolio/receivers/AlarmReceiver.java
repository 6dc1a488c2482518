package com.calnolio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calnolio.AlarmScheduler;
import com.calnolio.Util;
import com.calnolio.ds.CalnoLioConstants;
import com.calnolio.network.NetworkCallBack;
import com.calnolio.network.ServiceThread;

import java.util.Calendar;

/**
 * Receiver that reschedules the alarm on every broadcast and asks the server for notification data
 * at most once a minute.
 */
public class AlarmReceiver extends BroadcastReceiver
{

	private  Context context;
	Util util ;

	@Override
	public void onReceive(Context context, Intent intent)
	{
	    // Kept in a field because getLatNotificationTimeDiff reads it; it is only set once
	    // onReceive has run.
	    this.context = context;
		//this class is created as a new instance every time onReceive is called.
		util = Util.getUtil(context);
	    // Rescheduling comes before the duplicate check, so the next alarm is set even when this
	    // one is ignored.
	    util.getAlarmScheduler().scheduleAlarm();
	    
	    // Alarms within 60000 ms (one minute) of the last accepted one are dropped. LAST_ALARM is
	    // only updated for accepted alarms.
	    if((Calendar.getInstance().getTimeInMillis()-lastAlarmRecieved(context))<60000){
            //Ignoring the alarm because difference is less than a minute.
	    	Log.e("Alarm Is Received in ApprmoteTest1","Alarm is ignored");
	    }else{
	    	//saving current time as last time the alarm is triggered
		    registerAlarmRecieved(context,Calendar.getInstance().getTimeInMillis());
		    Log.e("Alarm Is Received in CalnoLioTest1","Alarm is received");
		    requestNotificationData(context);
	    }
	}
	
	private static long lastAlarmRecieved(Context context){
		return Util.getRecordStoreLong(context,"LAST_ALARM");
	}
	
	private static void registerAlarmRecieved(Context context,long alarmTimeInMilli){
		Util.addRecordStoreLong(context,"LAST_ALARM", alarmTimeInMilli);
	}
	public String getLatNotificationTimeDiff()
    {

	  long lastNotificationPlayedTime = Util.getRecordStoreLong(context,"LAST_NOTIFICATION");
	  
	  Calendar cal = Calendar.getInstance();
	  cal.setTimeInMillis(lastNotificationPlayedTime);

	  cal.set(Calendar.HOUR_OF_DAY, 0);
	  cal.set(Calendar.MINUTE, 0);
	  cal.set(Calendar.SECOND, 0);
      
	  // Milliseconds between today's midnight and the midnight of the last notification's day. A
	  // notification yesterday gives about 86400000. Milliseconds are not cleared, so the value is
	  // only approximate.
	  long difference = getTodayStartMillis() - cal.getTimeInMillis();
      return difference+"";
    }
	
	public long getTodayStartMillis()
    {
      Calendar caltoday = Calendar.getInstance();
      caltoday.set(Calendar.HOUR_OF_DAY, 0);
      caltoday.set(Calendar.MINUTE, 0);
      caltoday.set(Calendar.SECOND, 0); 

      Log.e("Today", ""+caltoday.getTime());
      return caltoday.getTimeInMillis();
    }	
    
	/**
	 * This method requests notification data from server
	 */
    
    private void requestNotificationData(Context context){
  		//This method calls the lower layer of autoupdate code to send request
    	//to server in the backgound. 
                  			                    
    	String postData = "&ns="+(AlarmScheduler.isNotificationOn(context))+
    			"&lsntdif="+getLatNotificationTimeDiff()+
                "&ctime="+getTodayStartMillis();

        // The request runs on its own thread; onReceive returns without waiting for it.
        ServiceThread sthread = new ServiceThread(new NetworkCallBack(context),
                CalnoLioConstants.NETWORK_CALL_NOTIFICATION_V2,context, postData, null);
        sthread.start();
    }
}
