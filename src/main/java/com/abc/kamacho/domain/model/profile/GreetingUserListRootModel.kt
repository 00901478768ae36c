/*
 * Pairs a GreetingUserListModel with an integer offset in one immutable value.
 */
package com.abc.kamacho.domain.model.profile

data class GreetingUserListRootModel(
    val userList: GreetingUserListModel,
    val offset: Int
)
