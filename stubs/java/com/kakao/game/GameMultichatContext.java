/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.game;

import com.kakao.kakaotalk.ChatFilterBuilder;

public class GameMultichatContext extends PageContext {
    private GameMultichatContext(int offset, int limit) {
        super(offset, limit);
    }

    /**
     * Ignores the filter, which the SDK applies.
     */
    public static GameMultichatContext createContext(ChatFilterBuilder filter, int offset, int limit) {
        return new GameMultichatContext(offset, limit);
    }
}
