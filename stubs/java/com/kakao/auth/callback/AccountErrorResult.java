/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.auth.callback;

import com.kakao.network.ErrorResult;

public class AccountErrorResult extends ErrorResult {
    public AccountErrorResult(int status, String message) {
        super(status, message);
    }

    public Status getStatus() {
        return new Status(getErrorCode());
    }

    public static class Status {
        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
