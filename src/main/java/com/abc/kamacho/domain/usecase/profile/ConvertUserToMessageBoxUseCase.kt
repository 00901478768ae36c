/*
 * Declares a synchronous conversion from a UserModel to a MessageBoxModel that returns the value
 * itself, not a reactive type.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.domain.usecase.UseCase

interface ConvertUserToMessageBoxUseCase : UseCase<UserModel, MessageBoxModel>
