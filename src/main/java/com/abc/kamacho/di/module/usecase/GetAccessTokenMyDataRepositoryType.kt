/*
 * Type token for MyDataRepository, read by Kodein when GetAccessTokenUseCaseBinding resolves its
 * repository.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.mydata.MyDataRepository
import com.github.salomonbrys.kodein.TypeReference

class GetAccessTokenMyDataRepositoryType : TypeReference<MyDataRepository>()
