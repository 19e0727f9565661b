/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.game;

public class RegisteredFriendContext extends PageContext {
    private RegisteredFriendContext(int offset, int limit) {
        super(offset, limit);
    }

    public static RegisteredFriendContext createContext(int offset, int limit) {
        return new RegisteredFriendContext(offset, limit);
    }
}
