package com.abc.kamacho.domain.repository.greeting

import com.abc.kamacho.data.entity.param.GreetingListParam
import com.abc.kamacho.data.entity.param.GreetingParam
import com.abc.kamacho.domain.model.profile.GreetingUserListRootModel
import io.reactivex.Single

/**
 * あいさつ Repository
 */
interface GreetingRepository {

    /**
     * あいさつ設定済みユーザーリスト
     */
    fun getGreetingList(param: GreetingListParam): Single<GreetingUserListRootModel>

    /**
     * あいさつする
     */
    fun sendGreeting(param: GreetingParam): Single<GreetingUserListRootModel>
}
