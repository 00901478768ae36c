/*
 * Maps a message list response to a root model holding the converted messages together with the
 * community number from the response.
 */
package com.abc.kamacho.data.entity.mapper.community

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.response.CommunityMessageListEntity
import com.abc.kamacho.domain.model.community.CommunityMessageListModel
import com.abc.kamacho.domain.model.community.CommunityMessageListRootModel

class CommunityMessageListMapper : EntityMapper<CommunityMessageListEntity, CommunityMessageListRootModel> {

    override fun map(source: CommunityMessageListEntity): CommunityMessageListRootModel {

        // Creates a fresh message mapper on each call, so no mapper state carries over between
        // calls.
        val mapper = CommunityMessageMapper()
        val messageList = CommunityMessageListModel()

        source.messages.map { mapper.map(it) }.let {
            messageList.addAll(it)
        }
        return CommunityMessageListRootModel(
            messageList = messageList,
            communityNo = source.communityNo
        )
    }
}
