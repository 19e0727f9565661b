/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.game;

public class InvitableFriendContext extends PageContext {
    private InvitableFriendContext(int offset, int limit) {
        super(offset, limit);
    }

    public static InvitableFriendContext createContext(int offset, int limit) {
        return new InvitableFriendContext(offset, limit);
    }
}
