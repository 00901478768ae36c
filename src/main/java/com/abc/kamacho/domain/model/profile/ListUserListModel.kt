/*
 * A named mutable list of ListUserModel entries that adds nothing beyond ArrayList.
 */
package com.abc.kamacho.domain.model.profile

class ListUserListModel: ArrayList<ListUserModel>()
