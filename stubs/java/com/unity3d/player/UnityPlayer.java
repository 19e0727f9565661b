/*
 * Stand-in for the Unity engine's Java face (com.unity3d.player.UnityPlayer), which can't be had
 * here. No engine runs: the view is an empty FrameLayout, and each call logs what it was handed
 * under the tag "Unity", so a run or a test sees what reached the engine.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";

    /** The activity that hosts the player; the plug-ins answer through it. */
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        Log.i(TAG, "UnityPlayer started in " + activity.getClass().getSimpleName());
    }

    public static void UnitySendMessage(String target, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + target + "." + method + " " + message);
    }

    public boolean injectEvent(KeyEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }
}
