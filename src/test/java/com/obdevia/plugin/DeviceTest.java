/*
 * Checks MainActivity's device calls: starting itself from another activity or from
 * UnityPlayer.currentActivity, opening links, mapping the locale to the game's language codes,
 * network state, and the clipboard.
 */
package com.obdevia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DeviceTest extends PluginTestBase {

    @Test
    public void launchActivityStartsMainActivity() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // With an activity given, MainActivity is started from that activity.
        MainActivity.launchActivity(other);
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        // Without an argument, the start request goes through UnityPlayer.currentActivity, which
        // setup points at the running MainActivity.
        MainActivity.launchActivity();
        Intent started = shadowOf((Activity) UnityPlayer.currentActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void launchURLOpensTheAddress() {
        MainActivity.launchURL("https://example.org/help");
        // Work posted to the main looper must run before the start request exists.
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/help"), started.getData());
    }

    @Test
    public void languageMapsToTheGameCodes() {
        Locale before = Locale.getDefault();
        try {
            // Each pair is a language and its game code. German maps to "GE" and Spanish to "SP",
            // and an unlisted language such as Japanese falls back to "EN".
            String[][] cases = {{"fr", "FR"}, {"de", "GE"}, {"it", "IT"}, {"es", "SP"}, {"pt", "PT"}, {"ja", "EN"}};
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0]));
                assertEquals(c[0], c[1], MainActivity.getLanguage());
            }
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void networkStateFollowsConnectivityAndAirplaneMode() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(MainActivity.isConnected());
        assertTrue(MainActivity.haveInternet());

        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertTrue(MainActivity.isAirplaneModeOn());
        // In airplane mode the network still counts as connected, but haveInternet is expected to
        // be false, so it needs both a connection and airplane mode off.
        assertTrue(MainActivity.isConnected());
        assertFalse(MainActivity.haveInternet());

        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        // A null active network means not connected, and so no internet either.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(MainActivity.isConnected());
        assertFalse(MainActivity.haveInternet());
    }

    @Test
    public void copyToClipboardSetsThePrimaryClip() {
        MainActivity.CopyToClipboard("FRIEND-CODE-42");
        // The copy is posted to the main looper, so idling is required before reading the
        // clipboard.
        idle();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("FRIEND-CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
