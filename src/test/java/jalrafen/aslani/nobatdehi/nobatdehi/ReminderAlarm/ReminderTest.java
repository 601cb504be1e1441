package jalrafen.aslani.nobatdehi.nobatdehi.ReminderAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Reminder reminder(String title) {
        // Every row has the same date, time and flags; only the title differs.
        return new Reminder(title, "21/9/1405", "9:0", "false", "1", "Hour", "true", "id_Reservation");
    }

    @Test
    public void eachReminderRowGetsItsOwnIdAndLogoutWipesThem() {
        ReminderDatabase rb = new ReminderDatabase(context);
        int first = rb.addReminder(reminder("زمان ملافات با الف"));
        int second = rb.addReminder(reminder("زمان ملافات با الف"));
        // Two identical rows still get distinct ids.
        assertNotEquals(first, second);

        rb.deleteALLdata();
        assertNull(rb.getReminder(first));
        assertNull(rb.getReminder(second));
        // Ids are not reused after the wipe: a new row does not take the freed id.
        assertNotEquals(second, rb.addReminder(reminder("زمان ملافات با ب")));
    }

    @Test
    public void alarmGoesOffAtItsTimeAndShowsItsReminder() {
        int id = new ReminderDatabase(context).addReminder(reminder("زمان ملافات با الف"));
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        new AlarmReceiver().setAlarm(context, at, id);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm fires at exactly the calendar's time, to the millisecond.
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());

        // Delivers the alarm's saved intent by hand. The notification is then looked up under the
        // reminder's id.
        new AlarmReceiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(id);
        assertEquals("زمان ملافات با الف", shadowOf(n).getContentTitle().toString());
    }
}
