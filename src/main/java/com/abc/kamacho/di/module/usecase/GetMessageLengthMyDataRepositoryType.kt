/*
 * Type token for MyDataRepository, used as the first lookup in GetMessageLengthUseCaseBinding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.mydata.MyDataRepository
import com.github.salomonbrys.kodein.TypeReference

class GetMessageLengthMyDataRepositoryType : TypeReference<MyDataRepository>()
