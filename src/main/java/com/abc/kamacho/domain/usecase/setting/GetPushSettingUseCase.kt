/*
 * Use case contract that takes no input and yields a PushModel.
 */
package com.abc.kamacho.domain.usecase.setting

import com.abc.kamacho.domain.model.setting.PushModel
import com.abc.kamacho.domain.usecase.UseCase

interface GetPushSettingUseCase : UseCase<Unit, PushModel>
