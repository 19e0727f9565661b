/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.kakaotalk;

/** Which chat rooms to list; the stand-in lists them all. */
public class ChatFilterBuilder {
}
