/*
 * Robolectric checks of app start-up. They cover the manifest's application class, the main
 * activity hosting the Unity player and passing it lifecycle and key events, and the
 * install-referrer broadcast reaching its receiver. Each test compares messages recorded per tag,
 * read through UnityMessages.logs, with the expected order.
 */
package com.caltabex.kakao.anipang3;

import static com.unity3d.player.UnityMessages.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void manifestApplicationRunsSafeDkHookThenOnCreate() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StzApplication);
        // The hook's line must come before the application's own onCreate line under the same tag,
        // and MultiDex must log its install as its first line.
        assertEquals(Arrays.asList(
                "SafeDK|SafeDK: App> Lcom/caltabex/kakao/anipang3/StzApplication;->onCreate()V",
                "appClassOnCreateBefore " + StzApplication.class.getName()), logs("SafeDK"));
        assertEquals("Installing application", logs("MultiDex").get(0));
    }

    @Test
    public void mainActivityHostsUnityPlayerAndHandsItEvents() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);

        controller.pause();
        // Sent after pause, yet the expected log still shows the key event injected into the
        // player.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.destroy();

        List<String> unity = logs(UnityPlayer.TAG);
        assertEquals("UnityPlayer started in MainActivity", unity.get(0));
        // Expected order after the start line is resume from setup, pause, the key event, then
        // quit from destroy, where keyCode=4 is KEYCODE_BACK.
        assertEquals(Arrays.asList("resume", "pause"), unity.subList(1, 3));
        assertTrue(unity.get(3).startsWith("injectEvent KeyEvent { action=ACTION_DOWN, keyCode=4,"));
        assertEquals("quit", unity.get(4));
    }

    @Test
    public void installReferrerBroadcastStoresTheReferrer() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage aims the broadcast at the app's own package, so the manifest receiver gets
        // it.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName()).putExtra("referrer", "utm_source=test"));
        // Delivery is queued on the main looper, and idling it runs the receiver before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("utm_source=test",
                context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE).getString("referrer", null));
    }
}
