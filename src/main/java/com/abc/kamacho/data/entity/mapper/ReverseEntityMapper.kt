/*
 * Inverse conversion, rebuilding the source type T from R.
 */
package com.abc.kamacho.data.entity.mapper

interface ReverseEntityMapper<T, R> {
    fun reverse(dst: R): T
}
