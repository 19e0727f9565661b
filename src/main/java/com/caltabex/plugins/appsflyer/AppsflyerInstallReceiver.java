/*
 * Stores the referrer extra of a received broadcast under the key "referrer" in the private
 * preferences file "appsflyer", replacing any earlier value, and writes it to the debug log.
 */
package com.caltabex.plugins.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Keeps the install referrer that an INSTALL_REFERRER broadcast carries.
 */
public class AppsflyerInstallReceiver extends BroadcastReceiver
{
	private static final String TAG = "AppsflyerInstallReceiver";
	public static final String PREFS_NAME = "appsflyer";
	public static final String REFERRER = "referrer";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String referrer = intent.getStringExtra(REFERRER);
		// apply() writes asynchronously, and a missing extra gives null, which makes putString
		// remove the key instead of storing text.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(REFERRER, referrer).apply();
		Log.d(TAG, "install referrer: " + referrer);
	}
}
