/*
 * One-way conversion from a source type T to a target type R.
 */
package com.abc.kamacho.data.entity.mapper

interface EntityMapper<T, R> {
    fun map(source: T): R
}
