package com.abc.kamacho.domain.model.community

import com.abc.kamacho.domain.value.TimeValue

/**
 * 커뮤니티 접속 유저
 */
data class CommunityUserModel (
    val userNo:Int,					//유저번호
    val iconUrl: String,			//유저 프로필 이미지 URL
    val name:String,				//유저 닉네임
    val loginTime: TimeValue,		//로그인 한 시간
    val isDirectMessage:Boolean  	//나와의 1:1 대화 허용 여부
)
