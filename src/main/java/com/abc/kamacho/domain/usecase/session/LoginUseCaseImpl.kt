/*
 * Logs a user in through the session repository and, when the login succeeds, copies the returned
 * profile, community list and settings into their local repositories before the LoginModel reaches
 * the subscriber. The saves run inside doOnSuccess, on whichever thread emits the success.
 */
package com.abc.kamacho.domain.usecase.session

import com.abc.kamacho.data.entity.param.LoginParam
import com.abc.kamacho.domain.model.session.LoginModel
import com.abc.kamacho.domain.repository.community.CommunityRepository
import com.abc.kamacho.domain.repository.mydata.MyDataRepository
import com.abc.kamacho.domain.repository.session.SessionRepository
import com.abc.kamacho.domain.repository.setting.SettingRepository

import io.reactivex.Single

class LoginUseCaseImpl(
        private val sessionRepository: SessionRepository,
        private val myDataRepository: MyDataRepository,
        private val communityRepository: CommunityRepository,
        private val settingRepository: SettingRepository
) : LoginUseCase {
    override fun execute(input: LoginParam): Single<LoginModel> {
        // If any save throws, RxJava turns the success into an error, so the caller gets onError
        // even though the login request itself succeeded.
        return sessionRepository.login(input)
                .doOnSuccess { model ->
                    myDataRepository.saveUserNo(model.myData.userNo)
                    myDataRepository.saveName(model.myData.name)
                    myDataRepository.saveIconUrl(model.myData.iconUrl)
                    myDataRepository.saveHeaderImageUrl(model.myData.headerImageUrl)
                    myDataRepository.saveComment(model.myData.comment)
                    myDataRepository.saveAge(model.myData.age.id)
                    myDataRepository.saveEntryTime(model.myData.entryTime.time)
                    myDataRepository.saveLoginTime(model.myData.loginTime.time)
                    myDataRepository.saveIsBanned(model.myData.isBanned)
                    // Removal runs before the add so the list from this login is what remains; in
                    // the other order the new list would be removed too.
                    communityRepository.removeAllCommunity()
                    communityRepository.addCommunityList(model.communityList)
                    settingRepository.savePush(model.setting.push)
                    settingRepository.saveIsDirectMessage(model.setting.isDirectMessage)
                    settingRepository.saveIsSleep(model.setting.isSleep)
                }
    }
}
