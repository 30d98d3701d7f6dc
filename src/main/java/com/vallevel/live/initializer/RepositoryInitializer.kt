/*
 * Sets up the app data repository at process start by running as a content provider whose onCreate
 * calls AppDataRepository.init. It reads the device's Android ID and installed version name once
 * and captures them in a RequestInfoFactory, which the repository asks for a RequestInfo per call.
 * Each AppRequestInfo turns its path and params into a request body with device, version, session
 * and build fields added. The provider's data methods do no work.
 */
package com.vallevel.live.initializer

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.repository.RequestBodyBuilder
import com.vallevel.platform.repository.RequestInfoFactory
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.source.remote.SessionManager

import okhttp3.RequestBody

class RepositoryInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        val context =
            context ?: throw IllegalStateException("Init content provider, but got null context")
        // The server base URL comes from the app.server system property, falling back to a
        // built-in default when that property is unset.
        AppDataRepository.init(
            context,
            System.getProperty("app.server", "https://api-host.example"),
            factory = generateRequestFactory(context),
        )
        return true
    }

    private fun generateRequestFactory(context: Context): RequestInfoFactory {
        // getString can return null, so an absent ID becomes an empty string before the check
        // below.
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID,
        ) ?: ""
        // a known shared android id is treated as no id
        val deviceId = if ("9774d56d682e549c" == androidId) {
            ""
        } else {
            androidId
        }
        //获取应用内程序版本
        val appVersionName = try {
            // A null versionName and any failed package lookup both yield the fixed fallback WTF,
            // so the version is never null.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "WTF"
        } catch (e: Exception) {
            "WTF"
        }

        // The factory closes over deviceId and appVersionName computed once above, so every
        // request built later reuses them, while aliyunDeviceId is always empty.
        return object : RequestInfoFactory {
            override fun buildRequestInfo(
                path: String,
                params: Map<String, Any?>,
                headers: Map<String, String>,
            ): RequestInfo {
                return AppRequestInfo(
                    path = path,
                    params = params,
                    headers = headers,
                    deviceId = deviceId,
                    versionName = appVersionName,
                    aliyunDeviceId = ""
                )
            }
        }
    }

    /**
     * The provider exists only for its onCreate, so these methods return null or zero.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    private class AppRequestInfo(
        val path: String,
        val params: Map<String, Any?>,
        val headers: Map<String, String> = emptyMap(),
        val deviceId: String,
        val versionName: String,
        val aliyunDeviceId: String,
    ) : RequestInfo() {

        override fun url(): String = path

        override fun body(): RequestBody {
            // The login path sends an empty session, and other paths take the current session, or
            // empty when there is none.
            val session =
                if (path == "login") "" else SessionManager.get().current ?: ""
            // The model is trimmed and all whitespace removed, so a model of A B 1 becomes AB1.
            val model = Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(), "") ?: ""
            // A session starting with Invalid is also sent as empty, and the version name goes out
            // twice, through setAppVersionName and as a plain version param.
            val requestBody = RequestBodyBuilder(params)
                .setDeviceId(deviceId)
                .setAppVersionName(versionName)
                .addParam("version", versionName)
                .setSession(if (session.startsWith("Invalid")) "" else session)
                .setAliyunDeviceId(aliyunDeviceId)
                .setSystem("android")
                .setSystemVersion(Build.VERSION.RELEASE)
                .setDeviceManufacturer(Build.MANUFACTURER)
                .setModel(model)
                .setUserState("6")
                .build()
            return requestBody
        }

        /**
         * Headers are not part of the key, so requests with the same path and params share a key
         * whatever their headers.
         */
        override fun requestKey(): String = path + "-" + JsonUtil.encode(params)
    }
}
