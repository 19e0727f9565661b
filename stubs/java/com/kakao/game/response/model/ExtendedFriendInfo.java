/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.game.response.model;

import com.kakao.friends.response.model.FriendInfo;

/** A recommended friend. */
public class ExtendedFriendInfo extends FriendInfo {
    private final String impressionId;
    private final int recommended;

    public ExtendedFriendInfo(long id, String uuid, long serviceUserId, String profileNickname,
                              String profileThumbnailImage, String talkOs, boolean appRegistered, boolean allowedMsg,
                              String impressionId, int recommended) {
        super(id, uuid, serviceUserId, profileNickname, profileThumbnailImage, talkOs, appRegistered, allowedMsg);
        this.impressionId = impressionId;
        this.recommended = recommended;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public int getRecommended() {
        return recommended;
    }
}
