/*
 * Use case contract taking a SettingPushTokenParam and returning a Completable with no value.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.data.entity.param.SettingPushTokenParam
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Completable

interface SetPushTokenUseCase : UseCase<SettingPushTokenParam, Completable>
