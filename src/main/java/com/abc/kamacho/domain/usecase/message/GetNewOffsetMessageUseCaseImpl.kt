/*
 * Returns the repository's last message number itself as the offset for new messages, or 0 when
 * the lookup throws; unlike the history variant, it adds no one.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.repository.message.MessageRepository
import io.reactivex.Single

class GetNewOffsetMessageUseCaseImpl(val repository: MessageRepository) :
    GetOffsetMessageUseCase {

    override fun execute(input: String): Single<Int> {
        val offset = try {
            repository.getLastMessageNo(input).blockingGet()
        } catch (e: Throwable) {
            //取得に失敗した場合は既定値を使用する
            0
        }
        return Single.just(offset)
    }
}
