/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.auth.callback;

public abstract class AccountResponseCallback {
    public abstract void onSuccess(Integer result);

    public abstract void onAgeAuthFailure(AccountErrorResult accountErrorResult);
}
