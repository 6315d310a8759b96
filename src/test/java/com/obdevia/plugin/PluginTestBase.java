package com.obdevia.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity as the Android host does, with the statics a new process would have. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startActivity() {
        MainActivity.mPurchasing = false;
        MainActivity.checkingInventory = false;
        MainActivity.mWarningShown = false;
        MainActivity.mMixpanel = null;
        MainActivity.mMixpanelManifest = null;
        MainActivity.mpEvent = null;
        MainActivity.layout = null;
        BillingClient.setPaying(false);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        launch();
    }

    /** Stops the running activity, if any, and starts a new one as the host does. */
    protected void launch() {
        if (activity != null) {
            stopActivity();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopActivity() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "key value" for each message sent to the GameData object so far, in order. */
    protected static List<String> gameData() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith("GameData ")) {
                sent.add(item.msg.substring("GameData ".length()));
            }
        }
        return sent;
    }
}
