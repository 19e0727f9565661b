/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.usermgmt.response.model;

import java.util.HashMap;
import java.util.Map;

/** The signed-in account. */
public class UserProfile {
    private final long id;
    private final String uuid;
    private final String nickname;
    private final long serviceUserId;
    private final int remainingInviteCount;
    private final int remainingGroupMsgCount;
    /**
     * The map starts empty and the constructor takes none, so properties exist only once put into
     * the map getProperties returns; the Kakao SDK fills them from the server's reply.
     */
    private final Map<String, String> properties = new HashMap<>();
    private final String thumbnailImagePath;
    private final String profileImagePath;

    public UserProfile(long id, String uuid, String nickname, long serviceUserId, int remainingInviteCount,
                       int remainingGroupMsgCount, String thumbnailImagePath, String profileImagePath) {
        this.id = id;
        this.uuid = uuid;
        this.nickname = nickname;
        this.serviceUserId = serviceUserId;
        this.remainingInviteCount = remainingInviteCount;
        this.remainingGroupMsgCount = remainingGroupMsgCount;
        this.thumbnailImagePath = thumbnailImagePath;
        this.profileImagePath = profileImagePath;
    }

    public long getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public long getServiceUserId() {
        return serviceUserId;
    }

    public int getRemainingInviteCount() {
        return remainingInviteCount;
    }

    public int getRemainingGroupMsgCount() {
        return remainingGroupMsgCount;
    }

    /** The account's own properties; sign-up and the message block dialog change them. */
    public Map<String, String> getProperties() {
        return properties;
    }

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }
}
