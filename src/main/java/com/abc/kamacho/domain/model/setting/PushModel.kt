/*
 * Holds four push-notification flags; as a plain class, equality is by identity.
 */
package com.abc.kamacho.domain.model.setting

class PushModel(
    val isMessage:Boolean,
    val isComment:Boolean,
    val isCommunityMessage:Boolean,
    val isCommunityLike:Boolean
)
