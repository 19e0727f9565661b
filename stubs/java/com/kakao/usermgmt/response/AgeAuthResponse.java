/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.usermgmt.response;

/** The account's age-authentication record. */
public class AgeAuthResponse {
    private final long userId;
    private final String authenticatedAt;
    private final String ci;
    private final String authLevelCode;
    private final String ageAuthLimitStatus;

    /**
     * Takes each value as given, unlike the Kakao SDK, which reads them from the server's reply.
     */
    public AgeAuthResponse(long userId, String authenticatedAt, String ci, String authLevelCode,
                           String ageAuthLimitStatus) {
        this.userId = userId;
        this.authenticatedAt = authenticatedAt;
        this.ci = ci;
        this.authLevelCode = authLevelCode;
        this.ageAuthLimitStatus = ageAuthLimitStatus;
    }

    public long getUserId() {
        return userId;
    }

    public String getAuthenticatedAt() {
        return authenticatedAt;
    }

    public String getCI() {
        return ci;
    }

    public String getAuthLevelCode() {
        return authLevelCode;
    }

    public String getAgeAuthLimitStatus() {
        return ageAuthLimitStatus;
    }
}
