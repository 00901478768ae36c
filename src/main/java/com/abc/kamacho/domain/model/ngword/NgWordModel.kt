/*
 * Pairs a number with a word; equality compares both fields.
 */
package com.abc.kamacho.domain.model.ngword

data class NgWordModel (
	val no: Int,
	val word: String
)
