/*
 * Sets up each plug-in before using it, in turn the log, payment and Kakao plug-ins. It then
 * drains the main looper so that queued replies are recorded before the lines under UnityPlayer's
 * tag are printed.
 */
package com.caltabex.kakao.anipang3;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.caltabex.plugins.kakao.KakaoResponseHandler;
import com.caltabex.plugins.kakao.funtions.STZKakao;
import com.caltabex.stzlog.StzLogAndroid;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.game.GameAPI;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.response.model.UserProfile;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.iap.unity.IapManager;
import com.unity3d.player.UnityMessages;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unity's part, to try the program by hand: Android (Robolectric) starts the game's activity, then
 * this makes the calls that Unity's scripts make and prints what reached Unity. It asserts nothing
 * and is left out of the test run; start it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        StzLogAndroid.createInstance();
        // INITIALIZE must come first. Here it enables levels 0 to 4, so the following LOG with
        // level 3 (Log) is output.
        StzLogAndroid.instance.sendMessageToNative("{\"action\":\"INITIALIZE\",\"logtype_list\":[0,1,2,3,4]}");
        StzLogAndroid.instance.sendMessageToNative("{\"action\":\"LOG\",\"logtype\":3,\"log\":\"hello from Unity\"}");

        // Products are added before IapManager is created and initialized, the same order
        // IapManagerTest uses.
        IapPlugin.addProduct("gem100", "100 Gems", "consumable", 1200);
        IapPlugin.addProduct("pass30", "30 Day Pass", "subscription", 3300);
        IapManager.createInstance(activity, true);
        IapManager.instance.sendPaymentMessageToNative("{\"action\":\"INITIALIZE\"}");
        // itemIds is a JSON array carried as a string inside the JSON message, hence the double
        // escaping.
        IapManager.instance.sendPaymentMessageToNative("{\"action\":\"GET_PRODUCT_INFO\",\"itemIds\":\"[\\\"gem100\\\"]\"}");
        IapManager.instance.sendPaymentMessageToNative("{\"action\":\"PURCHASE\",\"itemId\":\"gem100\",\"extraData\":\"dev1\"}");

        // The account and one friend are set before login, and KakaoResponseHandler.current is set
        // so that the Kakao replies have a handler to go through.
        UserManagement.account = new UserProfile(1001, "uuid-me", "Me", 5001, 10, 3, "thumb.png", "profile.png");
        GameAPI.friends.add(new FriendInfo(2001, "uuid-a", 7001, "Ann", "a.png", "android", true, true));
        KakaoResponseHandler.current = new KakaoResponseHandler(activity);
        STZKakao.requestLogin(activity, false);
        STZKakao.requestRegisteredFriends(0, 10);

        // Until the looper is idled, replies queued on it have not yet reached the recorded log.
        shadowOf(getMainLooper()).idle();
        for (String line : UnityMessages.logs(UnityPlayer.TAG)) {
            System.out.println(line);
        }
    }
}
