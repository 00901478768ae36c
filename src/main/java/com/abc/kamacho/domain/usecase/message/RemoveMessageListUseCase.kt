/*
 * Declares the use case that deletes the messages for a string key.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.usecase.UseCase
import io.reactivex.Completable

interface RemoveMessageListUseCase : UseCase<String, Completable>
