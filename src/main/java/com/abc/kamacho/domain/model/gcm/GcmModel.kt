package com.abc.kamacho.domain.model.gcm

import java.io.Serializable

/**
 * Every number defaults to -1 when omitted, so unset fields read as -1.
 */
class GcmModel(
        val nid: Int = -1,				// 공지 번호
        val userNo: Int = -1,			// 유저번호
        val communityNo: Int = -1,		// 접속된 커뮤니티 번호
        val parent: Int = -1,			// 이벤트 구분 번호
        val messageNo: Int = -1		// 메시지번호
) : Serializable
