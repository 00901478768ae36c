/*
 * Wraps CommunityMessageApi calls for the CommunityMessageRepository interface by turning each
 * Single from the API into a domain model with one of three mapper instances. Nothing is cached or
 * stored here, so every call goes to the API. Errors from the API Single pass through map
 * unchanged to the subscriber.
 */
package com.abc.kamacho.data.repository.community

import com.abc.kamacho.data.datasource.api.community.CommunityMessageApi
import com.abc.kamacho.data.entity.mapper.community.CommunityLikeUserListMapper
import com.abc.kamacho.data.entity.mapper.community.CommunityMessageListMapper
import com.abc.kamacho.data.entity.mapper.community.CommunityMessageMapper
import com.abc.kamacho.data.entity.param.CommunityLikeListParam
import com.abc.kamacho.data.entity.param.CommunityMessageLikeParam
import com.abc.kamacho.data.entity.param.CommunityMessageParam
import com.abc.kamacho.data.entity.param.CommunityMessageSendParam
import com.abc.kamacho.data.entity.param.ParentCommunityMessageParam
import com.abc.kamacho.domain.model.community.CommunityLikeUserListModel
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel
import com.abc.kamacho.domain.repository.community.CommunityMessageRepository

import io.reactivex.Single

class CommunityMessageRepositoryImpl(val api: CommunityMessageApi) : CommunityMessageRepository {

    /**
     * The mappers are created once per repository and reused on every call.
     */
    private val messageMapper = CommunityMessageMapper()
    private val messageListMapper = CommunityMessageListMapper()
    private val userListMapper = CommunityLikeUserListMapper()

    override fun getItem(messageNo: Int): Single<CommunityMessageModel> {
        return api.getItem(messageNo).map(messageMapper::map)
    }

    /**
     * Plain and parent listings and both send calls share messageListMapper, so all four yield the
     * same CommunityMessageListRootModel shape.
     */
    override fun getMessageList(param: CommunityMessageParam): Single<CommunityMessageListRootModel> {
        return api.getMessageList(param).map(messageListMapper::map)
    }

    override fun getParentMessageList(param: ParentCommunityMessageParam): Single<CommunityMessageListRootModel> {
        return api.getParentMessageList(param).map(messageListMapper::map)
    }

    /**
     * Sending yields a mapped message list built from the API response, not a single message
     * model.
     */
    override fun sendMessage(param: CommunityMessageSendParam): Single<CommunityMessageListRootModel> {
        return api.sendMessage(param).map(messageListMapper::map)
    }

    override fun sendParentMessage(param: CommunityMessageSendParam): Single<CommunityMessageListRootModel> {
        return api.sendParentMessage(param).map(messageListMapper::map)
    }

    /**
     * Only the isLiked flag of the response is kept, and any other fields it carries are dropped.
     */
    override fun sendLike(param: CommunityMessageLikeParam): Single<Boolean> {
        return api.sendLike(param).map { t -> t.isLiked }
    }

    /**
     * userListMapper is used only here, and this is the one call that yields users rather than
     * messages.
     */
    override fun getLikeList(param: CommunityLikeListParam): Single<CommunityLikeUserListModel> {
        return api.getLikeList(param).map(userListMapper::map)
    }
}
