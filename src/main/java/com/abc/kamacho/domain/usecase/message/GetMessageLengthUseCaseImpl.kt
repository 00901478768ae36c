/*
 * Computes the allowed message length from the reward ad check and two values in the user data
 * repository. When the reward check fails, the length is a flat 100.
 */
package com.abc.kamacho.domain.usecase.message

import com.abc.kamacho.domain.model.ad.AdModel
import com.abc.kamacho.domain.repository.ad.AdRepository
import com.abc.kamacho.domain.repository.mydata.MyDataRepository

class GetMessageLengthUseCaseImpl(
    private val myDataRepository: MyDataRepository,
    private val adRepository: AdRepository
) : GetMessageLengthUseCase {

    override fun execute(input: Unit): Int {
        val length: Int = when (
            AdModel().canShowRewardMessageLength(
                adRepository.lastRewardMessageLengthTime
            )
        ) {
            // Reward case: 50, plus 10 when incentiveMessageLength10 is set, plus 5 per straight
            // count above one after clamping the count to 1..7, so the result ranges from 50 to
            // 90; for example, a count of 9 clamps to 7, giving 50 + 30 = 80, or 90 with the
            // bonus.
            true -> {
                val incentiveMessageLength10 =
                    (if (myDataRepository.incentiveMessageLength10) 10 else 0)
                val staraightCount =
                    myDataRepository.staraightCount.let {
                        when {
                            it < 1 -> 1
                            it > 7 -> 7
                            else -> it
                        }
                    } - 1
                val constantLength = 50
                val calculatedLength = staraightCount * 5
                incentiveMessageLength10 + calculatedLength + constantLength
            }
            else -> 100
        }
        return length
    }
}
