/*
 * Returns the repository's last message number plus one as the history offset, or -1 when the
 * lookup throws.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.repository.message.MessageRepository
import io.reactivex.Single

class GetHistoryOffsetMessageUseCaseImpl(val repository: MessageRepository) :
    GetOffsetMessageUseCase {

    override fun execute(input: String): Single<Int> {
        // blockingGet runs the lookup and blocks the calling thread when execute is called, not on
        // subscription.
        val offset = try {
            repository.getLastMessageNo(input).blockingGet() + 1
        } catch (e: Throwable) {
            //取得に失敗した場合は既定値を使用する
            -1
        }
        return Single.just(offset)
    }
}
