/*
 * Use case contract with no input that yields a SettingModel.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.usecase.UseCase

interface GetSettingUseCase : UseCase<Unit, SettingModel>
