/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.kakaotalk.response;

import com.kakao.kakaotalk.response.model.ChatInfo;

import java.util.List;

public class ChatListResponse {
    private final List<ChatInfo> chatInfoList;

    public ChatListResponse(List<ChatInfo> chatInfoList) {
        this.chatInfoList = chatInfoList;
    }

    public List<ChatInfo> getChatInfoList() {
        return chatInfoList;
    }
}
