/*
 * Checks the splash's side effects and the daily reminder receiver. The splash stores today's date
 * under isappopendailykey in the notificationpref preferences and schedules a repeating alarm.
 * DaySkipUsingNotificationHandler later reads and rewrites that same key, so the two tests cover
 * both ends of one flag.
 */
package app.photo.hillphotobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Jobs 1 and 2: the launch and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void splashStoresTodaySetsDailyAlarmAndOpensHome() {
        SpalshScreen splash = Robolectric.buildActivity(SpalshScreen.class).setup().get();
        // Formatted with the same dd-MM-yyyy pattern as the stored value, so the two strings
        // compare equal.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(today, context.getSharedPreferences("notificationpref", 0).getString("isappopendailykey", null));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The alarm fires at 11:00 local time and repeats every 24 h, which is 86,400,000 ms.
        assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(24L * 60 * 60 * 1000, alarm.interval);

        // The next screen is started only after a delay, so nothing is recorded until the looper's
        // clock moves forward.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(StartingScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void reminderPostsOnlyWhenAppWasNotOpened() {
        SharedPreferences prefs = context.getSharedPreferences("notificationpref", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        DaySkipUsingNotificationHandler handler = new DaySkipUsingNotificationHandler();

        // The first call finds a stored date, posts nothing and replaces the value with no. The
        // second call finds no and posts one notification that opens StartingScreen.
        prefs.edit().putString("isappopendailykey", "16-12-2026").commit();
        handler.onReceive(context, new Intent());
        assertEquals(0, shadowOf(manager).size());
        assertEquals("no", prefs.getString("isappopendailykey", null));

        handler.onReceive(context, new Intent());
        assertEquals(1, shadowOf(manager).size());
        assertEquals(StartingScreen.class.getName(),
                shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
