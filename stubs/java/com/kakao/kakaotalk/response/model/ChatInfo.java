/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.kakaotalk.response.model;

import com.kakao.auth.common.MessageSendable;

/** A chat room. */
public class ChatInfo implements MessageSendable {
    private final long chatId;
    private final String title;
    private final String imageUrl;
    private final int memberCount;

    public ChatInfo(long chatId, String title, String imageUrl, int memberCount) {
        this.chatId = chatId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.memberCount = memberCount;
    }

    public long getChatId() {
        return chatId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
