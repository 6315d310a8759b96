// Stand-in for the Unity engine's player activity (the engine can't be had here): it renders
// nothing and, as the engine does, makes itself UnityPlayer.currentActivity in onCreate.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
