/*
 * Checks that sendNotification schedules one alarm per call and that each fired alarm posts its
 * notification through AlarmReceiver under its id, on the game's channel, with a tap that opens
 * MainActivity. clearNotifications is expected to remove both posted notifications and pending
 * alarms.
 */
package com.obdevia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.dordelix.smurfettesmagicmatch.resources.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationTest extends PluginTestBase {

    @Test
    public void eachScheduledNotificationFiresAndClearingRemovesThem() {
        long now = System.currentTimeMillis();
        // Arguments are title, text, id and delay in seconds: 60 becomes a trigger about 60000 ms
        // from now, and 3600 about 3600000 ms.
        MainActivity.sendNotification("Lives", "Your lives are full", 325617, 60);
        MainActivity.sendNotification("Bonus", "A bonus awaits", 325618, 3600);

        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // Five seconds of slack covers the time between reading the clock and scheduling.
        assertTrue(Math.abs(now + 60_000 - scheduled.get(0).getTriggerAtMs()) < 5_000);
        assertTrue(Math.abs(now + 3_600_000 - scheduled.get(1).getTriggerAtMs()) < 5_000);

        // Firing hands each alarm's intent to the receiver, and idling lets the broadcasts be
        // delivered before counting.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            alarms.fireAlarm(alarm);
        }
        idle();
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        assertEquals(2, notifications.size());
        Notification lives = notifications.getNotification(325617);
        assertEquals("Lives", lives.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your lives are full", lives.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notification_icon, lives.getSmallIcon().getResId());
        // "10001" is the channel id that onCreate creates, as StartTest also checks.
        assertEquals("10001", lives.getChannelId());
        assertTrue(shadowOf(lives.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(lives.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Bonus", notifications.getNotification(325618).extras.getString(Notification.EXTRA_TITLE));

        // This alarm has not fired yet, so clearing must cancel a pending alarm as well as the two
        // posted notifications.
        MainActivity.sendNotification("Later", "Come back", 325619, 120);
        MainActivity.clearNotifications();
        assertEquals(0, notifications.size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // The test expects the first slot of MainActivity.notificationSender to be emptied by
        // clearing.
        assertNull(MainActivity.notificationSender[0]);
    }
}
