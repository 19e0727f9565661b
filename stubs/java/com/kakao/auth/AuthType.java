/* Part of the Kakao SDK stand-in (see com.kakao.auth.Session). */
package com.kakao.auth;

public enum AuthType { KAKAO_TALK }
