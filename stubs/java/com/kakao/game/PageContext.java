/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.game;

/** Which page of a list a request asks for. */
class PageContext {
    final int offset;
    final int limit;

    PageContext(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }
}
