/*
 * Assembles a MyDataModel from the separate fields kept in MyDataRepository, reading each
 * repository property once per execute call.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.repository.mydata.MyDataRepository
import com.abc.kamacho.domain.value.AgeValue
import com.abc.kamacho.domain.value.TimeValue

class GetMyDataUseCaseImpl(
    val repository: MyDataRepository
) : GetMyDataUseCase {
    /**
     * Most fields pass through unchanged; age goes through AgeValue.fromValue and both times are
     * wrapped in TimeValue, matching SaveMyDataUseCaseImpl, which stores age.id and the raw time
     * values.
     */
    override fun execute(input: Unit): MyDataModel = MyDataModel(
        userNo = repository.userNo,
        name = repository.name,
        iconUrl = repository.iconUrl,
        headerImageUrl = repository.headerImageUrl,
        comment = repository.comment,
        age = AgeValue.fromValue(repository.age),
        entryTime = TimeValue(repository.entryTime),
        loginTime = TimeValue(repository.loginTime),
        isBanned = repository.isBanned
    )
}
