/*
 * Plain stand-in for the Kakao SDK (a sign-in service, which no registry serves and which is not
 * rebuilt): every com.kakao type that the plug-in uses, with only the members it calls. Its state
 * is in memory, in static fields of the classes that own it, and a run or a test fills it: the
 * account (UserManagement), the KakaoTalk profile, story flag, friends and chat rooms (GameAPI) and
 * the sent messages (KakaoTalkService). It answers from that state at once, on the calling thread;
 * with no open session every request answers onSessionClosed.
 */
package com.kakao.auth;

import android.app.Activity;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
    private static final Session current = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private String accessToken;

    public static Session getCurrentSession() {
        return current;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    /** Opens with the token already there; returns false, opening nothing, when there is none. */
    public boolean checkAndImplicitOpen() {
        if (accessToken == null) {
            return false;
        }
        // A copy, since a callback may remove itself.
        for (ISessionCallback callback : new ArrayList<>(callbacks)) {
            callback.onSessionOpened();
        }
        return true;
    }

    /** Opens with a new access token; fails when there is no account to sign in with. */
    public void open(AuthType authType, Activity activity) {
        if (UserManagement.account == null) {
            for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                callback.onSessionOpenFailed(new KakaoException(KakaoException.ErrorType.AUTHORIZATION_FAILED, "no account"));
            }
            return;
        }
        accessToken = UUID.randomUUID().toString();
        checkAndImplicitOpen();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void close() {
        accessToken = null;
    }

    /** Tells the callback that the session is closed, when it is; returns whether it was. */
    public boolean answerIfClosed(ResponseCallback<?> callback) {
        if (accessToken != null) {
            return false;
        }
        ErrorResult error = new ErrorResult(ErrorCode.SESSION_CLOSED_CODE.getErrorCode(), "session closed");
        if (callback instanceof ApiResponseCallback) {
            ((ApiResponseCallback<?>) callback).onSessionClosed(error);
        } else {
            callback.onFailure(error);
        }
        return true;
    }
}
