/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.reach.ingame;

import com.kakao.auth.Session;
import com.kakao.network.callback.ResponseCallback;

/** No view is shown: each answers success while the session is open. */
public class IngameService {
    public static void showPlusFriendView(ResponseCallback<Integer> callback) {
        if (!Session.getCurrentSession().answerIfClosed(callback)) {
            callback.onSuccess(0);
        }
    }

    public static void showIngameWebView(ResponseCallback<Integer> callback) {
        showPlusFriendView(callback);
    }
}
