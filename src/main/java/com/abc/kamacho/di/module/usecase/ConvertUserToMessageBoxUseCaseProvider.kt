/*
 * Builds a new ConvertUserToMessageBoxUseCaseImpl each time Kodein calls it as a binding function;
 * ctx is accepted but never read, since the constructor takes nothing.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.profile.ConvertUserToMessageBoxUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ConvertUserToMessageBoxUseCaseProvider : (NoArgBindingKodein) -> ConvertUserToMessageBoxUseCaseImpl {
    override fun invoke(ctx: NoArgBindingKodein): ConvertUserToMessageBoxUseCaseImpl =
        ConvertUserToMessageBoxUseCaseImpl()
}
