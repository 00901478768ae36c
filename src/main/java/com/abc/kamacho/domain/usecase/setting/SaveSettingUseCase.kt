/*
 * Use case contract that takes a SettingModel and returns nothing.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.model.setting.SettingModel
import com.abc.kamacho.domain.usecase.UseCase

interface SaveSettingUseCase : UseCase<SettingModel, Unit>
