/*
 * Contract for fetching the NG word list for an NgWordListParam, delivered as a Single of
 * NgWordListModel.
 */
package com.abc.kamacho.domain.usecase.ngword

import com.abc.kamacho.data.entity.param.NgWordListParam
import com.abc.kamacho.domain.model.ngword.NgWordListModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface GetNgWordListUseCase : UseCase<NgWordListParam, Single<NgWordListModel>>
