/*
 * Use case contract that takes a SettingParam and yields a Single emitting the resulting
 * SettingModel.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.data.entity.param.SettingParam
import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.usecase.UseCase

import io.reactivex.Single

interface SetDirectMessageUseCase : UseCase<SettingParam, Single<SettingModel>>
