/*
 * Declares one stored custom greeting text: message reads it and saveMessage replaces it.
 */
package com.abc.kamacho.domain.repository.mydata

/**
 * カスタマイズメッセージ Repository
 */
interface CustomGreetingRepository {

    val message: String

    fun saveMessage(message: String)
}
