/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.friends.response;

import com.kakao.friends.response.model.FriendInfo;

import java.util.List;

/** One page of friends, with the count of the whole list. */
public class FriendsResponse {
    private final List<FriendInfo> friendInfoList;
    private final int totalCount;

    public FriendsResponse(List<FriendInfo> friendInfoList, int totalCount) {
        this.friendInfoList = friendInfoList;
        this.totalCount = totalCount;
    }

    public List<FriendInfo> getFriendInfoList() {
        return friendInfoList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
