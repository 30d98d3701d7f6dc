package com.dorletec.repo

/**
 * Returns true when the error code was handled for the given request.
 */
interface ErrorResourceHandle {

    /**
     * @param errCode 错误码
     * @param requestInfo 请求信息
     * @return Boolean
     */
    fun handleErrorResponse(errCode: Int, requestInfo: RequestInfo): Boolean
}
