/*
 * Returning true claims an error, turning it into an IgnoreException for observers.
 */
package com.vallevel.platform.repository

interface ResourceExceptionHandler {

    fun handleException(code: Int, reason: Throwable): Boolean
}
