/*
 * Wraps a single token string as an immutable value with structural equality.
 */
package com.abc.kamacho.domain.model.session

data class SignupCheckModel(
    val token:String
)
