/*
 * Successful remote result holding optional JSON data and extras.
 */
package com.dorletec.repo.source.remote

import com.google.gson.JsonElement

data class SuccessRemoteResource(val data: JsonElement?, val extras: JsonElement?) : RemoteResource()
