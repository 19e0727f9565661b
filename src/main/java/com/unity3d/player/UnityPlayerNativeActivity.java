/*
 * Hosts the Unity player inside a NativeActivity. onCreate builds a UnityPlayer, makes it the
 * content view and gives it focus. Each later callback (configuration, focus, pause, resume, keys,
 * touch and generic motion) is forwarded to that player. onCreate must run first, because it is
 * the only place that assigns mUnityPlayer.
 */
package com.unity3d.player;

import _968275fa3be._668aba993b0.fd3243adc51;

import android.app.NativeActivity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

public class UnityPlayerNativeActivity extends NativeActivity
{
	protected UnityPlayer mUnityPlayer;

    private void initObfuscatedModule() {
		new fd3243adc51();
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE key events go straight to the player here; other events take the
		// normal dispatch path, which can reach onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		}

		return super.dispatchKeyEvent(event);
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must come before any content is added, so it runs ahead of
		// everything else.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		super.onCreate(savedInstanceState);

        initObfuscatedModule();
		
        // Passing null removes the surface callback that NativeActivity.onCreate registered; the
        // window format is then fixed to RGBX_8888.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	@Override protected void onDestroy()
	{
		// The player is shut down before the activity's own teardown runs.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Notify Unity of the configuration change.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		// Unity is paused only after the framework's onPause has run; onResume below keeps the
		// same order.
		mUnityPlayer.pause();
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

    // Pass movement input
    @Override public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
    // Pass touch input
    @Override public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
