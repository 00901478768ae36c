/*
 * Declares the notice-list use case, which takes a NoticeListParam and returns a Single emitting
 * one NoticeListModel.
 */
package com.abc.kamacho.domain.usecase.notice

import com.abc.kamacho.data.entity.param.NoticeListParam
import com.abc.kamacho.domain.model.notice.NoticeListModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface GetNoticeListUseCase : UseCase<NoticeListParam, Single<NoticeListModel>>
