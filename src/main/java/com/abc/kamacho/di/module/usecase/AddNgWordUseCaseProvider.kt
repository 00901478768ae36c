/*
 * Creates an AddNgWordUseCaseImpl wired to the NgWordRepository resolved from Kodein, in the shape
 * of a function that a binding can call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.repository.ngword.NgWordRepository
import com.abc.kamacho.domain.usecase.ngword.AddNgWordUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object AddNgWordUseCaseProvider : (NoArgBindingKodein) -> AddNgWordUseCaseImpl {
    /**
     * The anonymous TypeReference keeps the full type at runtime, and the null tag picks the
     * untagged binding.
     */
    override fun invoke(k: NoArgBindingKodein): AddNgWordUseCaseImpl = AddNgWordUseCaseImpl(
k.kodein.Instance(object : TypeReference<NgWordRepository>() {}, null)) // For curious minds: this line is equivalent to k.instance()
}
