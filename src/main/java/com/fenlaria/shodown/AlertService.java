/*
 * Schedules, cancels and shows local reminder notifications. The static startAllAlert and
 * cancelAllAlert take a JSON array and pass each entry to startAlert or cancelAlert, which add or
 * remove an AlarmManager alarm keyed by the entry's type, used as the PendingIntent request code.
 * When an alarm fires, the system starts this IntentService with the type and message as extras.
 * onHandleIntent turns them into a notification that opens the app's launch activity. Each static
 * method first fetches the context from Shodown.getContext() and does nothing when it is null.
 */
package com.fenlaria.shodown;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.fenlaria.zwh.uc.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertService extends IntentService {
	/**
	 * Extra keys shared by the scheduling side (startAlert) and the receiving side
	 * (onHandleIntent); both must use the same strings.
	 */
	static private final String	KEY_TYPE 	= "push_type";
    static private final String KEY_MSG 	= "push_msg";
    
	/**
	 * IntentService needs a name for its worker thread, and the class name is used.
	 */
	public AlertService() {
        super(AlertService.class.getName());
    }
    
	@Override
    protected void onHandleIntent(Intent intent) {

		if( intent != null ) {
			// onHandleIntent runs on the IntentService worker thread; a missing type extra falls
			// back to 0 and a missing message to null.
			int type = intent.getIntExtra(KEY_TYPE, 0);
			String msg = intent.getStringExtra(KEY_MSG);
		    showAlert(this, type, msg);
		}
    }
	
	private void showAlert(Context context, int type, String msg) {
		NotificationManager mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification mNotification = new Notification(R.drawable.icon, msg, 0);
		// The custom layout replaces the default content, so the message must be set on its
		// R.id.text view to be visible.
		mNotification.contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
		mNotification.contentView.setTextViewText(R.id.text, msg);
		
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		
		// Only play the sound outside early-morning hours
		Calendar c = Calendar.getInstance();
		// Example: at 08:59 HOUR_OF_DAY is 8 and AM_PM is AM, so the notification is silent; from
		// 09:00 on it plays the default sound.
		if( c.get(Calendar.HOUR_OF_DAY) > 8 || c.get(Calendar.AM_PM) != Calendar.AM ) {
			mNotification.defaults = Notification.DEFAULT_SOUND;
		}
		
		mNotification.icon = R.drawable.icon;
		// Tapping the notification relaunches the app through its own launcher intent.
		Intent intent = this.getPackageManager().getLaunchIntentForPackage( this.getPackageName() ); 
		
		// FLAG_ACTIVITY_CLEAR_TASK exists from API 11, so it is added only above GINGERBREAD_MR1
		// (API 10); it clears the existing task before the launch activity starts.
		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ) {
			intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK );
		}
		
		// With the type as request code there is one content PendingIntent per alert type, and
		// FLAG_ONE_SHOT lets it be used once.
		PendingIntent contentIntent = PendingIntent.getActivity(context, type,intent , PendingIntent.FLAG_ONE_SHOT);
		mNotification.contentIntent = contentIntent;
		
		// Every alert is posted with id 0, so a new alert replaces any alert notification still
		// showing.
		mNM.notify(0, mNotification);

	}
	
	/**
	 * Expects a JSON array of objects with integer type, time (seconds from now) and interval plus
	 * a string msg. A malformed entry or missing key throws JSONException and ends the loop, and
	 * entries before it stay scheduled.
	 */
	static public void startAllAlert(String data) {
		Log.d("sdktest", "startAllAlert " + data);
		Context context = Shodown.getContext();
		if( context != null) {
			try {
				JSONArray array = new JSONArray(data);
				int len = array.length();
				for( int i = 0; i < len; i++ ) {
					JSONObject obj = array.getJSONObject(i);
					int type = obj.getInt("type");
					int time = obj.getInt("time");
					String msg = obj.getString("msg");
					int interval = obj.getInt("interval");

					startAlert(type, time, msg, interval);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    }
	}
	
	/**
	 * Reads only the type of each entry and ignores other keys; a bad entry ends the loop, and
	 * types before it stay cancelled.
	 */
	static public void cancelAllAlert(String data) {
		Log.d("sdktest", "cancelAllAlert " + data);
		Context context = Shodown.getContext();
		if( context != null ) {
			try {
				JSONArray array = new JSONArray(data);
				int len = array.length();
				for( int i = 0; i < len; i++ ) {
					JSONObject obj = array.getJSONObject(i);
					int type = obj.getInt("type");
					cancelAlert(type);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	static private void startAlert(int type, int time, String msg, int interval) {
		Context context = Shodown.getContext();
		if( context != null ) {
			// Any earlier alarm for this type is removed first, so rescheduling a type replaces it
			// and a time of 0 or less just clears it.
			cancelAlert(type);
			if( time > 0 ) {
				Intent intent = new Intent(context, AlertService.class);
				intent.putExtra(KEY_TYPE, type);
				intent.putExtra(KEY_MSG, msg);
				
				// FLAG_CANCEL_CURRENT drops an existing pending intent for the same type so that
				// the new message extra takes effect.
				PendingIntent pendingIntent = PendingIntent.getService(context, type, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				// The long literal keeps the product out of int range: time 3600 gives now +
				// 3,600,000 ms, and 3,000,000 s (3e9 ms) does not wrap.
				long startTime = System.currentTimeMillis() + time * 1000L;

				AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				// RTC alarms use wall-clock time and do not wake the device; interval codes other
				// than 1, 2 and 4, such as 0 or 3, schedule a single alarm.
				switch( interval ) {
				case 1://daily
					alarmManager.setRepeating(AlarmManager.RTC, startTime, AlarmManager.INTERVAL_DAY, pendingIntent);
					break;
				case 2://weekly
					alarmManager.setRepeating(AlarmManager.RTC, startTime, AlarmManager.INTERVAL_DAY * 7, pendingIntent);
					break;
				case 4://hourly
					alarmManager.setRepeating(AlarmManager.RTC, startTime, AlarmManager.INTERVAL_HOUR, pendingIntent);
					break;
				default://once
					alarmManager.set(AlarmManager.RTC, startTime, pendingIntent);
					break;
				}
			}
		}
	}
	
	static private void cancelAlert(int type) {
		Context context = Shodown.getContext();
		if( context != null ) {
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// The intent has no extras, but PendingIntent matching ignores extras, so the same
			// component and type request code match the alarm set by startAlert.
			Intent intent = new Intent(context, AlertService.class);
			PendingIntent pendingIntent = PendingIntent.getService(context, type, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager.cancel(pendingIntent);
		}
	}
}
