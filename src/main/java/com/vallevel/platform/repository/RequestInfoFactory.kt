/*
 * Turns a request path, parameters and headers into a RequestInfo for the repository.
 */
package com.vallevel.platform.repository

import com.dorletec.repo.RequestInfo

interface RequestInfoFactory {

    fun buildRequestInfo(
        path: String,
        params: Map<String, Any?>,
        headers: Map<String, String> = emptyMap()
    ): RequestInfo
}
