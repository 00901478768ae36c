/*
 * Creates a Kodein module that binds the my-page presenter interface to MyPagePresenterImpl, built
 * from the given context and views plus nine further dependencies resolved by type from the
 * container, which also gets useCaseModule's bindings.
 */
package com.abc.kamacho.di.module.presenter.mypage

import android.content.Context
import android.view.View

import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.presentation.presenter.mypage.MyPagePresenter
import com.abc.kamacho.presentation.presenter.mypage.MyPagePresenterImpl
import com.abc.kamacho.presentation.view.view.MyPageView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

fun mypagePresenterModule(context: Context, view: MyPageView, mainView: View) = Kodein.Module {
    import(useCaseModule())
    bind<MyPagePresenter>() with singleton {
        // Each instance() is resolved from the type of the matching constructor parameter, so the
        // parameter list here must follow the constructor's order.
        MyPagePresenterImpl(context, view, mainView, instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance())
    }
}
