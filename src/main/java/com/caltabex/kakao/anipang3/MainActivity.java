package com.caltabex.kakao.anipang3;

import android.os.Bundle;

import com.caltabex.plugins.fcm.FCMNativeActivity;

public class MainActivity extends FCMNativeActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Load the AsyncTask class early on the main thread
        try{
            Class.forName("android.os.AsyncTask");
        }catch(Throwable ignore) {
            // ignored
        }
        // Runs after the preload so AsyncTask is loaded before the parent's setup.
        super.onCreate(savedInstanceState);
    }
}
