/*
 * A named mutable list of GreetingUserModel entries that adds nothing beyond ArrayList.
 */
package com.abc.kamacho.domain.model.profile

class GreetingUserListModel: ArrayList<GreetingUserModel>()
