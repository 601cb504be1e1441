package jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import jalrafen.aslani.nobatdehi.R;

/**
 * Sets reminder alarms through AlarmManager and, when one goes off, shows the reminder stored
 * under the alarm's id as a notification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The same key is written in reminderIntent and read in onReceive.
     */
    private static final String EXTRA_REMINDER_ID = "Reminder_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0. AUTOINCREMENT row ids start at 1, so 0 finds no reminder.
        int id = intent.getIntExtra(EXTRA_REMINDER_ID, 0);
        Reminder reminder = new ReminderDatabase(context).getReminder(id);
        // The reminder is gone when the user logged out after the alarm was set.
        if (reminder == null) {
            return;
        }
        Notification n = new Notification.Builder(context)
                .setContentTitle(reminder.getTitle())
                .setContentText(reminder.getDate() + " " + reminder.getTime())
                .setSmallIcon(R.drawable.ic_access_time_black_24dp)
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the reminder id, so a later alarm for the same reminder replaces
        // its notification.
        notificationManager.notify(id, n);
    }

    /**
     * One alarm at the calendar's time. The id is also the request code, so each reminder keeps its
     * own alarm.
     */
    public void setAlarm(Context context, Calendar calendar, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), reminderIntent(context, id));
    }

    /**
     * An alarm at the calendar's time that goes off again every repeatTime milliseconds.
     */
    public void setRepeatAlarm(Context context, Calendar calendar, int id, long repeatTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatTime,
                reminderIntent(context, id));
    }

    private PendingIntent reminderIntent(Context context, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_REMINDER_ID, id);
        // The same request code and intent give back the same PendingIntent, with its extras
        // updated, so setting an alarm again for an id replaces the earlier one.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
