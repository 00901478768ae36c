/*
 * Builds a Kodein module that provides the message screen's presenter. The module captures the
 * screen-specific values: the context, the view, the user number and an optional message box.
 * Every use case comes from the imported use-case module. A caller imports this module into its
 * own Kodein and then asks it for MessagePresenter.
 */
package com.abc.kamacho.di.module.presenter.message

import android.content.Context
import com.abc.kamacho.di.module.usecase.useCaseModule
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.presentation.presenter.message.MessagePresenter
import com.abc.kamacho.presentation.presenter.message.MessagePresenterImpl
import com.abc.kamacho.presentation.view.view.MessageView
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton

/**
 * Message画面のPresenterのmodule生成処理
 */
fun messagePresenterModule(context: Context, view: MessageView, userNo: Int, messageBox: MessageBoxModel?)
        = Kodein.Module {
    import(useCaseModule())
    // With singleton scope, the presenter is built on the first request and then reused by that
    // Kodein container. The captured view and context therefore stay referenced for as long as the
    // container does.
    bind<MessagePresenter>() with singleton {
        // The two offset use cases share one type; the tags pick the new and the history one.
        MessagePresenterImpl(
                context = context,
                view = view,
                userNo = userNo,
                messageBox = messageBox,
                getMessageListUseCase = instance(),
                sendMessageUseCase = instance(),
                getNewOffsetMessageUseCase = instance("GetNewOffsetMessageUseCase"),
                getHistoryOffsetMessageUseCase = instance("GetHistoryOffsetMessageUseCase"),
                readMessageUseCase = instance(),
                removeMessageBoxUseCase = instance(),
                getProfileUseCase = instance(),
                convertUserToMessageBoxUseCase = instance(),
                addFavoriteUseCase = instance(),
                sendBlockUseCase = instance(),
                sendReportUseCase = instance(),
                getMessageLengthUseCase = instance(),
                shouldShowMessageRulesUseCase = instance(),
                finishMessageRulesUseCase = instance(),
                getCustomGreetingTextUseCase = instance(),
                canGetCustomGreetingTextUseCase = instance(),
                shouldShowRewardMessageLengthUseCase = instance(),
                saveLastRewardMessageLengthTimeUseCase = instance(),
                getStringRemoteConfigUseCase = instance(),
                saveIncentiveMessageLength10UseCase = instance(),
                getMyDataUseCase = instance()
        )
    }
}
