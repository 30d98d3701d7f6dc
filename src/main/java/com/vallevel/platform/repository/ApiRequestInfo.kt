/*
 * Describes one API call: the path doubles as the URL, and body() builds the request from the
 * params plus device ID, version and session.
 */
package com.vallevel.platform.repository

import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.source.remote.SessionManager

import okhttp3.RequestBody

class ApiRequestInfo(
        val path: String,
        val params: Map<String, Any?>,
        val headers: Map<String, String> = mapOf(),
        val deviceId: String,
        val versionName: String
) : RequestInfo() {

    override fun body(): RequestBody {
        val builder = RequestBodyBuilder(params)
                .setDeviceId(deviceId)
                .setAppVersionName(versionName)
                .addParam("version", versionName)
        // The login path is sent without a session; other paths use the current one, or empty when
        // there is none.
        val session = if (path == "login") {
            ""
        } else {
            SessionManager.get().current ?: ""
        }
        builder.setSession(if (session.startsWith("Invalid")) "" else session)
        return builder.build()
    }

    override fun url(): String = path

    override fun requestKey(): String {
        // Calls with equal path and JSON-encoded params share a key; headers and session are not
        // part of it.
        return "$path-${JsonUtil.encode(params)}"
    }

}
