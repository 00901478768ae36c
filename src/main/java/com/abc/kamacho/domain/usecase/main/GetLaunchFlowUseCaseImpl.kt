/*
 * Chooses the launch flow by testing conditions in a fixed priority order. Straight login comes
 * first, then the unfinished greeting-list tutorial, then an interstitial ad allowed by the last
 * shown time. When none of these applies, the result is None.
 */
package com.abc.kamacho.domain.usecase.main

import android.content.Context
import com.abc.kamacho.domain.model.ad.AdModel
import com.abc.kamacho.domain.repository.ad.AdRepository
import com.abc.kamacho.domain.repository.tutorial.TutorialRepository
import com.abc.kamacho.domain.value.LaunchFlowValue
import com.abc.kamacho.util.StraightLoginUtils

class GetLaunchFlowUseCaseImpl(
    private val context: Context,
    private val repository: AdRepository,
    private val tutorialRepository: TutorialRepository
) : GetLaunchFlowUseCase {

    /**
     * The when stops at the first true branch, so reordering the branches changes which flow a
     * user gets when several conditions hold.
     */
    override fun execute(input: Unit): LaunchFlowValue =
        when {
            //ストレートログインが有効な場合はストレートログイン
            StraightLoginUtils.straightLogin(context) ->
                LaunchFlowValue.Staraight

            //region 挨拶リストのチュートリアルを表示するかどうかの確認を行う
            //未実施の場合は遷移先に指定する
            !tutorialRepository.isFinishedGreetingList() ->
                LaunchFlowValue.GreetingListTutorial
            //endregion

            //region 広告を表示するかどうかの確認を行う
            //広告を表示する場合は遷移先に指定する
            AdModel().canShowInterstitialAd(
                repository.lastShownInterstitialTime
            ) ->
                LaunchFlowValue.Interstitial
            //endregion

            else -> LaunchFlowValue.None
        }
}
