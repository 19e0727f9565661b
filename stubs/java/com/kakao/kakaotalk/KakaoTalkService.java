/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.kakaotalk;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.common.MessageSendable;
import com.kakao.usermgmt.UserManagement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KakaoTalkService {
    /** A message that a send, invite, image or story call sent. */
    public static class SentMessage {
        public final String templateId;
        /** The friend or chat room; null for a story post. */
        public final MessageSendable receiver;
        public final Map<String, String> args;

        SentMessage(String templateId, MessageSendable receiver, Map<String, String> args) {
            this.templateId = templateId;
            this.receiver = receiver;
            this.args = args;
        }
    }

    public static final List<SentMessage> sentMessages = new ArrayList<>();

    public static void requestSendMessage(ApiResponseCallback<Boolean> callback, MessageSendable receiver,
                                          String templateId, Map<String, String> args) {
        if (!UserManagement.refuses(callback)) {
            sentMessages.add(new SentMessage(templateId, receiver, args));
            callback.onSuccess(true);
        }
    }
}
