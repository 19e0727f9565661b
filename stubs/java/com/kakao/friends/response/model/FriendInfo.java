/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.friends.response.model;

import com.kakao.auth.common.MessageSendable;

public class FriendInfo implements MessageSendable {
    private final long id;
    private final String uuid;
    private final long serviceUserId;
    private final String profileNickname;
    private final String profileThumbnailImage;
    private final String talkOs;
    private final boolean appRegistered;
    private final boolean allowedMsg;

    public FriendInfo(long id, String uuid, long serviceUserId, String profileNickname, String profileThumbnailImage,
                      String talkOs, boolean appRegistered, boolean allowedMsg) {
        this.id = id;
        this.uuid = uuid;
        this.serviceUserId = serviceUserId;
        this.profileNickname = profileNickname;
        this.profileThumbnailImage = profileThumbnailImage;
        this.talkOs = talkOs;
        this.appRegistered = appRegistered;
        this.allowedMsg = allowedMsg;
    }

    public long getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }

    public long getServiceUserId() {
        return serviceUserId;
    }

    public String getProfileNickname() {
        return profileNickname;
    }

    public String getProfileThumbnailImage() {
        return profileThumbnailImage;
    }

    public String getTalkOs() {
        return talkOs;
    }

    public boolean isAppRegistered() {
        return appRegistered;
    }

    public boolean isAllowedMsg() {
        return allowedMsg;
    }
}
