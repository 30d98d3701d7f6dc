/*
 * Wraps an error already claimed by a handler, keeping the original.
 */
package com.vallevel.platform.repository

data class IgnoreException(
        val origin: Throwable,
        val reason: String? = null
) : Throwable(reason)
