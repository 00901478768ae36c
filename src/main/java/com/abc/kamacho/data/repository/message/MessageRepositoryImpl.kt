/*
 * Combines the remote MessageApi with the local MessageDb for message lists. Fetching and sending
 * each wrap nested RxJava subscriptions inside Single.create, with the API or database call
 * running on a new thread. Each fetched or sent MessageListRootModel is written with
 * addMessageList, and the same model is emitted to the caller only inside that write's completion
 * callback. The remaining methods forward straight to the database.
 */
package com.abc.kamacho.data.repository.message

import com.abc.kamacho.data.datasource.api.message.MessageApi
import com.abc.kamacho.data.datasource.db.message.MessageDb
import com.abc.kamacho.data.entity.param.MessageParam
import com.abc.kamacho.data.entity.param.MessageSendParam
import com.abc.kamacho.domain.model.message.MessageListRootModel
import com.abc.kamacho.domain.model.message.MessageModel
import com.abc.kamacho.domain.repository.message.MessageRepository
import com.abc.kamacho.domain.value.MessageDirectionValue

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class MessageRepositoryImpl(
    val api: MessageApi,
    val db: MessageDb
) : MessageRepository {

    /**
     * The direction field picks the source. Requests for newer messages go to the API. Other
     * directions read the database first and fall back to the API when the database returns an
     * empty list.
     */
    override fun getMessageList(param: MessageParam): Single<MessageListRootModel> {
        return Single.create { emitter ->
            if (param.direction == MessageDirectionValue.New.ordinal) {
                api.getMessageList(param)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : DisposableSingleObserver<MessageListRootModel>() {
                        override fun onSuccess(model: MessageListRootModel) {
                            // Emitting inside the write's success callback stores the list before
                            // the caller receives it. A failed write reaches the caller as an
                            // error instead of the fetched model.
                            db.addMessageList(model).subscribe({ emitter.onSuccess(model) }, { emitter.onError(it) })
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }
                    })
            } else {
                // DB から取得し、データが無ければ Api から取得して、結果を DB に追加する
                db.getMessageList(param)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : DisposableSingleObserver<MessageListRootModel>() {
                        override fun onSuccess(model: MessageListRootModel) {
                            // An empty messageList from the database counts as nothing stored for
                            // this param. It triggers the API request with the same unchanged
                            // param.
                            if (model.messageList.isEmpty()) {
                                api.getMessageList(param)
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(object : DisposableSingleObserver<MessageListRootModel>() {
                                        override fun onSuccess(model: MessageListRootModel) {
                                            db.addMessageList(model).subscribe { emitter.onSuccess(model) }
                                        }

                                        override fun onError(e: Throwable) {
                                            emitter.onError(e)
                                        }
                                    })
                            } else {
                                // Rows found in the database go through addMessageList again
                                // before being emitted, so this path also waits for a write to
                                // complete.
                                run {
                                    db.addMessageList(model)
                                        .subscribe { emitter.onSuccess(model) }
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }
                    })
            }
        }
    }

    override fun sendMessage(param: MessageSendParam): Single<MessageListRootModel> {
        return Single.create { emitter ->
            if (param.roomId.isNullOrEmpty()) {
                api.sendDirect(param)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : DisposableSingleObserver<MessageListRootModel>() {
                        override fun onSuccess(model: MessageListRootModel) {
                            db.addMessageList(model).subscribe { emitter.onSuccess(model) }
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }
                    })
            } else {
                api.sendMessage(param)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(object : DisposableSingleObserver<MessageListRootModel>() {
                        override fun onSuccess(model: MessageListRootModel) {
                            db.addMessageList(model).subscribe { emitter.onSuccess(model) }
                        }

                        override fun onError(e: Throwable) {
                            emitter.onError(e)
                        }
                    })
            }
        }
    }

    override fun addMessageItem(model: MessageModel): Completable = db.addMessageItem(model)
    override fun addMessageList(listModel: MessageListRootModel): Completable = db.addMessageList(listModel)
    override fun removeMessageItem(model: MessageModel): Completable = db.removeMessageItem(model)
    override fun removeMessageItem(messageNo: Int): Completable = db.removeMessageItem(messageNo)
    override fun removeMessageList(roomId: String): Completable = db.removeMessageList(roomId)
    /**
     * The first and last message numbers for a room come only from the local database, so they
     * reflect what earlier fetches and sends have written there.
     */
    override fun getFirstMessageNo(roomId: String): Single<Int> = db.getFirstMessageNo(roomId)
    override fun getLastMessageNo(roomId: String): Single<Int> = db.getLastMessageNo(roomId)
}
