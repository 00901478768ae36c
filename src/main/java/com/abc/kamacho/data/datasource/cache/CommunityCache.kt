/*
 * Records when the user last created a community post.
 */
package com.abc.kamacho.data.datasource.cache

interface CommunityCache {
    var lastCreateTime: Long
}
