/*
 * Serializable holder of user number, icon URL and name, used as CommunityMessageModel's partner.
 */
package com.abc.kamacho.domain.model.community

import java.io.Serializable

data class CommunityMessageUserModel(
    val userNo: Int,
    val iconUrl: String,
    val name: String
): Serializable
