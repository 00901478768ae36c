/*
 * Acts as a Kodein provider function that builds ProfileEditUseCaseImpl.
 */
package com.abc.kamacho.di.module.usecase

import com.abc.kamacho.domain.usecase.profile.ProfileEditUseCaseImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object ProfileEditUseCaseProvider : (NoArgBindingKodein) -> ProfileEditUseCaseImpl {
    /**
     * The single dependency comes from ctx.instance(), which is typed by the constructor
     * parameter, so a matching binding must exist.
     */
    override fun invoke(ctx: NoArgBindingKodein): ProfileEditUseCaseImpl =
        ProfileEditUseCaseImpl(ctx.instance())
}
