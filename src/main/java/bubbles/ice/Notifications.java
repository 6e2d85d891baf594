/*
 * Schedules local notifications through AlarmManager and clears the ones on screen.
 * ScheduleNotification builds the notification at once and puts it in a broadcast Intent to
 * NotificationPublisher. An elapsed-realtime alarm then fires that broadcast after the delay. The
 * delay in seconds doubles as the notification id and as the request code of both PendingIntents.
 */
package bubbles.ice;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

@SuppressLint("NewApi") public class Notifications
{
	//Ask Permission for notifications
	public static void AskPermission() 
	{
			
	}
	
	//Schedule Notifications
	public static void ScheduleNotification(int seconds, String notification_title, String notification_text) 
	{
		Notification.Builder builder = new Notification.Builder(CarnivalActivity._activity);
		builder.setContentTitle(notification_title);
		builder.setContentText(notification_text);
		builder.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);

		Intent resultIntent = new Intent(CarnivalActivity._activity, CarnivalActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(CarnivalActivity._activity);
		stackBuilder.addNextIntent(resultIntent);
		// Tapping the notification reopens CarnivalActivity; FLAG_ONE_SHOT lets this intent be
		// used only once.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(seconds, PendingIntent.FLAG_ONE_SHOT);
		builder.setContentIntent(resultPendingIntent);
		Notification notification = builder.build();
		Intent notificationIntent = new Intent(CarnivalActivity._activity, NotificationPublisher.class);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, seconds);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
		// Two notifications with the same delay share this request code, so FLAG_UPDATE_CURRENT
		// overwrites the first one's extras and the alarm is replaced.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(CarnivalActivity._activity, seconds, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT );
		// The 1000L forces long arithmetic, so 3600 seconds becomes now plus 3,600,000 ms of time
		// since boot, which wakes the device when it fires.
		long futureInMillis = SystemClock.elapsedRealtime() + (seconds * 1000L);
		
		AlarmManager alarmManager = (AlarmManager)CarnivalActivity._activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
	}
	
	//Clear Notifications
	public static void ClearAllNotifications()
	{
		NotificationManager notificationManager = (NotificationManager) CarnivalActivity._activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// This removes displayed notifications only; alarms that are already scheduled still fire
		// later.
		notificationManager.cancelAll();
	}
}
