/*
 * Stand-in for the SafeDK SDK's hook that runs before the application's onCreate. The SDK can't be
 * had here; this hook only logs that it ran.
 */
package com.safedk.android.internal;

import android.app.Application;
import android.util.Log;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
        Log.d("SafeDK", "appClassOnCreateBefore " + application.getClass().getName());
    }
}
