package com.abc.kamacho.domain.repository.session

import com.abc.kamacho.data.entity.param.LoginParam
import com.abc.kamacho.data.entity.param.SignupParam
import com.abc.kamacho.domain.model.session.LoginModel
import com.abc.kamacho.domain.model.session.SignupCheckModel
import com.abc.kamacho.domain.model.session.SignupModel
import io.reactivex.Single

/**
 * セッション Repository
 */
interface SessionRepository {

    /**
     * 新規登録済チェック
     */
    fun signupCheck() : Single<SignupCheckModel>

    /**
     * ログイン
     */
    fun login(param: LoginParam) : Single<LoginModel>

    /**
     * 新規登録
     */
    fun signup(param: SignupParam) : Single<SignupModel>
}
