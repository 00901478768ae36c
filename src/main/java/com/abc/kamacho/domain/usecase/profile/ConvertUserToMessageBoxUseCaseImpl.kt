/*
 * Builds a message-box entry from a user's profile fields in memory, with no repository or I/O
 * involved.
 */
package com.abc.kamacho.domain.usecase.profile

import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.domain.model.profile.UserModel
import com.abc.kamacho.domain.value.MessageTypeValue
import com.abc.kamacho.domain.value.TimeValue

class ConvertUserToMessageBoxUseCaseImpl : ConvertUserToMessageBoxUseCase {

    override fun execute(input: UserModel): MessageBoxModel = with(input) {
        // A null roomId becomes an empty string, and the remaining arguments are fixed at 0,
        // MessageTypeValue.Unknown, an empty string and TimeValue(0L).
        MessageBoxModel(roomId.orEmpty(), iconUrl, name, age, userNo, 0, MessageTypeValue.Unknown, "", TimeValue(0L))
    }
}
