/*
 * Use case contract that takes a SettingPushFlagParam and yields a Single emitting a PushModel.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.data.entity.param.SettingPushFlagParam
import com.abc.kamacho.domain.model.setting.PushModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface SetPushFlagUseCase : UseCase<SettingPushFlagParam, Single<PushModel>>
