/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.usermgmt;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.AuthService;
import com.kakao.auth.ErrorCode;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.usermgmt.response.AgeAuthResponse;
import com.kakao.usermgmt.response.model.UserProfile;

import java.util.List;
import java.util.Map;

public class UserManagement {
    public enum AgeAuthProperty { ACCOUNT_CI }

    /** The account that signs in; null when there is none. */
    public static UserProfile account;
    public static boolean signedUp;
    /** The account's age-authentication record; null when it has none. */
    public static AgeAuthResponse ageAuth;

    /** Answers onSessionClosed or onNotSignedUp when either applies; returns whether it did. */
    public static boolean refuses(ApiResponseCallback<?> callback) {
        if (Session.getCurrentSession().answerIfClosed(callback)) {
            return true;
        }
        if (!signedUp) {
            callback.onNotSignedUp();
            return true;
        }
        return false;
    }

    /** Signs the account up with these properties and answers its id. */
    public static void requestSignup(ApiResponseCallback<Long> callback, Map<String, String> properties) {
        if (!Session.getCurrentSession().answerIfClosed(callback)) {
            account.getProperties().putAll(properties);
            signedUp = true;
            callback.onSuccess(account.getId());
        }
    }

    public static void requestAgeAuthInfo(ApiResponseCallback<AgeAuthResponse> callback, AuthService.AgeLimit ageLimit,
                                          List<AgeAuthProperty> properties) {
        if (refuses(callback)) {
            return;
        }
        if (ageAuth == null) {
            callback.onFailure(new ErrorResult(ErrorCode.INTERNAL_ERROR_CODE.getErrorCode(), "no age authentication"));
        } else {
            callback.onSuccess(ageAuth);
        }
    }

    public static void requestLogout(LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        callback.onCompleteLogout();
    }

    /** Closes the session and marks the account not signed up, answering its id. */
    public static void requestUnlink(UnLinkResponseCallback callback) {
        if (!refuses(callback)) {
            Session.getCurrentSession().close();
            signedUp = false;
            callback.onSuccess(account.getId());
        }
    }
}
