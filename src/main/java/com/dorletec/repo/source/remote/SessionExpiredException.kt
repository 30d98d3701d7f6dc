/*
 * Throwable signalling an expired session, carrying only a message.
 */
package com.dorletec.repo.source.remote

@Deprecated("统一返回#ResponseException，由客户端自行处理")
class SessionExpiredException(message: String?) : Throwable(message = message)
