/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.kakaotalk.callback;

import com.kakao.auth.ApiResponseCallback;

public abstract class TalkResponseCallback<T> extends ApiResponseCallback<T> {
    public abstract void onNotKakaoTalkUser();
}
