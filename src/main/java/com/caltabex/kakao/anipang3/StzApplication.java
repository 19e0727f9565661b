/*
 * Application class that installs MultiDex while the base context is being attached. On creation
 * it writes a log line, runs DexBridge's pre-create hook, and then reaches the framework onCreate
 * through a static helper and the private super$onCreate bridge.
 */
package com.caltabex.kakao.anipang3;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class StzApplication extends Application {
    public static void safedk_StzApplication_onCreate_7e82705425a82660f329c2c9379710d3(StzApplication application) {
        application.super$onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        try{
            super.attachBaseContext(base);
        } catch (Exception ignore) {
            // ignored
        } finally {
            // This runs in finally, so MultiDex is still installed when the superclass attach
            // throws an Exception.
            MultiDex.install(this);
        }
    }

    @Override
    public void onCreate() {
    	Logger.d("SafeDK|SafeDK: App> Lcom/caltabex/kakao/anipang3/StzApplication;->onCreate()V");
    	DexBridge.appClassOnCreateBefore(this);
    	safedk_StzApplication_onCreate_7e82705425a82660f329c2c9379710d3(this);
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
