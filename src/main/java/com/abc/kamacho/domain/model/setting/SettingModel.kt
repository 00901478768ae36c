/*
 * Combines push flags with two more switches; plain class, so identity equality.
 */
package com.abc.kamacho.domain.model.setting

class SettingModel(
    val push:PushModel,
    val isDirectMessage:Boolean,
    val isSleep:Boolean
)
