/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.game.response;

import com.kakao.game.response.model.ExtendedFriendInfo;

import java.util.List;

/** One page of recommended friends, with the count of the whole list. */
public class ExtendedFriendsResponse {
    private final List<ExtendedFriendInfo> extendedFriendInfoList;
    private final int totalCount;

    public ExtendedFriendsResponse(List<ExtendedFriendInfo> extendedFriendInfoList, int totalCount) {
        this.extendedFriendInfoList = extendedFriendInfoList;
        this.totalCount = totalCount;
    }

    public List<ExtendedFriendInfo> getExtendedFriendInfoList() {
        return extendedFriendInfoList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
