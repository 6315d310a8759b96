/*
 * Checks what launching MainActivity sets up: old notifications cleared, static references to the
 * activity, the notification channel, device and screen values, and billing. It also checks that
 * Back does not close the game and that destroying the activity ends billing setup.
 */
package com.obdevia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class StartTest extends PluginTestBase {

    @Test
    public void onCreateSetsUpThePluginAndBackDoesNotFinish() {
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // A notification posted before the relaunch under an id next to the game's is expected to
        // be gone afterwards, so starting clears notifications.
        notifications.notify(MainActivity.notificationNumber + 1, new Notification());
        launch();
        assertEquals(0, notifications.getActiveNotifications().length);

        assertEquals(activity, MainActivity.mActivity);
        assertEquals(activity, UnityPlayer.currentActivity);

        NotificationChannel channel = notifications.getNotificationChannel(MainActivity.NOTIFICATION_CHANNEL_ID);
        assertEquals("10001", channel.getId());
        assertEquals("MagicMatch", channel.getName());

        // The device id is Settings.Secure.ANDROID_ID, which the base class sets to "device-1".
        assertEquals("device-1", MainActivity.getDeviceID());
        // The product id joins manufacturer, model, device and Android release with colons.
        assertEquals(Build.MANUFACTURER + ":" + Build.MODEL + ":" + Build.DEVICE + ":" + Build.VERSION.RELEASE,
                MainActivity.getProductID());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, MainActivity.getScreenWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, MainActivity.getScreenHeight());
        assertTrue(MainActivity.getScreenWidth() > 0);
        // True here because launch idles the main looper, which delivers the billing setup answer.
        assertTrue(MainActivity.mHelper.isSetupDone);

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        controller.pause().stop().destroy();
        // Destroying the activity ends the billing connection, so the same mHelper object now
        // reports setup as not done.
        assertFalse(MainActivity.mHelper.isSetupDone);
    }
}
