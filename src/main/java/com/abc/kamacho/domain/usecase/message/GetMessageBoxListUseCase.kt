/*
 * Declares the use case that emits the message box list once, as a Single.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.message.MessageBoxListModel
import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Single

interface GetMessageBoxListUseCase : UseCase<Unit, Single<MessageBoxListModel>>
