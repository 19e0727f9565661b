/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.game;

import android.app.Activity;
import android.graphics.Bitmap;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.Session;
import com.kakao.friends.response.FriendsResponse;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.game.response.ExtendedFriendsResponse;
import com.kakao.game.response.model.ExtendedFriendInfo;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaotalk.KakaoTalkService;
import com.kakao.kakaotalk.callback.TalkResponseCallback;
import com.kakao.kakaotalk.response.ChatListResponse;
import com.kakao.kakaotalk.response.KakaoTalkProfile;
import com.kakao.kakaotalk.response.model.ChatInfo;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameAPI {
    /** The account's KakaoTalk profile; null when it is not a KakaoTalk user. */
    public static KakaoTalkProfile talkProfile;
    public static boolean storyUser;
    public static final List<FriendInfo> friends = new ArrayList<>();
    public static final List<ExtendedFriendInfo> recommendedFriends = new ArrayList<>();
    public static final List<ChatInfo> chats = new ArrayList<>();

    public static void requestMe(MeResponseCallback callback) {
        if (!UserManagement.refuses(callback)) {
            callback.onSuccess(UserManagement.account);
        }
    }

    /** No dialog is shown: each call flips the account's "msg_blocked" property. */
    public static void showMessageBlockDialog(Activity activity, ApiResponseCallback<Boolean> callback) {
        if (!UserManagement.refuses(callback)) {
            Map<String, String> properties = UserManagement.account.getProperties();
            properties.put("msg_blocked", String.valueOf(!"true".equals(properties.get("msg_blocked"))));
            callback.onSuccess(true);
        }
    }

    public static void requestShowAgreementView(Activity activity, ResponseCallback<Map<String, String>> callback) {
        if (!Session.getCurrentSession().answerIfClosed(callback)) {
            callback.onSuccess(new HashMap<String, String>());
        }
    }

    public static void requestTalkProfile(TalkResponseCallback<KakaoTalkProfile> callback) {
        if (UserManagement.refuses(callback)) {
            return;
        }
        if (talkProfile == null) {
            callback.onNotKakaoTalkUser();
        } else {
            callback.onSuccess(talkProfile);
        }
    }

    public static void requestIsStoryUser(StoryResponseCallback<Boolean> callback) {
        if (!UserManagement.refuses(callback)) {
            callback.onSuccess(storyUser);
        }
    }

    public static void requestRegisteredFriends(ApiResponseCallback<FriendsResponse> callback,
                                                RegisteredFriendContext context) {
        requestFriends(callback, context, true);
    }

    public static void requestInvitableFriends(ApiResponseCallback<FriendsResponse> callback,
                                               InvitableFriendContext context) {
        requestFriends(callback, context, false);
    }

    public static void requestReachInvitableFriends(ApiResponseCallback<FriendsResponse> callback,
                                                    ReachInvitableFriendContext context) {
        requestFriends(callback, context, false);
    }

    public static void requestRecommendedInvitableFriends(ApiResponseCallback<ExtendedFriendsResponse> callback,
                                                          InvitableFriendContext context) {
        if (!UserManagement.refuses(callback)) {
            callback.onSuccess(new ExtendedFriendsResponse(page(recommendedFriends, context), recommendedFriends.size()));
        }
    }

    public static void requestMultiChatList(TalkResponseCallback<ChatListResponse> callback,
                                            GameMultichatContext context) {
        if (!UserManagement.refuses(callback)) {
            callback.onSuccess(new ChatListResponse(page(chats, context)));
        }
    }

    public static void requestSendRecommendedInviteMessage(TalkResponseCallback<Boolean> callback,
                                                           ExtendedFriendInfo friend, String templateId,
                                                           Map<String, String> args) {
        KakaoTalkService.requestSendMessage(callback, friend, templateId, args);
    }

    /**
     * The bitmap is ignored and the call is recorded as a plain message send, where the Kakao game
     * SDK sends the image along with the message.
     */
    public static void requestSendImageMessage(TalkResponseCallback<Boolean> callback, FriendInfo friend,
                                               String templateId, Map<String, String> args, Bitmap image) {
        KakaoTalkService.requestSendMessage(callback, friend, templateId, args);
    }

    public static void requestPostStory(StoryResponseCallback<Boolean> callback, String templateId, String customText) {
        if (UserManagement.refuses(callback)) {
            return;
        }
        if (!storyUser) {
            callback.onNotKakaoStoryUser();
        } else {
            // Nothing is posted to KakaoStory, as the Kakao SDK would do: the post is only
            // recorded as a sent message with customText as its one argument.
            KakaoTalkService.requestSendMessage(callback, null, templateId,
                    Collections.singletonMap("customText", customText));
        }
    }

    /** App-registered friends, or the others, one page of them. */
    private static void requestFriends(ApiResponseCallback<FriendsResponse> callback, PageContext context,
                                       boolean appRegistered) {
        if (UserManagement.refuses(callback)) {
            return;
        }
        List<FriendInfo> matching = new ArrayList<>();
        for (FriendInfo friend : friends) {
            if (friend.isAppRegistered() == appRegistered) {
                matching.add(friend);
            }
        }
        callback.onSuccess(new FriendsResponse(page(matching, context), matching.size()));
    }

    private static <T> List<T> page(List<T> list, PageContext context) {
        int from = Math.min(Math.max(context.offset, 0), list.size());
        int to = Math.min(from + Math.max(context.limit, 0), list.size());
        return new ArrayList<>(list.subList(from, to));
    }
}
