// Stand-in for the Unity engine's UnityPlayer (the engine can't be had here): called members only.
// UnitySendMessage logs each message to the game under the tag "UnitySendMessage" as
// "object method message", so that a run shows it and a test reads it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static final String TAG = "UnitySendMessage";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + " " + method + " " + message);
    }
}
