package com.abc.kamacho.data.datasource.api.community

import com.abc.kamacho.data.entity.param.CommunityLikeListParam
import com.abc.kamacho.data.entity.param.CommunityMessageLikeParam
import com.abc.kamacho.data.entity.param.CommunityMessageParam
import com.abc.kamacho.data.entity.param.CommunityMessageSendParam
import com.abc.kamacho.data.entity.param.ParentCommunityMessageParam
import com.abc.kamacho.data.entity.response.CommunityLikeUserListEntity
import com.abc.kamacho.data.entity.response.CommunityMessageEntity
import com.abc.kamacho.data.entity.response.CommunityMessageLikeEntity
import com.abc.kamacho.data.entity.response.CommunityMessageListEntity
import io.reactivex.Single

/**
 * Message calls for communities. Unlike CommunityApi, these return raw response entities and do no
 * mapping to domain models. Both send calls take the same CommunityMessageSendParam and answer
 * with a CommunityMessageListEntity rather than the single sent message. The two send calls differ
 * only in endpoint.
 */
interface CommunityMessageApi {

    /**
     * 커뮤니티 메세지 정보
     * @param messageNo 메세지 번호
     */
    fun getItem(messageNo: Int) : Single<CommunityMessageEntity>

    /**
     * 커뮤니티 메세지 리스트
     * @param param CommunityMessageParam
     */
    fun getMessageList(param: CommunityMessageParam) : Single<CommunityMessageListEntity>

    /**
     * 커뮤니티 메세지 리스트(parent)
     * @param param ParentCommunityMessageParam
     */
    fun getParentMessageList(param: ParentCommunityMessageParam) : Single<CommunityMessageListEntity>

    /**
     * 커뮤니티 메세지 작성
     * @param param CommunityMessageSendParam
     */
    fun sendMessage(param: CommunityMessageSendParam) : Single<CommunityMessageListEntity>

    /**
     * 커뮤니티 메세지 작성(parent)
     * @param param CommunityMessageSendParam
     */
    fun sendParentMessage(param: CommunityMessageSendParam) : Single<CommunityMessageListEntity>

    /**
     * 커뮤니티 메세지 좋아요
     * @param param CommunityMessageLikeParam
     */
    fun sendLike(param: CommunityMessageLikeParam) : Single<CommunityMessageLikeEntity>

    /**
     * 커뮤니티 메세지 좋아요 리스트
     * @param param CommunityLikeListParam
     */
    fun getLikeList(param: CommunityLikeListParam) : Single<CommunityLikeUserListEntity>
}
