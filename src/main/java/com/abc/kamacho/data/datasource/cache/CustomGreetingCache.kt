/*
 * Holds the user's custom greeting text.
 */
package com.abc.kamacho.data.datasource.cache

/**
 * ユーザのカスタム挨拶のキャッシュ
 */
interface CustomGreetingCache {
    var message: String
}
