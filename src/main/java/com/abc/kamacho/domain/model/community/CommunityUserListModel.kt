/*
 * A named, initially empty mutable ArrayList of CommunityUserModel entries, adding no behavior of
 * its own.
 */
package com.abc.kamacho.domain.model.community

class CommunityUserListModel : ArrayList<CommunityUserModel>()
