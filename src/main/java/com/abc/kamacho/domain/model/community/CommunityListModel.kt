/*
 * Mutable ArrayList of CommunityModel that adds no members of its own.
 */
package com.abc.kamacho.domain.model.community

class CommunityListModel : ArrayList<CommunityModel>()
