/*
 * Builds a Kodein module that supplies the community search list presenter for one search word. It
 * uses the search use case bound in the imported useCaseModule().
 */
package com.abc.kamacho.di.module.presenter.community

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.domain.usecase.community.GetCommunitySearchListUseCase
import com.abc.kamacho.presentation.presenter.community.CommunitySearchListPresenter
import com.abc.kamacho.presentation.presenter.community.CommunitySearchListPresenterImpl
import com.abc.kamacho.presentation.view.view.CommunitySearchListView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * コミュニティ検索リスト向けのpresenterを提供するモジュール
 * @param context コンテキスト
 * @param view コミュニティ検索リストビュー
 * @param word 検索ワード
 */
fun communitySearchListPresenterModule(context: Context, view: CommunitySearchListView, word: String) =
        Kodein.Module {
            import(useCaseModule())
            // The singleton keeps the word that was given when this module was built. A new search
            // term needs a new module.
            bind<CommunitySearchListPresenter>() with singleton {
                // instance<GetCommunitySearchListUseCase>() is resolved only when the presenter is
                // first created, from the bindings that useCaseModule() contributes.
                CommunitySearchListPresenterImpl(
                        context,
                        view,
                        word,
                        instance<GetCommunitySearchListUseCase>()
                )
            }
        }
