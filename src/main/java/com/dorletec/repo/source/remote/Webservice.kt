package com.dorletec.repo.source.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorletec.repo.HttpMethod
import com.dorletec.repo.source.remote.util.Encrypt
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Sends a request body to `baseUrl + url` with the request's method (a GET carries no body) and
 * turns the answer into a [RemoteResource].
 *
 * The server answers with the envelope `{"ciphertext": "...", "session": "...", "log_token": "..."}`.
 * The ciphertext decrypts to `{"state": true, "code": 200, "message": "", "obj": ...}`:
 * code 200 gives a [SuccessRemoteResource] whose data is `obj` and whose extras are the whole
 * decrypted object (so `valid_ts`, `total` and the like stay readable); any other code gives an
 * [ErrorRemoteResource] carrying a [ResponseException] with that code, `obj` and `message`.
 * A non-empty session in a successful answer becomes the current session.
 */
open class Webservice(baseUrl: String, client: OkHttpClient?) {

    companion object {
        private const val KEY_ENCRYPTED_DATA = "ciphertext"
        private const val KEY_SESSION = "session"
        private const val KEY_CODE = "code"
        private const val KEY_MESSAGE = "message"
        private const val KEY_DATA = "obj"
        private const val CODE_SUCCESS = 200
    }

    private val baseUrl: String = baseUrl.trimEnd('/')
    private val client: OkHttpClient = client ?: OkHttpClient()

    fun request(url: String, body: RequestBody, headers: Map<String, String>, method: HttpMethod = HttpMethod.POST): LiveData<RemoteResource> {
        val result = MutableLiveData<RemoteResource>()
        val request = Request.Builder()
            .url(resolve(url))
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .method(method.method.uppercase(), body.takeUnless { method == HttpMethod.GET })
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                result.postValue(ErrorRemoteResource(e))
            }

            override fun onResponse(call: Call, response: Response) {
                val resource = try {
                    response.use { parse(it) }
                } catch (e: Exception) {
                    ErrorRemoteResource(e)
                }
                result.postValue(resource)
            }
        })
        return result
    }

    private fun resolve(url: String): String =
        if (url.startsWith("http://") || url.startsWith("https://")) url
        else "$baseUrl/${url.trimStart('/')}"

    private fun parse(response: Response): RemoteResource {
        if (!response.isSuccessful) {
            throw IOException("HTTP ${response.code} ${response.message}")
        }
        val envelope = JsonParser.parseString(response.body?.string() ?: "").asJsonObject
        val ciphertext = envelope.stringOrNull(KEY_ENCRYPTED_DATA)
            ?: throw IOException("No $KEY_ENCRYPTED_DATA in the answer")
        val content = JsonParser.parseString(Encrypt.decrypt(ciphertext.toByteArray())).asJsonObject
        val code = content.get(KEY_CODE)?.takeIf { it.isJsonPrimitive }?.asInt ?: -1
        val data: JsonElement? = content.get(KEY_DATA)?.takeUnless { it.isJsonNull }
        if (code != CODE_SUCCESS) {
            return ErrorRemoteResource(ResponseException(code, data, content.stringOrNull(KEY_MESSAGE)))
        }
        envelope.stringOrNull(KEY_SESSION)?.takeIf { it.isNotEmpty() }?.let {
            SessionManager.get().updateSession(it)
        }
        return SuccessRemoteResource(data, content)
    }

    private fun JsonObject.stringOrNull(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
