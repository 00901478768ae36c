/*
 * Builds a Kodein module that binds the push-setting presenter to the given context and view,
 * importing the use-case module so its other five dependencies can be looked up in the same
 * container.
 */
package com.abc.kamacho.di.module.presenter.setting

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.setting.SettingPushPresenter
import com.abc.kamacho.presentation.presenter.setting.SettingPushPresenterImpl
import com.abc.kamacho.presentation.view.view.SettingPushView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun settingPushPresenterModule(context: Context, view: SettingPushView) = Kodein.Module {
    import(useCaseModule())
    bind<SettingPushPresenter>() with singleton {
        // Each instance() takes its type from the constructor parameter at that position; the
        // presenter is built once per container, when first requested.
        SettingPushPresenterImpl(
                context,
                view,
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
        )
    }
}
