/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.game;

public class ReachAgeAuthParamBuilder {
    public ReachAgeAuthParamBuilder setIsWesternAge(boolean isWesternAge) {
        return this;
    }
}
