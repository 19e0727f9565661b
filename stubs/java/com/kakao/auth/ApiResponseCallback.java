/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.auth;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

/**
 * A callback of a request that needs an open session and a signed-up account.
 */
public abstract class ApiResponseCallback<T> extends ResponseCallback<T> {
    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onNotSignedUp();

    /** Does nothing unless overridden. */
    @Override
    public void onFailure(ErrorResult errorResult) {
    }
}
