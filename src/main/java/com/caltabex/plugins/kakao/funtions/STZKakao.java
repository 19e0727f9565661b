/*
 * Bridges a plugin's calls to the Kakao SDK. Most public static methods start an asynchronous SDK
 * request and report the outcome to KakaoResponseHandler.current: success arrives as onComplete(0,
 * JSON), and failures go through errorResponse as onError(code, {code, message}). Login is a chain
 * of callbacks. requestLogin opens the session, SessionCallback shows the agreement view, and then
 * requestMe, requestProfile, requestIsStoryUser and requestCheckAgeAuth each add fields to the
 * shared _responseData before it is delivered and reset. A not-signed-up answer from the first
 * three of those steps detours through requestSignUp, which restarts at requestMe. Friend and chat
 * lists are cached in static maps keyed by service user id, UUID or chat id, and the friend and
 * chat message senders look their receiver up only in those caches.
 */
package com.caltabex.plugins.kakao.funtions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.AuthService;
import com.kakao.auth.AuthType;
import com.kakao.auth.ErrorCode;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.auth.callback.AccountErrorResult;
import com.kakao.auth.callback.AccountResponseCallback;
import com.kakao.auth.common.MessageSendable;
import com.kakao.friends.response.FriendsResponse;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.game.GameAPI;
import com.kakao.game.GameMultichatContext;
import com.kakao.game.InvitableFriendContext;
import com.kakao.game.ReachAgeAuthParamBuilder;
import com.kakao.game.ReachInvitableFriendContext;
import com.kakao.game.RegisteredFriendContext;
import com.kakao.game.response.ExtendedFriendsResponse;
import com.kakao.game.response.model.ExtendedFriendInfo;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaotalk.ChatFilterBuilder;
import com.kakao.kakaotalk.KakaoTalkService;
import com.kakao.kakaotalk.callback.TalkResponseCallback;
import com.kakao.kakaotalk.response.ChatListResponse;
import com.kakao.kakaotalk.response.KakaoTalkProfile;
import com.kakao.kakaotalk.response.model.ChatInfo;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.reach.ingame.IngameService;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.usermgmt.response.AgeAuthResponse;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;
import com.caltabex.plugins.kakao.KakaoResponseHandler;
import com.caltabex.plugins.kakao.log.STZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the REACH flag, the pending login response and all caches are shared
 * by every caller in the process rather than held per instance.
 */
public class STZKakao {

    /**
     * Set only by requestLogin. It switches requestAgeAuth, requestReachInvitableFriends and
     * requestCheckAgeAuth between their REACH and plain branches, so those methods behave as
     * non-REACH until a login has been requested.
     */
    private static boolean _isReach; // judge current login type

    /**
     * Accumulates the login result across the callback chain: "me" from updateUserProfile, then
     * "isTalkUser", "isStoryUser", "accessToken" and, for REACH, "ageAuth". requestCheckAgeAuth
     * delivers it and then replaces it with an empty object, so each login gets a fresh one.
     */
    private static JSONObject _responseData; // response format (JSON Object)
    /**
     * Replaced with an empty map on every requestLogin and passed unchanged to
     * UserManagement.requestSignup; nothing here ever adds entries to it.
     */
    private static Map<String, String> _properties; // properties of login via kakao

    /**
     * Holds the session callback registered by requestLogin so that SessionCallback can unregister
     * it after the first open or failure and null it.
     */
    private static ISessionCallback _callback; // link to kakao

    // friends data
    private static Map<String, FriendInfo> _friendByServiceUserId; // friends keyed by service user id
    /**
     * Both friend maps are created lazily by FriendsResponseCallback and nulled by requestLogin;
     * lookups treat a null map the same as a missing key.
     */
    private static Map<String, FriendInfo> _friendByServiceUUID; // friends keyed by uuid

    // recommended friends data
    private static Map<String, ExtendedFriendInfo> _recommendedFriendByServiceUserId; // recommended friends keyed by service user id
    /**
     * Filled only by RecommendedFriendsResponseCallback. The getFriendBy* lookups fall back to
     * these maps when the plain friend maps have no match.
     */
    private static Map<String, ExtendedFriendInfo> _recommendedFriendByServiceUUID; // recommended friends keyed by uuid

    /**
     * Filled by requestMultiChatList through setChatInfo. requestSendMultiChatMessage can only
     * address chats that appear here.
     */
    private static Map<Long, ChatInfo> _chatMap; // chatting data

    /**
     * Boxed Boolean that keeps the last value passed to requestAgeAuth. It is forwarded to the
     * age-auth dialog as its SMS option.
     */
    private static Boolean _enableSMSHook = false;


    /*
     * request login
     * @param inActivity
     * @param isReach
     */
    public static void requestLogin(final Activity inActivity, final boolean isReach) {
        // Resets all per-login state before the session is touched, so friends, recommended
        // friends and chats cached under a previous account can no longer be messaged until they
        // are fetched again.
        _properties = new HashMap<>();
        _isReach = isReach;
        _responseData = new JSONObject();
        _friendByServiceUserId = null;
        _friendByServiceUUID = null;
        _recommendedFriendByServiceUserId = null;
        _recommendedFriendByServiceUUID = null;
        _chatMap = null;

        // Registered before the open attempt so that both an implicit reopen and an interactive
        // login reach SessionCallback.onSessionOpened or onSessionOpenFailed.
        _callback = new SessionCallback(inActivity);
        Session.getCurrentSession().addCallback(_callback);

        // 기존에 로그인을 했었다면 자동로그인을 한다
        STZLog.i("check session");
		// checkAndImplicitOpen returns true when a stored session can be reused; only when it
		// returns false is the interactive KakaoTalk login started with this activity.
		if (!Session.getCurrentSession().checkAndImplicitOpen()) {
			STZLog.i("Session's invalid or not login!");
			Session.getCurrentSession().open(AuthType.KAKAO_TALK, inActivity);
		} else {
			STZLog.i("Session's valid");
		}
    }

    // request age authorization from kakao
    public static void requestAgeAuth(final Activity inActivity, final Boolean inEnableSMS) {
        // Without REACH there is no age check to run, so the caller is completed at once with an
        // empty object and no SDK call is made.
        if (!_isReach) {
            if (KakaoResponseHandler.current != null) {
                KakaoResponseHandler.current.onComplete(0, new JSONObject());
            }
            return;
        }

        // Stored before the SDK call because the nested dialog callback reads the static field,
        // not the parameter.
        _enableSMSHook = inEnableSMS;

        // Only the account CI is requested as the age-auth property, the same single property
        // requestCheckAgeAuth asks for.
        ArrayList<UserManagement.AgeAuthProperty> property = new ArrayList<>();
        property.add(UserManagement.AgeAuthProperty.ACCOUNT_CI);

        STZLog.i(_enableSMSHook ? "enabled SMS" : "disabled SMS");

        // First step of a two-step flow: the current age-auth info is fetched with the 19 limit,
        // and only on success is the verification dialog shown. Any failure here ends the flow
        // through errorResponse, and the dialog never appears.
        UserManagement.requestAgeAuthInfo(new ApiResponseCallback<AgeAuthResponse>() {
            @Override
            public void onSessionClosed(ErrorResult e) {
                errorResponse(e.getErrorCode(), e.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onSuccess(AgeAuthResponse result) {
                Session.getCurrentSession().getAccessToken();
                STZLog.i("refresh access token");

                // The dialog uses western age counting and the stored SMS flag. On success,
                // control goes to requestCheckAgeAuth, which re-reads the auth info and delivers
                // it together with whatever _responseData currently holds.
                AuthService.requestShowAgeAuthDialog(new AccountResponseCallback() {
                    @Override
                    public void onSuccess(Integer result) {
                        STZLog.i("succeeded age auth");
                        requestCheckAgeAuth();
                    }

                    @Override
                    public void onAgeAuthFailure(AccountErrorResult accountErrorResult) {
                        // Dialog failures report the numeric value of the account error status as
                        // the code, not an ErrorResult code.
                        errorResponse(accountErrorResult.getStatus().getValue(), accountErrorResult.getErrorMessage());
                    }
                }, new ReachAgeAuthParamBuilder().setIsWesternAge(true), _enableSMSHook);
            }
        }, AuthService.AgeLimit.LIMIT_19, property);
    }

    // request logout
    public static void requestLogout() {
        // A successful logout completes with {"success": 1}. Cached friends and chats are not
        // cleared here; only the next requestLogin clears them.
        UserManagement.requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {
                JSONObject data = new JSONObject();
                try {
                    data.put("success", 1);
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }

                if (KakaoResponseHandler.current != null) {
                    KakaoResponseHandler.current.onComplete(0, data);
                }
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }
        });
    }

    /*
     * unlink game service from Kakao
     */
    public static void requestUnlink(final Activity inActivity) {
        // The activity parameter is unused. Success completes with an empty JSON object and then
        // logs the id returned by the SDK.
        UserManagement.requestUnlink(new UnLinkResponseCallback() {
            @Override
            public void onSuccess(Long result) {
                JSONObject data = new JSONObject();
                if (KakaoResponseHandler.current != null) {
                    KakaoResponseHandler.current.onComplete(0, data);
                }

                STZLog.i("Unlinked: " + result.toString());
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
            }
        });
    }

    /*
     * block or allow messages from kakao
     */
    public static void showMessageBlockDialog(final Activity inActivity) {
        // After the block dialog closes, the user's profile is fetched again so that the reported
        // setting is the one now stored on the account, not a value kept locally.
        GameAPI.showMessageBlockDialog(inActivity, new ApiResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                GameAPI.requestMe(new MeResponseCallback() {
                    @Override
                    public void onSessionClosed(ErrorResult errorResult) {
                        errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
                    }

                    @Override
                    public void onNotSignedUp() {
                        errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
                    }

                    @Override
                    public void onSuccess(UserProfile userProfile) {
                        if (KakaoResponseHandler.current != null) {
                            JSONObject data = new JSONObject();
                            try {
                                Map<String, String> properties = userProfile.getProperties();
                                // A property value of exactly "true" means blocked. A missing key
                                // or any other value counts as allowed, so {"msg_blocked":"false"}
                                // and {} both give isAllowedMsg true.
                                String blocked = properties.get("msg_blocked");
                                boolean isBlocked = "true".equals(blocked);
                                data.put("isAllowedMsg", !isBlocked);
                            } catch (Exception e) {
                                STZLog.e(e.getMessage());
                            }

                            KakaoResponseHandler.current.onComplete(0, data);
                        }
                    }
                });
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                // The superclass handler runs first. The message sent to the caller is the whole
                // ErrorResult as text, not just its error message.
                super.onFailure(errorResult);
                errorResponse(errorResult.getErrorCode(), errorResult.toString());
            }
        });
    }

    /*
     * friends who use the application and are linked with kakao account
     */
    public static void requestRegisteredFriends(int inOffset, int inLimit) {
        STZLog.i("request registered friends " + inOffset + ", " + inLimit);
        // Offset and limit are passed straight into the SDK context, so paging is controlled
        // entirely by the caller. Each page merges into the friend caches rather than replacing
        // them.
        final RegisteredFriendContext context = RegisteredFriendContext.createContext(inOffset, inLimit);

        GameAPI.requestRegisteredFriends(new RegisteredFriendsResponseCallback(), context);
    }

    /*
     * friends who don't use the game service yet
     */
    public static void requestInvitableFriends(int inOffset, int inLimit) {
        STZLog.i("request invitable friends " + inOffset + ", " + inLimit);
        InvitableFriendContext context = InvitableFriendContext.createContext(inOffset, inLimit);

        // Results use the "invitableFriends" key and go into the same plain friend maps as
        // registered friends.
        GameAPI.requestInvitableFriends(new InvitableFriendsResponseCallback(), context);
    }

    // friends who can be invited through REACH; falls back to invitable friends otherwise
    public static void requestReachInvitableFriends(int inOffset, int inLimit) {
        // Outside REACH the plain invitable-friends request is used instead, with the same offset
        // and limit. The caller gets the same "invitableFriends" response shape either way.
        if (!_isReach) {
            requestInvitableFriends(inOffset, inLimit);
            return;
        }
        STZLog.i("request REACH invitable friends " + inOffset + ", " + inLimit);

        ReachInvitableFriendContext context = ReachInvitableFriendContext.createContext(inOffset, inLimit);

        // The REACH variant shares InvitableFriendsResponseCallback, so its results land in the
        // plain friend maps and under the same response key.
        GameAPI.requestReachInvitableFriends(new InvitableFriendsResponseCallback(), context);
    }

    /*
     * 초대가능한 추천 친구 리스트를 얻어옵니다.
     */
    public static void requestRecommendedInvitableFriends(int inOffset, int inLimit) {
        STZLog.i("request recommended invitable friends " + inOffset + ", " + inLimit);

        // Recommended friends go to the separate recommended maps, which
        // requestSendRecommendedInviteMessage requires.
        GameAPI.requestRecommendedInvitableFriends(new RecommendedInvitableFriendsResponseCallback(),
                InvitableFriendContext.createContext(inOffset, inLimit));
    }

    // multi chat room list of the account
    public static void requestMultiChatList(int inOffset, int inLimit) {

        // An unconfigured filter builder is used, so no chat filter options are set here.
        ChatFilterBuilder chatFilterBuilder = new ChatFilterBuilder();

        GameMultichatContext context = GameMultichatContext.createContext(chatFilterBuilder, inOffset, inLimit);

        GameAPI.requestMultiChatList(new TalkResponseCallback<ChatListResponse>() {
            @Override
            public void onSuccess(ChatListResponse result) {
                // Each listed chat is cached before it is serialised, so a chat id returned to the
                // caller can be used with requestSendMultiChatMessage right away.
                List<ChatInfo> chatList = result.getChatInfoList();
                STZLog.i("Chat list: " + chatList.size());

                JSONObject data = new JSONObject();
                JSONArray arr = new JSONArray();

                try {
                    if (chatList.size() > 0) {
                        for (ChatInfo chat : chatList) {
                            STZLog.d(chat.toString());
                            setChatInfo(chat);

                            JSONObject node = new JSONObject();
                            node.put("chatId", chat.getChatId());
                            node.put("title", chat.getTitle());
                            node.put("imageUrl", chat.getImageUrl());
                            node.put("memberCount", chat.getMemberCount());
                            arr.put(node);
                        }
                    }

                    // totalCount is the size of the list in this response. An empty list yields
                    // {"totalCount": 0, "chatList": []}.
                    data.put("totalCount", chatList.size());
                    data.put("chatList", arr);
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }

                if (KakaoResponseHandler.current != null) {
                    KakaoResponseHandler.current.onComplete(0, data);
                }
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
            }

            @Override
            public void onNotKakaoTalkUser() {
                errorResponse(ErrorCode.NOT_EXIST_KAKAO_ACCOUNT_CODE.getErrorCode(), "Not kakaotalk user");
            }
        }, context);
    }

    // send game message to a friend found by service user id
    public static void requestSendGameMessage(String inTemplateId, String inReceiverId, Map<String, String> inArgs) {

        // Resolves the receiver against the registered-friend cache first and the recommended
        // cache second, so the friend must have appeared in an earlier friends response.
        FriendInfo friend = getFriendByServiceUserId(inReceiverId);

        if (friend == null) {
            // This path reports NOT_REGISTERED_USER_CODE for an unknown receiver, while the other
            // sender methods use INVALID_PARAM_CODE.
            errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not a friend");
            return;
        }

        requestSendMessage(inTemplateId, friend, inArgs);
    }

    // send invitation message to a friend found by uuid
    public static void requestSendInviteMessage(String inTemplateId, String inReceiverId, Map<String, String> inArgs) {
        // Invitation receivers are matched by UUID, the key the invitable-friend lists share,
        // because service user id 0 entries are never put in the id maps.
        FriendInfo friend = getFriendByUUID(inReceiverId);

        if (friend == null) {
            errorResponse(ErrorCode.INVALID_PARAM_CODE.getErrorCode(), "Not a friend");
            return;
        }
        requestSendMessage(inTemplateId, friend, inArgs);
    }

    public static void requestSendRecommendedInviteMessage(String inTemplateId, String inReceiverId,
                                                           Map<String, String> inArgs) {
        // Only the recommended UUID map is searched here. A friend known only from the registered
        // or invitable lists is rejected as "Not a friend".
        ExtendedFriendInfo friend = getRecommendedFriendByUUID(inReceiverId);

        if (friend == null) {
            errorResponse(ErrorCode.INVALID_PARAM_CODE.getErrorCode(), "Not a friend");
            return;
        }

        // The SDK needs the ExtendedFriendInfo from the recommended list. A true result becomes
        // success 1 and false becomes 0; both are delivered through onComplete, not onError.
        GameAPI.requestSendRecommendedInviteMessage(new TalkResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                JSONObject data = new JSONObject();
                try {
                    data.put("success", result ? 1 : 0);
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }

                if (KakaoResponseHandler.current != null) {
                    KakaoResponseHandler.current.onComplete(0, data);
                }
            }

            @Override
            public void onNotKakaoTalkUser() {
                errorResponse(ErrorCode.NOT_EXIST_KAKAO_ACCOUNT_CODE.getErrorCode(), "Not kakaotalk user");
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
            }

            @Override
            public void onDidStart() {
            }

            @Override
            public void onDidEnd() {
            }
        }, friend, inTemplateId, inArgs);
    }

    public static void requestSendMultiChatMessage(String inTemplateId, Long inChatId, Map<String, String> inArgs) {
        // The chat id must come from an earlier requestMultiChatList in this login session,
        // because requestLogin clears the chat cache.
        ChatInfo chat = getChatInfo(inChatId);

        if (chat == null) {
            STZLog.d("requestSendMultiChatMessage(templateId: " + inTemplateId + ", chatId: " + inChatId + ")");
            errorResponse(ErrorCode.INVALID_PARAM_CODE.getErrorCode(), "Not a chat room");
            return;
        }

        requestSendMessage(inTemplateId, chat, inArgs);
    }

    // post a message of message template to kakao-story
    public static void requestPostStory(String inTemplateId, String inCustomText) {
        // No cached receiver is needed. The template id and custom text go straight to the SDK,
        // and a non-story user is reported with NOT_EXIST_KAKAOSTORY_USER_CODE.
        GameAPI.requestPostStory(new StoryResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                JSONObject data = new JSONObject();
                try {
                    data.put("success", result ? 1 : 0);
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }

                if (KakaoResponseHandler.current != null) {
                    KakaoResponseHandler.current.onComplete(0, data);
                }
            }

            @Override
            public void onNotKakaoStoryUser() {
                errorResponse(ErrorCode.NOT_EXIST_KAKAOSTORY_USER_CODE.getErrorCode(), "Not kakao-story user");
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
            }
        }, inTemplateId, inCustomText);
    }

    /**
     * Shared sender for friends and chats. Both pass here as MessageSendable, so the same callback
     * maps a Boolean result to {"success": 1 or 0} and maps every failure branch to errorResponse.
     */
    private static void requestSendMessage(String inTemplateId, MessageSendable inReceiverInfo, Map<String, String> inArgs) {
        KakaoTalkService.requestSendMessage(new TalkResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                JSONObject data = new JSONObject();
                try {
                    data.put("success", result ? 1 : 0);
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }

                if (KakaoResponseHandler.current != null) {
                    KakaoResponseHandler.current.onComplete(0, data);
                }
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
            }

            @Override
            public void onNotKakaoTalkUser() {
                errorResponse(ErrorCode.NOT_EXIST_KAKAO_ACCOUNT_CODE.getErrorCode(), "Not kakaotalk user");
            }
        }, inReceiverInfo, inTemplateId, inArgs);
    }

    // send image message
    public static void requestSendImageMessage(final Activity inActivity, final String inImageId, String inTemplateId,
                                               String inReceiverId, Map<String, String> inArgs) {
        // Image messages are addressed by service user id and, unlike requestSendGameMessage,
        // check a second condition before sending.
        FriendInfo friend = getFriendByServiceUserId(inReceiverId);

        if (friend == null) {
            errorResponse(ErrorCode.INVALID_PARAM_CODE.getErrorCode(), "Not a friend");
            return;
        }

        // Friends known only through an invitable list may have isAppRegistered false and are
        // rejected here before the image is loaded.
        if (!friend.isAppRegistered()) {
            errorResponse(ErrorCode.INVALID_PARAM_CODE.getErrorCode(), "Not a registered friend");
            return;
        }

        // The image id is a drawable resource name in the app's own package. For a name with no
        // matching drawable, getIdentifier returns 0.
        int imageId = inActivity.getResources().getIdentifier(inImageId, "drawable", inActivity.getPackageName());
        Bitmap image = BitmapFactory.decodeResource(inActivity.getResources(), imageId);
        // A null bitmap covers both an unknown resource name and a resource that cannot be
        // decoded. Both are reported as INTERNAL_ERROR_CODE with the name in the message.
        if (image == null) {
            errorResponse(ErrorCode.INTERNAL_ERROR_CODE.getErrorCode(), "Could not find image: " + inImageId);
            return;
        }

        GameAPI.requestSendImageMessage(new TalkResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                STZLog.d("send message result: " + result);
                JSONObject data = new JSONObject();

                try {
                    data.put("success", result ? 1 : 0);
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }
                if (KakaoResponseHandler.current != null) {
                    KakaoResponseHandler.current.onComplete(0, data);
                }
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
            }

            @Override
            public void onNotKakaoTalkUser() {
                errorResponse(ErrorCode.NOT_EXIST_KAKAO_ACCOUNT_CODE.getErrorCode(), "Not kakaotalk user");
            }
        }, friend, inTemplateId, inArgs, image);
    }

    /**
     * Plain friends win over recommended friends with the same id. Recommended entries are
     * returned as FriendInfo, which compiles because ExtendedFriendInfo is assignable to it.
     */
    private static FriendInfo getFriendByServiceUserId(String inServiceUserId) {
        if (_friendByServiceUserId != null && _friendByServiceUserId.containsKey(inServiceUserId)) {
            return _friendByServiceUserId.get(inServiceUserId);
        }

        // Reached only when the plain map is null or lacks the key, so a recommended friend can be
        // messaged by id without ever being fetched as a plain friend.
        if (_recommendedFriendByServiceUserId != null
                && _recommendedFriendByServiceUserId.containsKey(inServiceUserId)) {
            return _recommendedFriendByServiceUserId.get(inServiceUserId);
        }

        return null;
    }

    /**
     * Same two-map order as the service-user-id lookup, but keyed by UUID. Returns null when
     * neither map has been created yet.
     */
    private static FriendInfo getFriendByUUID(String inUUID) {
        if (_friendByServiceUUID != null && _friendByServiceUUID.containsKey(inUUID)) {
            return _friendByServiceUUID.get(inUUID);
        }

        if (_recommendedFriendByServiceUUID != null
                && _recommendedFriendByServiceUUID.containsKey(inUUID)) {
            return _recommendedFriendByServiceUUID.get(inUUID);
        }

        return null;
    }

    /**
     * Deliberately narrower than getFriendByUUID: it returns the ExtendedFriendInfo that the
     * recommended-invite SDK call requires.
     */
    private static ExtendedFriendInfo getRecommendedFriendByUUID(String inUUID) {
        if (_recommendedFriendByServiceUUID != null
                && _recommendedFriendByServiceUUID.containsKey(inUUID)) {
            return _recommendedFriendByServiceUUID.get(inUUID);
        }

        return null;
    }

    /**
     * Keys are boxed Long chat ids, so a caller must pass the same numeric id that
     * requestMultiChatList returned.
     */
    private static ChatInfo getChatInfo(Long inChatId) {
        if (_chatMap != null && _chatMap.containsKey(inChatId)) {
            return _chatMap.get(inChatId);
        } else {
            return null;
        }
    }

    /**
     * First-wins cache: a chat already stored is kept even if a later list returns it with a new
     * title or member count.
     */
    private static void setChatInfo(ChatInfo inChatInfo) {
        if (_chatMap == null) {
            _chatMap = new HashMap<>();
        }

        if (!_chatMap.containsKey(inChatInfo.getChatId())) {
            _chatMap.put(inChatInfo.getChatId(), inChatInfo);
        }
    }

    /*
     * signing up
     */
    private static void requestSignUp() {
        // A successful sign-up continues the login chain at requestMe, which repeats the profile,
        // story and age-auth steps.
        final ApiResponseCallback<Long> callback = new ApiResponseCallback<Long>() {
            @Override
            public void onSuccess(Long inResult) {
                requestMe();
            }

            @Override
            public void onFailure(ErrorResult inErrorResult) {
                errorResponse(inErrorResult.getErrorCode(), inErrorResult.getErrorMessage());
            }

            @Override
            public void onSessionClosed(ErrorResult inErrorResult) {
                errorResponse(inErrorResult.getErrorCode(), inErrorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                STZLog.e("Not signed up");
                // A not-signed-up answer to the sign-up call starts another sign-up request; this
                // repeats for as long as the SDK keeps returning that answer.
                requestSignUp();
            }
        };

        // Sign-up sends the properties map that requestLogin created, which is empty unless other
        // code fills it.
        UserManagement.requestSignup(callback, _properties);
    }


    /**
     * Success is ignored and failure is only logged. The response handler is never called, so the
     * caller receives no completion for this view.
     */
    public static void showPlusFriend() {
        IngameService.showPlusFriendView(new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer inResult) {
            }

            @Override
            public void onFailure(ErrorResult inErrorResult) {
                STZLog.e(inErrorResult.toString());
            }
        });
    }

    /**
     * Same handling as showPlusFriend: only a failure produces any output, and that output is a
     * log line.
     */
    public static void showWithGame() {
        IngameService.showIngameWebView(new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer inResult) {
            }

            @Override
            public void onFailure(ErrorResult inErrorResult) {
                STZLog.e(inErrorResult.toString());
            }
        });
    }

    // update the information about the user profile
    private static void updateUserProfile(UserProfile inProfile, Boolean inUpdateAccessToken) {
        // Builds the "me" object from the account profile. requestProfile later overwrites some of
        // its fields with the KakaoTalk profile, so values set here are fallbacks.
        try {
            JSONObject profile = new JSONObject();
            profile.put("userId", inProfile.getId());
            profile.put("uuid", inProfile.getUUID());
            profile.put("nickname", inProfile.getNickname());
            profile.put("serviceUserId", inProfile.getServiceUserId());
            profile.put("remainingInviteCount", inProfile.getRemainingInviteCount());
            profile.put("remainingGroupMsgCount", inProfile.getRemainingGroupMsgCount());
            profile.put("properties", inProfile.getProperties());

            Map<String, String> properties = inProfile.getProperties();
            // Same rule as in showMessageBlockDialog: only a "msg_blocked" value of "true" makes
            // isAllowedMsg false. A null properties map throws and is caught below, leaving "me"
            // unset.
            String blocked = properties.get("msg_blocked");
            boolean isBlocked = "true".equals(blocked);
            profile.put("isAllowedMsg", !isBlocked);

            profile.put("thumbnailUrl", inProfile.getThumbnailImagePath());
            profile.put("profileImageUrl", inProfile.getProfileImagePath());

            // Replaces any earlier "me". requestProfile reads this key back, so it must be set
            // before requestProfile runs.
            _responseData.put("me", profile);

            // requestMe always passes true, so the token is captured as soon as the profile
            // arrives. requestCheckAgeAuth writes it again before delivery.
            if (inUpdateAccessToken) {
                _responseData.put("accessToken", Session.getCurrentSession().getAccessToken());
            }
        } catch (Exception e) {
            STZLog.e(e.getMessage());
        }
    }

    // get the profile information of current session
    public static void requestMe() {
        GameAPI.requestMe(new MeResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onSuccess(UserProfile userProfile) {
                STZLog.d(userProfile.toString());

                // Order matters: "me" must exist before requestProfile casts and edits it.
                updateUserProfile(userProfile, true);
                requestProfile();
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                STZLog.e("Not signed up");
                // A user who is not signed up is registered instead of failing; a successful
                // sign-up then calls requestMe again.
                requestSignUp();
            }
        });
    }

    // get kakaotalk profile info (nickname, profile url, thumbnail url, country)
    private static void requestProfile() {
        GameAPI.requestTalkProfile(new TalkResponseCallback<KakaoTalkProfile>() {
            @Override
            public void onSuccess(KakaoTalkProfile result) {
                STZLog.d(result.toString());

                try {
                    // JSONObject.get throws if "me" is missing. The catch below then logs the
                    // error, and the chain still moves on to requestIsStoryUser without
                    // talk-profile fields.
                    JSONObject profile = (JSONObject) _responseData.get("me");
                    // The account nickname is kept when the talk profile has none. Image URLs, by
                    // contrast, are always replaced, even with null values.
                    if (result.getNickName() != null) {
                        profile.remove("nickname");
                        profile.put("nickname", result.getNickName());
                    }

                    profile.remove("profileImageUrl");
                    profile.put("profileImageUrl", result.getProfileImageUrl());

                    profile.remove("thumbnailUrl");
                    profile.put("thumbnailUrl", result.getThumbnailUrl());

                    profile.put("countryISO", result.getCountryISO());

                    // Stored as the string "true", while isStoryUser is stored as a Boolean.
                    // Callers must read the two keys differently.
                    _responseData.put("isTalkUser", "true");
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }
                requestIsStoryUser();
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                STZLog.d("Not signed up");
                requestSignUp();
            }

            @Override
            public void onNotKakaoTalkUser() {
                try {
                    // Not being a KakaoTalk user does not stop login. It is recorded as the string
                    // "false", and the chain continues.
                    _responseData.put("isTalkUser", "false");
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }
                requestIsStoryUser();
            }
        });
    }

    // judge whether uses kakao-story
    private static void requestIsStoryUser() {
        GameAPI.requestIsStoryUser(new StoryResponseCallback<Boolean>() {
            // Shared by both outcomes so that isStoryUser is always present in the response, as
            // the SDK result or as false for a non-story user.
            private void updateInfo(Boolean inResult) {
                try {
                    _responseData.put("isStoryUser", inResult);
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }
            }

            @Override
            public void onSuccess(Boolean inResult) {
                updateInfo(inResult);
                // Both story outcomes move on to the age-auth step, the last step of the login
                // chain.
                requestCheckAgeAuth();
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                STZLog.e("Not signed up");
                requestSignUp();
            }

            @Override
            public void onNotKakaoStoryUser() {
                updateInfo(false);
                requestCheckAgeAuth();
            }
        });
    }

    // confirmed the age auth from KAKAO
    private static void requestCheckAgeAuth() {
        // Non-REACH logins finish here. The token is added, the accumulated response is delivered,
        // and the field is reset. This branch calls current.onComplete without the null check used
        // elsewhere.
        if (!_isReach) {
            try {
                _responseData.put("accessToken", Session.getCurrentSession().getAccessToken());
            } catch (Exception e) {
                STZLog.e(e.getMessage());
            }
            KakaoResponseHandler.current.onComplete(0, _responseData);
            _responseData = new JSONObject();
            return;
        }

        final ArrayList<UserManagement.AgeAuthProperty> property = new ArrayList<>();
        property.add(UserManagement.AgeAuthProperty.ACCOUNT_CI);

        // REACH logins re-read age-auth info with the same 19 limit and CI property as
        // requestAgeAuth. A not-signed-up answer is an error here, not a sign-up.
        UserManagement.requestAgeAuthInfo(new ApiResponseCallback<AgeAuthResponse>() {
            @Override
            public void onSessionClosed(ErrorResult e) {
                errorResponse(e.getErrorCode(), e.getErrorMessage());
            }

            @Override
            public void onNotSignedUp() {
                errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }

            @Override
            public void onSuccess(AgeAuthResponse result) {
                STZLog.i("checked age auth");
                STZLog.d(result.toString());

                // With no handler set, the age-auth data is not built, but the pending response is
                // still discarded below.
                if (KakaoResponseHandler.current != null) {
                    try {
                        JSONObject ageAuth = new JSONObject();
                        ageAuth.put("userId", result.getUserId());
                        ageAuth.put("authTime", result.getAuthenticatedAt());
                        ageAuth.put("CI", result.getCI());
                        ageAuth.put("authLevel", result.getAuthLevelCode());
                        // authLimitStatus and the other values are copied as the SDK returns them;
                        // no check of the status is made here, so the caller decides what counts
                        // as passing.
                        ageAuth.put("authLimitStatus", result.getAgeAuthLimitStatus());

                        _responseData.put("ageAuth", ageAuth);
                        _responseData.put("accessToken", Session.getCurrentSession().getAccessToken());
                    } catch (Exception e) {
                        STZLog.e(e.getMessage());
                    }
                    KakaoResponseHandler.current.onComplete(0, _responseData);
                }
                // Reset runs whether or not a handler received the data, so the next login or age
                // check starts from an empty object.
                _responseData = new JSONObject();
            }
        }, AuthService.AgeLimit.LIMIT_19, property);
    }

    public static void showMembershipAgreementView(Activity inActivity) {
        STZLog.d("====> request Show Agreement View");
        // The map returned by the agreement view is discarded. The caller receives only
        // {"success": 1}, without the null handler check used elsewhere.
        GameAPI.requestShowAgreementView(inActivity, new ResponseCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> inResult) {
                JSONObject response = null;
                try {
                    response = new JSONObject();
                    response.put("success", 1);
                } catch (Exception e) {
                    STZLog.e(e.getMessage());
                }
                KakaoResponseHandler.current.onComplete(0, response);
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
            }
        });
    }

    // report an error to the response handler
    public static void errorResponse(int inCode, String inMessage) {
        // Every failure is logged even when no handler is set. With a handler, it receives the
        // code twice: as the argument and inside the {code, message} object.
        STZLog.e(inCode + " : " + inMessage);

        if (KakaoResponseHandler.current != null) {
            JSONObject error = new JSONObject();

            try {
                error.put("code", inCode);
                error.put("message", inMessage);
            } catch (Exception e) {
                STZLog.e(e.getMessage());
            }

            KakaoResponseHandler.current.onError(inCode, error);
        }
    }


    /**
     * One instance per requestLogin. It removes itself after the first open or failure, so
     * reopening a session later does not repeat this login flow.
     */
    private static class SessionCallback implements ISessionCallback {

        private Activity currentActivity;

        public SessionCallback(Activity inActivity) {
            currentActivity = inActivity;
        }

        @Override
        public void onSessionOpened() {
            // The agreement view comes before any profile request. If it fails, the login chain
            // stops with an error and _responseData is never delivered.
            GameAPI.requestShowAgreementView(currentActivity, new ResponseCallback<Map<String, String>>() {
                @Override
                public void onFailure(ErrorResult errorResult) {
                    errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
                }

                @Override
                public void onSuccess(Map<String, String> inResult) {
                    requestMe();
                }
            });

            // Runs right after the agreement view is requested, without waiting for it. This
            // clears the static reference so that later session events do not trigger the flow
            // again.
            if (_callback != null) {
                Session.getCurrentSession().removeCallback(_callback);
                _callback = null;
            }
        }

        @Override
        public void onSessionOpenFailed(KakaoException kakaoException) {
            if (_callback != null) {
                Session.getCurrentSession().removeCallback(_callback);
                _callback = null;
            }

            if (kakaoException != null) {
                // The code is the ordinal of the exception's error type, so it depends on the
                // enum's declaration order. A null exception is reported as -1 with "UNKNOWN".
                errorResponse(kakaoException.getErrorType().ordinal(), kakaoException.getMessage());
            } else {
                errorResponse(-1, "UNKNOWN");
            }
        }

    }

    /**
     * Shared handler for plain friend lists. Subclasses change only the JSON key under which the
     * friend array is returned, so every plain list feeds the same two maps.
     */
    private static class FriendsResponseCallback extends ApiResponseCallback<FriendsResponse> {

        /**
         * The fallback key used when this class is used directly; none of the shown request
         * methods do that.
         */
        public String getResponseKey() {
            return "unknownFriends";
        }

        @Override
        public void onSuccess(FriendsResponse result) {
            // Maps are created on the first successful page after a login and then grow across
            // pages and list types until the next requestLogin.
            if (_friendByServiceUserId == null) {
                _friendByServiceUserId = new HashMap<>();
            }

            if (_friendByServiceUUID == null) {
                _friendByServiceUUID = new HashMap<>();
            }

            List<FriendInfo> flist = result.getFriendInfoList();

            JSONObject friends = null;
            try {
                friends = new JSONObject();
                JSONArray arr = new JSONArray();

                friends.put("totalCount", result.getTotalCount());

                for (FriendInfo f : flist) {
                    long sId = f.getServiceUserId();
                    String serviceUserId = Long.toString(sId);

                    // Service user id 0 is kept out of the id map, so such a friend is reachable
                    // by UUID but not by requestSendGameMessage. An id seen twice keeps its first
                    // FriendInfo.
                    if (sId != 0 && !_friendByServiceUserId.containsKey(serviceUserId)) {
                        _friendByServiceUserId.put(serviceUserId, f);
                    }

                    // UUIDs have no zero check. Duplicates across pages or list types keep the
                    // first entry, and a friend returned by both the registered and invitable
                    // lists stays as first seen.
                    if (!_friendByServiceUUID.containsKey(f.getUUID())) {
                        _friendByServiceUUID.put(f.getUUID(), f);
                    }

                    JSONObject node = new JSONObject();
                    node.put("uuid", f.getUUID());
                    node.put("userId", f.getId());
                    node.put("serviceUserId", serviceUserId);
                    node.put("nickname", f.getProfileNickname());
                    node.put("profileThumbnailImage", f.getProfileThumbnailImage());
                    node.put("talkOs", f.getTalkOs());
                    node.put("isAppRegistered", f.isAppRegistered());
                    node.put("isAllowedMsg", f.isAllowedMsg());

                    arr.put(node);
                }

                // The response has the form {"totalCount": n, <key>: [...]}. totalCount is the
                // SDK's total, which can exceed the array length when paging.
                friends.put(getResponseKey(), arr);
            } catch (Exception e) {
                STZLog.e(e.getMessage());
            }

            if (friends != null) {
                STZLog.i("updated friend(s) : " + friends.length());
            }

            // If building the JSON throws partway through, the partial object is still delivered.
            // Cache entries added before the failure stay in place.
            if (KakaoResponseHandler.current != null) {
                KakaoResponseHandler.current.onComplete(0, friends);
            }
        }

        @Override
        public void onFailure(ErrorResult errorResult) {
            errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
        }

        @Override
        public void onSessionClosed(ErrorResult errorResult) {
            errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
        }

        @Override
        public void onNotSignedUp() {
            errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
        }

        @Override
        public void onDidStart() {
        }

        @Override
        public void onDidEnd() {
        }
    }


    /**
     * Mirrors FriendsResponseCallback for recommended lists but fills only the recommended maps
     * and adds impressionId and recommended fields to each node.
     */
    private static class RecommendedFriendsResponseCallback extends ApiResponseCallback<ExtendedFriendsResponse> {

        public String getResponseKey() {
            return "unknownFriends";
        }

        @Override
        public void onSuccess(ExtendedFriendsResponse result) {
            if (_recommendedFriendByServiceUserId == null) {
                _recommendedFriendByServiceUserId = new HashMap<>();
            }

            if (_recommendedFriendByServiceUUID == null) {
                _recommendedFriendByServiceUUID = new HashMap<>();
            }

            List<ExtendedFriendInfo> flist = result.getExtendedFriendInfoList();

            JSONObject friends = null;
            try {
                friends = new JSONObject();
                JSONArray arr = new JSONArray();

                friends.put("totalCount", result.getTotalCount());

                for (ExtendedFriendInfo f : flist) {
                    long sId = f.getServiceUserId();
                    String serviceUserId = Long.toString(sId);

                    // Same first-wins and non-zero rules as the plain friend cache, applied to the
                    // recommended id map.
                    if (sId != 0 && !_recommendedFriendByServiceUserId.containsKey(serviceUserId)) {
                        _recommendedFriendByServiceUserId.put(serviceUserId, f);
                    }

                    if (!_recommendedFriendByServiceUUID.containsKey(f.getUUID())) {
                        _recommendedFriendByServiceUUID.put(f.getUUID(), f);
                    }

                    JSONObject node = new JSONObject();
                    node.put("uuid", f.getUUID());
                    node.put("impressionId", f.getImpressionId());
                    // The SDK's integer flag becomes a boolean: 1 gives true, and any other value
                    // gives false.
                    node.put("recommended", f.getRecommended() == 1);
                    node.put("userId", f.getId());
                    node.put("serviceUserId", serviceUserId);
                    node.put("nickname", f.getProfileNickname());
                    node.put("profileThumbnailImage", f.getProfileThumbnailImage());
                    node.put("talkOs", f.getTalkOs());
                    node.put("isAppRegistered", f.isAppRegistered());
                    node.put("isAllowedMsg", f.isAllowedMsg());

                    arr.put(node);
                }

                friends.put(getResponseKey(), arr);
            } catch (Exception e) {
                STZLog.e(e.getMessage());
            }

            if (friends != null) {
                STZLog.i("updated friend(s) : " + friends.length());
            }

            if (KakaoResponseHandler.current != null) {
                KakaoResponseHandler.current.onComplete(0, friends);
            }
        }

        @Override
        public void onFailure(ErrorResult errorResult) {
            errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
        }

        @Override
        public void onSessionClosed(ErrorResult errorResult) {
            errorResponse(errorResult.getErrorCode(), errorResult.getErrorMessage());
        }

        @Override
        public void onNotSignedUp() {
            errorResponse(ErrorCode.NOT_REGISTERED_USER_CODE.getErrorCode(), "Not signed up");
        }

        @Override
        public void onDidStart() {
        }

        @Override
        public void onDidEnd() {
        }
    }

    /**
     * Used by requestRegisteredFriends. Only the response key differs from the base handler.
     */
    private static class RegisteredFriendsResponseCallback extends FriendsResponseCallback {

        @Override
        public String getResponseKey() {
            return "registeredFriends";
        }
    }

    /**
     * Shared by the plain and REACH invitable requests, so both deliver their array under
     * "invitableFriends".
     */
    private static class InvitableFriendsResponseCallback extends FriendsResponseCallback {

        @Override
        public String getResponseKey() {
            return "invitableFriends";
        }
    }

    /**
     * Used by requestRecommendedInvitableFriends. Its array is returned under
     * "recommendedInvitableFriends".
     */
    private static class RecommendedInvitableFriendsResponseCallback extends RecommendedFriendsResponseCallback {

        @Override
        public String getResponseKey() {
            return "recommendedInvitableFriends";
        }
    }

}
