/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {
    /**
     * Only one kind is defined here, unlike the Kakao SDK, which defines more.
     */
    public enum ErrorType { AUTHORIZATION_FAILED }

    private final ErrorType errorType;

    public KakaoException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
