/*
 * Creates a GetCommunityTopListUseCaseImpl wired to the CommunityRepository resolved from Kodein;
 * the suppressions let the file call Kodein members that are not normally visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.community.CommunityRepository
import com.abc.kamacho.domain.usecase.community.GetCommunityTopListUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetCommunityTopListUseCaseProvider : (NoArgBindingKodein) -> GetCommunityTopListUseCaseImpl {
    /**
     * The anonymous TypeReference subclass keeps the generic type at runtime, and the null tag
     * selects the untagged binding.
     */
    override fun invoke(k: NoArgBindingKodein): GetCommunityTopListUseCaseImpl = GetCommunityTopListUseCaseImpl(
k.kodein.Instance(object : TypeReference<CommunityRepository>() {}, null)) // For curious minds: this line is equivalent to k.instance()
}
