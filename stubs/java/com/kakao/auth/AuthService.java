/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.auth;

import com.kakao.auth.callback.AccountResponseCallback;
import com.kakao.game.ReachAgeAuthParamBuilder;

public class AuthService {
    public enum AgeLimit { LIMIT_19 }

    /** No dialog is shown: the age authentication succeeds at once. */
    public static void requestShowAgeAuthDialog(AccountResponseCallback callback, ReachAgeAuthParamBuilder builder,
                                                boolean enableSms) {
        callback.onSuccess(0);
    }
}
