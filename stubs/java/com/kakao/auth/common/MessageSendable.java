/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.auth.common;

/** A receiver of a KakaoTalk message: a friend or a chat room. */
public interface MessageSendable {
}
