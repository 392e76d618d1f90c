/*
 * Checks AlertService under Robolectric: startAllAlert and cancelAllAlert take a JSON array of
 * entries and must keep at most one AlarmManager alarm per entry type, and onHandleIntent must
 * post the notification a fired alarm asks for. Shodown is launched before each test so that its
 * static context is set.
 */
package com.fenlaria.shodown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenlaria.zwh.uc.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlertServiceTest {
	private Shodown activity;
	private ShadowAlarmManager alarms;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(Shodown.class).setup().get();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Builds single-quoted JSON, which the tests expect startAllAlert to accept; entry(1, 60, 1)
	 * gives {'type':1,'time':60,'msg':'m1','interval':1}, with time in seconds from now.
	 */
	private static String entry(int type, int time, int interval) {
		return "{'type':" + type + ",'time':" + time + ",'msg':'m" + type + "','interval':" + interval + "}";
	}

	/**
	 * Finds an alarm by its PendingIntent request code, which must equal the entry type; gives
	 * null if none matches.
	 */
	private ScheduledAlarm alarm(int type) {
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getRequestCode() == type) {
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void startAllAlertKeepsOneAlarmPerType() {
		// Read before the call, so trigger times are compared with a 2000 ms tolerance for the
		// time the call takes.
		long now = System.currentTimeMillis();
		AlertService.startAllAlert("[" + entry(1, 60, 1) + "," + entry(2, 120, 3) + "]");
		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals(AlarmManager.RTC, alarm(1).getType());
		assertEquals(now + 60000, alarm(1).getTriggerAtMs(), 2000);
		// Interval 1 must make the alarm repeat daily; interval 3 below must make it fire once.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm(1).getIntervalMs());
		assertEquals(now + 120000, alarm(2).getTriggerAtMs(), 2000);
		assertEquals(0, alarm(2).getIntervalMs());

		AlertService.startAllAlert("[" + entry(1, 30, 1) + "," + entry(2, 0, 1) + "]");
		// The second call must replace the type-1 alarm rather than add one, and time 0 must leave
		// type 2 with no alarm.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(now + 30000, alarm(1).getTriggerAtMs(), 2000);

		AlertService.startAllAlert("[" + entry(3, 60, 4) + ",{'type':4,'time':60}," + entry(5, 60, 4) + "]");
		// Only type 3 may get an alarm: not the entry lacking msg and interval, nor type 5, which
		// comes after it.
		assertNotNull(alarm(3));
		assertNull(alarm(4));
		assertNull(alarm(5));
	}

	@Test
	public void cancelAllAlertRemovesTheirAlarms() {
		AlertService.startAllAlert("[" + entry(1, 60, 1) + "," + entry(2, 60, 2) + "]");
		AlertService.cancelAllAlert("[{'type':1},{'type':2}]");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void firedAlarmShowsOneNotificationThatOpensTheApp() {
		// No alarm has to fire: the handler is called directly, on the test thread, with the
		// extras an alarm would carry.
		AlertService service = Robolectric.buildService(AlertService.class).create().get();
		service.onHandleIntent(new Intent().putExtra("push_type", 5).putExtra("push_msg", "Energy is full"));

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		Notification notification = shown.get(0);
		assertEquals(R.drawable.icon, notification.icon);
		// Auto-cancel must be set, so a tap also dismisses the notification.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		TextView text = notification.contentView.apply(activity, null).findViewById(R.id.text);
		assertEquals("Energy is full", text.getText().toString());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Shodown.class.getName(), tap.getComponent().getClassName());
	}
}
