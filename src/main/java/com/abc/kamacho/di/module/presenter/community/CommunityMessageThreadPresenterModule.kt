/*
 * Builds a Kodein module that supplies the presenter for one community message thread. It ties the
 * screen's context, view, community number and parent message number together with four use cases.
 * Those use cases come from the bindings that the imported useCaseModule() provides.
 */
package com.abc.kamacho.di.module.presenter.community

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.domain.usecase.community.GetCommunityUseCase
import com.abc.kamacho.domain.usecase.community.GetParentCommunityMessageListUseCase
import com.abc.kamacho.domain.usecase.community.SendCommunityMessageParentUseCase
import com.abc.kamacho.domain.usecase.community.SendLikeCommunityMessageUseCase
import com.abc.kamacho.presentation.presenter.community.CommunityMessageThreadPresenter
import com.abc.kamacho.presentation.presenter.community.CommunityMessageThreadPresenterImpl
import com.abc.kamacho.presentation.view.view.CommunityMessageThreadView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * コミュニティメッセージスレッド向けのpresenterを提供するモジュール
 * @param context コンテキスト
 * @param view コミュニティメッセージスレッドビュー
 * @param parent メッセージ親番号
 * @param communityNo コミュニティ番号
 */
fun communityMessageThreadPresenterModule(context: Context, view: CommunityMessageThreadView, communityNo: Int, parent: Int) =
        Kodein.Module {
            import(useCaseModule())
            // Kodein creates the singleton the first time it is asked for, then returns that same
            // presenter from this container. Its community and parent numbers are fixed when the
            // module is built, so a different thread needs a new module.
            bind<CommunityMessageThreadPresenter>() with singleton {
                // communityNo is passed before parent, the same order as this function's
                // parameters. Both are Int, so swapping them would still compile but would mix up
                // the two numbers.
                CommunityMessageThreadPresenterImpl(
                        context,
                        view,
                        communityNo,
                        parent,
                        instance<GetCommunityUseCase>(),
                        instance<GetParentCommunityMessageListUseCase>(),
                        instance<SendCommunityMessageParentUseCase>(),
                        instance<SendLikeCommunityMessageUseCase>()
                )
            }
        }
