/*
 * Type token capturing ProfileRepository so Kodein can resolve it by its full generic type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.profile.ProfileRepository
import com.github.salomonbrys.kodein.TypeReference

class ProfileRepositoryType : TypeReference<ProfileRepository>()
