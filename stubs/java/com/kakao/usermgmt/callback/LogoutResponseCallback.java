/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.usermgmt.callback;

import com.kakao.network.ErrorResult;

public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();

    public abstract void onFailure(ErrorResult errorResult);
}
