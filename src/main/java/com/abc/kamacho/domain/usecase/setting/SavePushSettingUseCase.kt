/*
 * Use case contract that takes a PushModel and returns nothing.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.model.setting.PushModel
import com.abc.kamacho.domain.usecase.UseCase

interface SavePushSettingUseCase : UseCase<PushModel, Unit>
