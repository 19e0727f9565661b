/*
 * Robolectric tests of STZKakao's request methods, each reading the single reply that reaches
 * Unity's KakaoResponseHandler object. Setup resets all the static Kakao state so tests don't
 * depend on each other's order: a closed session, a fresh not-signed-up account, friends,
 * recommended friends, chats and sent messages. Most tests log in first, since calls on a closed
 * session answer with SESSION_CLOSED_CODE. Sends are checked through
 * KakaoTalkService.sentMessages, after a list request has loaded the friends or rooms they pick
 * from.
 */
package com.caltabex.plugins.kakao;

import static com.unity3d.player.UnityMessages.logs;
import static com.unity3d.player.UnityMessages.reply;
import static com.unity3d.player.UnityMessages.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.caltabex.kakao.anipang3.MainActivity;
import com.caltabex.plugins.kakao.funtions.STZKakao;
import com.caltabex.plugins.kakao.log.STZLog;
import com.kakao.auth.ErrorCode;
import com.kakao.auth.Session;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.game.GameAPI;
import com.kakao.game.response.model.ExtendedFriendInfo;
import com.kakao.kakaotalk.KakaoTalkService;
import com.kakao.kakaotalk.response.KakaoTalkProfile;
import com.kakao.kakaotalk.response.model.ChatInfo;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.response.AgeAuthResponse;
import com.kakao.usermgmt.response.model.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class STZKakaoTest {
    /**
     * One fixed argument map, compared by equals with what a send recorded.
     */
    private static final Map<String, String> ARGS = Collections.singletonMap("score", "9000");
    private MainActivity activity;

    /** A new account with three friends (the third with service user id 0) and two chat rooms. */
    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KakaoResponseHandler.current = new KakaoResponseHandler(activity);
        // Closing the session makes every test start logged out, and login opens it again.
        Session.getCurrentSession().close();
        UserManagement.account = new UserProfile(1001, "uuid-me", "Me", 5001, 10, 3, "thumb.png", "profile.png");
        // Starting not signed up lets the first login test check that login signs the account up.
        UserManagement.signedUp = false;
        UserManagement.ageAuth = new AgeAuthResponse(1001, "2026-12-01T10:00:00Z", "ci-1001", "AUTH_LEVEL2", "BYPASS");
        GameAPI.talkProfile = new KakaoTalkProfile("TalkMe", "talk.png", "talk-thumb.png", "KR");
        GameAPI.storyUser = true;
        GameAPI.friends.clear();
        GameAPI.friends.add(new FriendInfo(2001, "uuid-a", 7001, "Ann", "a.png", "android", true, true));
        GameAPI.friends.add(new FriendInfo(2002, "uuid-b", 7002, "Ben", "b.png", "ios", true, true));
        // Service user id 0 makes this friend count as not registered, so the invitable lists hold
        // it and the registered list does not.
        GameAPI.friends.add(new FriendInfo(2003, "uuid-c", 0, "Cid", "c.png", "android", false, true));
        GameAPI.recommendedFriends.clear();
        // Only the recommended list holds this friend, with impression id "imp-1".
        GameAPI.recommendedFriends.add(new ExtendedFriendInfo(2004, "uuid-r", 0, "Roy", "r.png", "ios", false, true, "imp-1", 1));
        GameAPI.chats.clear();
        GameAPI.chats.add(new ChatInfo(301, "Team", "team.png", 4));
        GameAPI.chats.add(new ChatInfo(302, "Family", "family.png", 3));
        // sentMessages would keep entries across tests without this clear, so index 0 is always
        // the first send of the current test.
        KakaoTalkService.sentMessages.clear();
    }

    /**
     * Runs the call and returns the one message it sends to the KakaoResponseHandler object, as
     * the method name, a space, then the JSON body.
     */
    private String kakao(Runnable call) {
        return reply("KakaoResponseHandler", call);
    }

    /**
     * result() takes the "result" object out of an OnResponseComplete reply.
     */
    private JSONObject login(boolean isReach) throws Exception {
        return result(kakao(() -> STZKakao.requestLogin(activity, isReach)));
    }

    /**
     * Builds the exact error text. The status code appears both at the top and inside the error
     * object, e.g. SESSION_CLOSED_CODE with "session closed" gives the same number twice.
     */
    private String error(ErrorCode code, String message) {
        return "OnResponseError {\"code\":" + code.getErrorCode() + ",\"error\":{\"code\":" + code.getErrorCode()
                + ",\"message\":\"" + message + "\"}}";
    }

    @Test
    public void loginSignsUpANewAccountAndReachAddsAgeAuth() throws Exception {
        // First login without reach: the profile comes from the talk profile and the account,
        // there is no ageAuth key, and the account becomes signed up.
        JSONObject plain = login(false);
        JSONObject me = plain.getJSONObject("me");
        assertEquals(1001, me.getLong("userId"));
        assertEquals("TalkMe", me.getString("nickname"));
        assertEquals("KR", me.getString("countryISO"));
        assertTrue(me.getBoolean("isAllowedMsg"));
        // isTalkUser is sent as the string "true", not as a boolean.
        assertEquals("true", plain.getString("isTalkUser"));
        assertTrue(plain.getBoolean("isStoryUser"));
        assertEquals(Session.getCurrentSession().getAccessToken(), plain.getString("accessToken"));
        assertFalse(plain.has("ageAuth"));
        assertTrue(UserManagement.signedUp);

        // A second login, with reach, keeps the same access token and adds the ageAuth record,
        // whose CI comes from UserManagement.ageAuth.
        JSONObject reach = login(true);
        assertEquals("ci-1001", reach.getJSONObject("ageAuth").getString("CI"));
        assertEquals(plain.getString("accessToken"), reach.getString("accessToken"));
    }

    @Test
    public void ageAuthIsEmptyWithoutReachAndTheRecordWithIt() throws Exception {
        login(false);
        // After a plain login the answer is an empty result even with the argument true, while
        // after a reach login it is the record even with false, so the login's reach decides it.
        assertEquals("OnResponseComplete {\"code\":0,\"result\":{}}", kakao(() -> STZKakao.requestAgeAuth(activity, true)));
        login(true);
        JSONObject reach = result(kakao(() -> STZKakao.requestAgeAuth(activity, false)));
        assertEquals("AUTH_LEVEL2", reach.getJSONObject("ageAuth").getString("authLevel"));
        assertTrue(reach.has("accessToken"));
    }

    @Test
    public void logoutClosesTheSession() throws Exception {
        login(false);
        // Logout answers success 1 and leaves the session with a null access token.
        assertEquals(1, result(kakao(STZKakao::requestLogout)).getInt("success"));
        assertNull(Session.getCurrentSession().getAccessToken());
    }

    @Test
    public void unlinkLeavesTheAccountNotSignedUp() throws Exception {
        login(false);
        // Unlink answers an empty result object and also clears the token.
        assertEquals(0, result(kakao(() -> STZKakao.requestUnlink(activity))).length());
        assertFalse(UserManagement.signedUp);
        assertNull(Session.getCurrentSession().getAccessToken());
    }

    @Test
    public void messageBlockDialogTogglesIsAllowedMsg() throws Exception {
        // Before login the dialog answers the session-closed error. After login each call flips
        // isAllowedMsg, which starts true, to false and then back to true.
        assertEquals(error(ErrorCode.SESSION_CLOSED_CODE, "session closed"), kakao(() -> STZKakao.showMessageBlockDialog(activity)));
        login(false);
        assertFalse(result(kakao(() -> STZKakao.showMessageBlockDialog(activity))).getBoolean("isAllowedMsg"));
        assertTrue(result(kakao(() -> STZKakao.showMessageBlockDialog(activity))).getBoolean("isAllowedMsg"));
    }

    @Test
    public void registeredFriendsArePagedWithTheirTotal() throws Exception {
        login(false);
        // Offset 1 and limit 10 over the two registered friends give totalCount 2 but a page
        // holding only the second friend, 7002.
        JSONObject page = result(kakao(() -> STZKakao.requestRegisteredFriends(1, 10)));
        assertEquals(2, page.getInt("totalCount"));
        JSONArray friends = page.getJSONArray("registeredFriends");
        assertEquals(1, friends.length());
        // serviceUserId is sent as a string.
        assertEquals("7002", friends.getJSONObject(0).getString("serviceUserId"));
    }

    @Test
    public void invitableFriendsAreThoseNotRegistered() throws Exception {
        login(false);
        // Of the three friends, only the one with service user id 0 is invitable.
        JSONArray friends = result(kakao(() -> STZKakao.requestInvitableFriends(0, 10))).getJSONArray("invitableFriends");
        assertEquals(1, friends.length());
        assertEquals("uuid-c", friends.getJSONObject(0).getString("uuid"));
    }

    @Test
    public void reachInvitableFriendsComeUnderTheInvitableKey() throws Exception {
        login(true);
        // The reach variant needs a reach login and answers under the same "invitableFriends" key
        // as the plain list.
        JSONObject page = result(kakao(() -> STZKakao.requestReachInvitableFriends(0, 10)));
        assertEquals(1, page.getInt("totalCount"));
        assertEquals("Cid", page.getJSONArray("invitableFriends").getJSONObject(0).getString("nickname"));
    }

    @Test
    public void recommendedFriendsCarryImpressionAndRecommendedFlag() throws Exception {
        login(false);
        JSONObject friend = result(kakao(() -> STZKakao.requestRecommendedInvitableFriends(0, 10)))
                .getJSONArray("recommendedInvitableFriends").getJSONObject(0);
        assertEquals("imp-1", friend.getString("impressionId"));
        assertTrue(friend.getBoolean("recommended"));
    }

    @Test
    public void multiChatListListsTheRooms() throws Exception {
        login(false);
        // Rooms keep the order they were added, so index 1 is the second room.
        JSONObject list = result(kakao(() -> STZKakao.requestMultiChatList(0, 10)));
        assertEquals(2, list.getInt("totalCount"));
        assertEquals("Family", list.getJSONArray("chatList").getJSONObject(1).getString("title"));
    }

    @Test
    public void gameMessageReachesAListedFriendByServiceUserId() throws Exception {
        login(false);
        // The friend list is fetched first, and sends then find the receiver among the listed
        // friends.
        kakao(() -> STZKakao.requestRegisteredFriends(0, 10));
        // 7001 matches the first listed friend, whose UUID is recorded as the receiver, while 9999
        // matches no one and gives NOT_REGISTERED_USER_CODE.
        assertEquals(1, result(kakao(() -> STZKakao.requestSendGameMessage("T1", "7001", ARGS))).getInt("success"));
        assertEquals("uuid-a", ((FriendInfo) KakaoTalkService.sentMessages.get(0).receiver).getUUID());
        assertEquals(ARGS, KakaoTalkService.sentMessages.get(0).args);
        assertEquals(error(ErrorCode.NOT_REGISTERED_USER_CODE, "Not a friend"),
                kakao(() -> STZKakao.requestSendGameMessage("T1", "9999", ARGS)));
    }

    @Test
    public void inviteMessageFindsFriendsByUuidOnlyWhenServiceUserIdIsZero() throws Exception {
        login(false);
        // The invitable friend has service user id 0, yet a game message to "0" is refused.
        // Invites look the friend up by UUID instead, and an unknown UUID gives INVALID_PARAM_CODE
        // rather than NOT_REGISTERED_USER_CODE.
        kakao(() -> STZKakao.requestInvitableFriends(0, 10));
        assertEquals(error(ErrorCode.NOT_REGISTERED_USER_CODE, "Not a friend"),
                kakao(() -> STZKakao.requestSendGameMessage("T2", "0", ARGS)));
        assertEquals(1, result(kakao(() -> STZKakao.requestSendInviteMessage("T2", "uuid-c", ARGS))).getInt("success"));
        assertEquals("T2", KakaoTalkService.sentMessages.get(0).templateId);
        assertEquals(error(ErrorCode.INVALID_PARAM_CODE, "Not a friend"),
                kakao(() -> STZKakao.requestSendInviteMessage("T2", "uuid-x", ARGS)));
    }

    @Test
    public void recommendedInviteReachesARecommendedFriend() throws Exception {
        login(false);
        // Recommended invites only reach the recommended list, so uuid-c, which is invitable but
        // not recommended, is refused.
        kakao(() -> STZKakao.requestRecommendedInvitableFriends(0, 10));
        assertEquals(1, result(kakao(() -> STZKakao.requestSendRecommendedInviteMessage("T3", "uuid-r", ARGS))).getInt("success"));
        assertEquals(error(ErrorCode.INVALID_PARAM_CODE, "Not a friend"),
                kakao(() -> STZKakao.requestSendRecommendedInviteMessage("T3", "uuid-c", ARGS)));
    }

    @Test
    public void multiChatMessageReachesAListedRoom() throws Exception {
        login(false);
        kakao(() -> STZKakao.requestMultiChatList(0, 10));
        // Room 302 is among the listed rooms and is recorded as the receiver, while 303 is not
        // listed and is refused.
        assertEquals(1, result(kakao(() -> STZKakao.requestSendMultiChatMessage("T4", 302L, ARGS))).getInt("success"));
        assertEquals(302, ((ChatInfo) KakaoTalkService.sentMessages.get(0).receiver).getChatId());
        assertEquals(error(ErrorCode.INVALID_PARAM_CODE, "Not a chat room"),
                kakao(() -> STZKakao.requestSendMultiChatMessage("T4", 303L, ARGS)));
    }

    @Test
    public void storyPostSucceedsForAStoryUser() throws Exception {
        login(false);
        // The story text is sent under the "customText" argument.
        assertEquals(1, result(kakao(() -> STZKakao.requestPostStory("T5", "hello"))).getInt("success"));
        assertEquals("hello", KakaoTalkService.sentMessages.get(0).args.get("customText"));
    }

    @Test
    public void imageMessageNeedsTheDrawable() throws Exception {
        login(false);
        kakao(() -> STZKakao.requestRegisteredFriends(0, 10));
        // The image is looked up by drawable name: "icon" resolves, and "nope" gives
        // INTERNAL_ERROR_CODE with the name in the message.
        assertEquals(1, result(kakao(() -> STZKakao.requestSendImageMessage(activity, "icon", "T6", "7002", ARGS))).getInt("success"));
        assertEquals(error(ErrorCode.INTERNAL_ERROR_CODE, "Could not find image: nope"),
                kakao(() -> STZKakao.requestSendImageMessage(activity, "nope", "T6", "7002", ARGS)));
    }

    @Test
    public void plusFriendAndWithGameViewsOpenOnlyWithASession() throws Exception {
        login(false);
        // With an open session STZLog records nothing for either view. After the session is
        // closed, the first logged line is an ErrorResult with the session-closed code.
        kakao(STZKakao::showPlusFriend);
        kakao(STZKakao::showWithGame);
        assertTrue(logs(STZLog.TAG).isEmpty());
        Session.getCurrentSession().close();
        kakao(STZKakao::showWithGame);
        assertTrue(logs(STZLog.TAG).get(0).startsWith("ErrorResult{errorCode=" + ErrorCode.SESSION_CLOSED_CODE.getErrorCode()));
    }

    @Test
    public void requestMeDeliversTheProfile() throws Exception {
        login(false);
        // requestMe answers the profile under "me", together with the access token.
        JSONObject me = result(kakao(STZKakao::requestMe));
        assertEquals("uuid-me", me.getJSONObject("me").getString("uuid"));
        assertTrue(me.has("accessToken"));
    }

    @Test
    public void membershipAgreementViewAnswersSuccess() throws Exception {
        login(false);
        assertEquals("OnResponseComplete {\"code\":0,\"result\":{\"success\":1}}",
                kakao(() -> STZKakao.showMembershipAgreementView(activity)));
    }

    @Test
    public void sessionRulesAndANonTalkUserLogin() throws Exception {
        // A friends request before any login gets the session-closed error.
        assertEquals(error(ErrorCode.SESSION_CLOSED_CODE, "session closed"),
                kakao(() -> STZKakao.requestRegisteredFriends(0, 10)));
        // Without a talk profile, login still succeeds but isTalkUser becomes "false".
        GameAPI.talkProfile = null;
        assertEquals("false", login(false).getString("isTalkUser"));
        // With no account and a closed session, login fails with code 0 and the message "no
        // account".
        UserManagement.account = null;
        Session.getCurrentSession().close();
        assertEquals("OnResponseError {\"code\":0,\"error\":{\"code\":0,\"message\":\"no account\"}}",
                kakao(() -> STZKakao.requestLogin(activity, false)));
    }
}
