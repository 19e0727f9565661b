package com.caltabex.plugins.kakao.log;

import android.util.Log;

/**
 * Logcat output of the Kakao plug-in, all under one tag.
 */
public class STZLog {
    public static final String TAG = "STZKakao";

    public static void i(String inMessage) {
        Log.i(TAG, String.valueOf(inMessage));
    }

    public static void d(String inMessage) {
        Log.d(TAG, String.valueOf(inMessage));
    }

    public static void e(String inMessage) {
        Log.e(TAG, String.valueOf(inMessage));
    }
}
