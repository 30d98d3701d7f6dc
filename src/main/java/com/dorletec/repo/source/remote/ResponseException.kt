/*
 * Error carrying a server response code and its optional JSON payload.
 */
package com.dorletec.repo.source.remote

import com.google.gson.JsonElement

class ResponseException(val code: Int, val dataObj: JsonElement?, message: String?) :
    Throwable(message = message)
