/*
 * Fetches the message box list by a POST through the private Retrofit interface and converts the
 * MessageBoxListEntity to MessageBoxListModel with a mapper held by the client.
 */
package com.abc.kamacho.data.datasource.api.message

import android.content.Context

import com.abc.kamacho.data.entity.mapper.message.MessageBoxListMapper
import com.abc.kamacho.data.entity.response.MessageBoxListEntity
import com.abc.kamacho.data.net.BaseApi
import com.abc.kamacho.domain.model.message.MessageBoxListModel

import io.reactivex.Single

import retrofit2.http.POST

class MessageBoxApiClient(context: Context): BaseApi(), MessageBoxApi {

    private val messageBoxListMapper = MessageBoxListMapper()

    init {
        this.mContext = context
    }

    private interface Api {

        /**
         * Takes no parameters, so the POST carries an empty body.
         */
        @POST("messagebox")
        fun messagebox(): Single<MessageBoxListEntity>
    }

    /**
     * メッセージボックス一覧を取得します。
     */
    override fun getMessageBoxList(): Single<MessageBoxListModel> {
        return createObservableService(Api::class.java)
                .messagebox()
                .map {
                    messageBoxListMapper.map(it)
                }
    }
}
