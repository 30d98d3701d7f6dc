/*
 * Immutable result pairing a success flag with a message text.
 */
package com.vallevel.platform.bean

data class ResponseSmsCodeData(
    val isSuccess: Boolean,
    val message: String,
)
