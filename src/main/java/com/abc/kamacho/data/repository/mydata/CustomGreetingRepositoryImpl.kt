/*
 * Exposes the custom greeting message stored in CustomGreetingCache; each read goes to the cache,
 * and saveMessage writes the cache.
 */
package com.abc.kamacho.data.repository.mydata

import com.abc.kamacho.data.datasource.cache.CustomGreetingCache
import com.abc.kamacho.domain.repository.mydata.CustomGreetingRepository

class CustomGreetingRepositoryImpl(
    private val cache: CustomGreetingCache
) : CustomGreetingRepository {
    override val message: String get() = cache.message

    override fun saveMessage(message: String) {
        cache.message = message
    }

}
