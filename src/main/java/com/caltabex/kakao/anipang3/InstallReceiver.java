/*
 * Subclasses the AppsFlyer install receiver and passes each broadcast straight to it without
 * changing anything.
 */
package com.caltabex.kakao.anipang3;

import android.content.Context;
import android.content.Intent;

import com.caltabex.plugins.appsflyer.AppsflyerInstallReceiver;

public class InstallReceiver extends AppsflyerInstallReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
