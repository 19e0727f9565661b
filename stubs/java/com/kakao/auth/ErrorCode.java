/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.auth;

public enum ErrorCode {
    INTERNAL_ERROR_CODE(-1),
    INVALID_PARAM_CODE(-2),
    NOT_REGISTERED_USER_CODE(-3),
    NOT_EXIST_KAKAO_ACCOUNT_CODE(-4),
    NOT_EXIST_KAKAOSTORY_USER_CODE(-5),
    SESSION_CLOSED_CODE(-6);

    private final int errorCode;

    ErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
