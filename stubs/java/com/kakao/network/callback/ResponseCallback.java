/*
 * Kakao SDK stand-in, the base of its callbacks. See com.kakao.auth.Session for what the stand-in
 * is.
 */
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(ErrorResult errorResult);

    public void onDidStart() {
    }

    public void onDidEnd() {
    }
}
