/*
 * Tests Notifications against Robolectric's alarm and notification managers. Each call to
 * ScheduleNotification must set its own elapsed-realtime wake-up alarm, with the delay given in
 * seconds. Firing an alarm's pending intent must post a notification with the given title and text
 * once the main looper runs, and ClearAllNotifications must remove every posted notification.
 */
package bubbles.ice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationsTest extends AppTest
{
	@Test
	public void alarmPostsTheNotificationAndClearingRemovesIt() throws Exception
	{
		// The delay is in seconds: 60 becomes a trigger 60000 ms after the current elapsed
		// realtime.
		Notifications.ScheduleNotification(60, "Lives", "Come back and play");
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs());
		
		// send() fires the PendingIntent as the alarm would; its broadcast is delivered only when
		// the main looper is idled.
		alarm.operation.send();
		idle();
		ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
		assertEquals(1, notifications.size());
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("Lives", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back and play", notification.extras.getString(Notification.EXTRA_TEXT));
		
		Notifications.ClearAllNotifications();
		assertEquals(0, notifications.size());
	}
	
	@Test
	public void notificationsWithOtherDelaysAllFireOnTime() throws Exception
	{
		Notifications.ScheduleNotification(60, "Lives", "Full");
		// 2160000 seconds is 2160000000 ms, which is beyond the int maximum of 2147483647, so the
		// trigger check fails if the delay is converted to milliseconds in int arithmetic, which
		// would wrap negative.
		Notifications.ScheduleNotification(2160000, "Gift", "Waiting");
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		// An alarm set with a PendingIntent equal to an earlier one replaces that alarm, so
		// keeping two alarms needs two distinct intents.
		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals(SystemClock.elapsedRealtime() + 2160000000L, alarms.getScheduledAlarms().get(1).getTriggerAtMs());
		alarms.getScheduledAlarms().get(0).operation.send();
		alarms.getScheduledAlarms().get(1).operation.send();
		idle();
		// Notifications posted with the same id replace each other, so a count of two requires
		// that each alarm posts under its own id.
		assertEquals(2, shadowOf(activity.getSystemService(NotificationManager.class)).size());
	}
}
