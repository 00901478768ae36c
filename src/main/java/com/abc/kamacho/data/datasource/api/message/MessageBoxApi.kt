/*
 * Declares a parameterless fetch of the message box list as a domain model.
 */
package com.abc.kamacho.data.datasource.api.message

import com.abc.kamacho.domain.model.message.MessageBoxListModel

import io.reactivex.Single

interface MessageBoxApi {

    /**
     * メッセージボックス一覧を取得します。
     */
    fun getMessageBoxList(): Single<MessageBoxListModel>
}
