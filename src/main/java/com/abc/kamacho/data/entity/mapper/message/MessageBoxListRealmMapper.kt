/*
 * Converts stored Realm message boxes to the domain list model and back. Each element goes through
 * one shared MessageBoxRealmMapper, so reading and writing follow the same per-field rules.
 */
package com.abc.kamacho.data.entity.mapper.message

import com.abc.kamacho.data.entity.mapper.EntityMapper
import com.abc.kamacho.data.entity.mapper.ReverseEntityMapper
import com.abc.kamacho.data.entity.realm.MessageBoxRealm
import com.abc.kamacho.domain.model.message.MessageBoxListModel

import io.realm.RealmList
import io.realm.RealmResults

class MessageBoxListRealmMapper : EntityMapper<RealmResults<MessageBoxRealm>, MessageBoxListModel>, ReverseEntityMapper<RealmList<MessageBoxRealm>, MessageBoxListModel> {

    private val messageBoxMapper = MessageBoxRealmMapper()

    override fun map(source: RealmResults<MessageBoxRealm>): MessageBoxListModel {
        return MessageBoxListModel().apply {
            addAll(source.map { messageBoxMapper.map(it) })
        }
    }

    override fun reverse(dst: MessageBoxListModel): RealmList<MessageBoxRealm> {
        return RealmList<MessageBoxRealm>().apply {
            // mapTo appends each converted element to the new RealmList, so the stored order
            // matches the model order.
            dst.mapTo(this) { messageBoxMapper.reverse(it) }
        }
    }
}
