/*
 * Type token for MessageRepository; Kodein reads the captured generic argument to find the
 * matching binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.message.MessageRepository
import com.github.salomonbrys.kodein.TypeReference

class GetHistoryOffsetMessageRepositoryType : TypeReference<MessageRepository>()
