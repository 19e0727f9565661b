/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.game;

public class ReachInvitableFriendContext extends PageContext {
    private ReachInvitableFriendContext(int offset, int limit) {
        super(offset, limit);
    }

    public static ReachInvitableFriendContext createContext(int offset, int limit) {
        return new ReachInvitableFriendContext(offset, limit);
    }
}
