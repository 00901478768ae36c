/*
 * A Kodein factory function that builds a GetLaunchFlowUseCaseImpl from three container lookups:
 * an Android Context, an AdRepository and a TutorialRepository.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.abc.kamacho.di.module.usecase

import android.content.Context
import com.abc.kamacho.domain.repository.ad.AdRepository
import com.abc.kamacho.domain.repository.tutorial.TutorialRepository
import com.abc.kamacho.domain.usecase.main.GetLaunchFlowUseCaseImpl
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object GetLaunchFlowUseCaseBinding : (NoArgBindingKodein) -> GetLaunchFlowUseCaseImpl {
    override fun invoke(receiver: NoArgBindingKodein): GetLaunchFlowUseCaseImpl {
        // Each lookup uses the untagged binding for its type (null tag), and the lookups run in
        // argument order; if any of the three types has no binding, the impl is never built.
        return GetLaunchFlowUseCaseImpl(
                receiver.kodein.Instance(object : TypeReference<Context>() {}, null),
                receiver.kodein.Instance(object : TypeReference<AdRepository>() {}, null),
                receiver.kodein.Instance(object : TypeReference<TutorialRepository>() {}, null)
        )
    }
}
