/*
 * Persists a MyDataModel by writing each of its nine fields to MyDataRepository through a separate
 * save call.
 */
package com.abc.kamacho.domain.usecase.mydata

import com.abc.kamacho.domain.model.mydata.MyDataModel
import com.abc.kamacho.domain.repository.mydata.MyDataRepository

class SaveMyDataUseCaseImpl(
    val repository: MyDataRepository
) : SaveMyDataUseCase {
    /**
     * The writes are separate calls, so if one throws, the earlier ones have already been made and
     * the later ones are not made.
     */
    override fun execute(input: MyDataModel) {
        repository.saveUserNo(input.userNo)
        repository.saveName(input.name)
        repository.saveIconUrl(input.iconUrl)
        repository.saveHeaderImageUrl(input.headerImageUrl)
        repository.saveComment(input.comment)
        // Age and both times are stored as their raw id and time values; GetMyDataUseCaseImpl
        // wraps them back with AgeValue.fromValue and TimeValue.
        repository.saveAge(input.age.id)
        repository.saveEntryTime(input.entryTime.time)
        repository.saveLoginTime(input.loginTime.time)
        repository.saveIsBanned(input.isBanned)
    }
}
