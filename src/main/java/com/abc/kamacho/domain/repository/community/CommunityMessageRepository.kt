/*
 * Declares community message operations as RxJava Singles, so each call emits exactly one result
 * or an error. Sending a message, sending a parent message and both list fetches all yield the
 * same root list model, so a caller can treat a send's reply like a fresh list. Likes report a
 * Boolean, and the like list has its own user-list model.
 */
package com.abc.kamacho.domain.repository.community

import com.abc.kamacho.data.entity.param.CommunityLikeListParam
import com.abc.kamacho.data.entity.param.CommunityMessageLikeParam
import com.abc.kamacho.data.entity.param.CommunityMessageParam
import com.abc.kamacho.data.entity.param.CommunityMessageSendParam
import com.abc.kamacho.data.entity.param.ParentCommunityMessageParam
import com.abc.kamacho.domain.model.community.CommunityLikeUserListModel
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel
import com.abc.kamacho.domain.model.community.CommunityMessageModel

import io.reactivex.Single

interface CommunityMessageRepository {
    fun sendMessage(param: CommunityMessageSendParam): Single<CommunityMessageListRootModel>

    fun sendParentMessage(param: CommunityMessageSendParam): Single<CommunityMessageListRootModel>

    fun getMessageList(param: CommunityMessageParam): Single<CommunityMessageListRootModel>

    fun getParentMessageList(param: ParentCommunityMessageParam): Single<CommunityMessageListRootModel>

    fun sendLike(param: CommunityMessageLikeParam): Single<Boolean>

    /**
     * Takes a bare message number, unlike the other methods here, which take param objects.
     */
    fun getItem(messageNo:Int):Single<CommunityMessageModel>

    fun getLikeList(param: CommunityLikeListParam):Single<CommunityLikeUserListModel>

}
