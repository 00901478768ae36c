/*
 * Gets the notice list by passing the parameter straight to NoticeRepository.getNoticeList.
 */
package com.abc.kamacho.domain.usecase.notice

import com.abc.kamacho.data.entity.param.NoticeListParam
import com.abc.kamacho.domain.model.notice.NoticeListModel
import com.abc.kamacho.domain.repository.notice.NoticeRepository

import io.reactivex.Single

class GetNoticeListUseCaseImpl(val repository: NoticeRepository) : GetNoticeListUseCase {

    /**
     * No mapping is done here, so the repository's Single reaches the caller as it is, with its
     * success value or error.
     */
    override fun execute(input: NoticeListParam): Single<NoticeListModel> = repository.getNoticeList(input)
}
