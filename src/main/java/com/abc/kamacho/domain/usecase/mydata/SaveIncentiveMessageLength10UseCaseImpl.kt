/*
 * Sets the IncentiveMessageLength10 value in MyDataRepository, always writing true; nothing in
 * this class writes false.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.repository.mydata.MyDataRepository

class SaveIncentiveMessageLength10UseCaseImpl(
    val repository: MyDataRepository
) : SaveIncentiveMessageLength10UseCase {
    override fun execute(input: Unit) {
        repository.saveIncentiveMessageLength10(true)
    }
}
