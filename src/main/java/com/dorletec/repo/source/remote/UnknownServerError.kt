package com.dorletec.repo.source.remote

/**
 * 统一错误返回
 *
 * @property code 错误码
 * */
@Deprecated("统一返回#ResponseException，由客户端自行处理")
class UnknownServerError(val code: Int, cause: Throwable?) : Throwable(cause = cause)
