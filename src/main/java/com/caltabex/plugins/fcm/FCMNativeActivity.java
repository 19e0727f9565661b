package com.caltabex.plugins.fcm;

import com.unity3d.player.UnityPlayerNativeActivity;

/**
 * The main activity's parent; everything it does comes from UnityPlayerNativeActivity.
 */
public class FCMNativeActivity extends UnityPlayerNativeActivity
{
}
