package com.abc.kamacho.domain.model.community

import com.abc.kamacho.domain.value.CommunityCategoryValue
import com.abc.kamacho.domain.value.TimeValue

import java.io.Serializable

/**
 * 커뮤니티
 */
class CommunityModel (
    val no:Int,						//커뮤니티 번호
    val name:String,					//커뮤니티 이름
    val iconUrl:String,				//커뮤니티 아이콘
    val category: CommunityCategoryValue,	//커뮤니티 카테고리
    var memberCount:Int,			//커뮤니티 멤버수
    val time: TimeValue,				//커뮤니티 생성시간
    val updateTime: TimeValue,			//커뮤니티 메시지 업데이트시간
    var isJoined:Boolean					//커뮤니티 가입여부 true 가입 중 false 미가입
): Serializable
