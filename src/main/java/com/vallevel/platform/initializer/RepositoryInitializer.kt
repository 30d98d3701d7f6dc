/*
 * This ContentProvider's onCreate runs startup wiring: it registers activity-lifecycle tracking,
 * initializes the HTTP client and the data repository with a request factory, and installs an
 * exception handler. The lifecycle callbacks maintain a creation stack and a started-activity
 * list; the exception handler reads the stack and the cache check reads the list. Session-error
 * codes clear the session and launch login from the top of the stack. Each activity start may
 * request a server cache-clear flag, and every request is built as an AppRequestInfo carrying
 * device, version and push identifiers.
 */
package com.vallevel.platform.initializer

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.google.gson.annotations.SerializedName
import com.vallevel.library.base.LoginEvent
import com.vallevel.platform.module.login.v2.view.LoginActivityKt
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.repository.RequestBodyBuilder
import com.vallevel.platform.repository.RequestInfoFactory
import com.vallevel.platform.repository.ResourceExceptionHandler
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.rx.RxBus
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.SessionManager

import java.util.LinkedList

import okhttp3.RequestBody

class RepositoryInitializer : ContentProvider() {

    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // This runs on every start, so the cache request fires whenever the earliest
            // still-started activity is a MainActivity.
            startedActivitys.add(activity)
            acquireShouldCleanCache()
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivitys.remove(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Removes the activity wherever it sits in the stack, not only at the top.
            currentActivityStack.remove(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // push adds at the head, so peek() returns the most recently created activity still
            // alive.
            currentActivityStack.push(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
    }

    private val currentActivityStack = LinkedList<Activity>()
    private val startedActivitys = ArrayList<Activity>()
    private val resourceExceptionHandler = object : ResourceExceptionHandler {
        // Returns true only when it has acted on the error itself; every other case returns false.
        override fun handleException(code: Int, reason: Throwable): Boolean {
            return when (code) {
                900 -> false
                // session errors: drop the session and send the user to login
                405, 403, 508, 507, 506, 505, 504 ->
                    if (currentActivityStack.peek() is LoginActivityKt) {
                        // When the login screen is already on top, nothing is done, so login is
                        // not launched over itself.
                        false
                    } else {
                        // The session is cleared before login is launched; the posted LoginEvent
                        // carries the code and message for subscribers.
                        SessionManager.get().updateSession(null)
                        IntentUtil.lunchLogin(currentActivityStack.peek(), null)
                        RxBus.getIntanceBus().post(LoginEvent(code, reason.message))
                        true
                    }
                else -> false
            }
        }
    }

    /**
     * The device id and app version are computed once and captured; the push device id is read
     * again on every request.
     */
    private fun generateRequestFactory(context: Context): RequestInfoFactory {
        val androidID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // A null ANDROID_ID, or the specific value compared here, becomes an empty device id.
        val deviceId = if ("9774d56d682e549c" == androidID) "" else androidID ?: ""
        // Falls back to a fixed string when versionName is null or the package lookup throws.
        val appVersion = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: "WTF"
        } catch (e: Exception) {
            "WTF"
        }
        return object : RequestInfoFactory {
            override fun buildRequestInfo(path: String, params: Map<String, Any?>, headers: Map<String, String>): RequestInfo {
                val aliyunDeviceId = PushServiceFactory.getCloudPushService().deviceId ?: ""
                return AppRequestInfo(path, params, headers,
                        deviceId, appVersion,
                        aliyunDeviceId)
            }
        }
    }

    /**
     * The provider serves no data: insert, query and getType return null, and update and delete
     * report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun onCreate(): Boolean {
        val appContext = (context
                ?: throw IllegalStateException("Init content provider, but got null context"))
        // Tracking is registered only for an Application context; otherwise both activity lists
        // stay empty.
        if (appContext is Application) {
            appContext.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
        // init is called before RetrofitUtil.sHttpClient is read on the next line.
        RetrofitUtil.init(appContext)
        // The server base comes from the app.server system property, with a default when it is
        // unset.
        AppDataRepository.init(appContext, System.getProperty("app.server", "https://backend.example"), RetrofitUtil.sHttpClient, generateRequestFactory(appContext))
        // Registration must follow init, because get() reads the instance that init set up.
        AppDataRepository.get().registerExceptionHandler(resourceExceptionHandler)
        return true
    }

    private fun acquireShouldCleanCache() {
        if (startedActivitys.isEmpty()) {
            return
        } else {
            if (startedActivitys[0] is MainActivity) {
                // observeForever is not tied to any lifecycle, so the observer removes itself once
                // the result settles.
                val data = AppDataRepository.get().requestObjectResult("common/clear_cache", mapOf(), CacheResult::class.java)
                data.observeForever(LiveDataBoundObserver(data))
            }
        }
    }

    /**
     * clearType defaults to 0; only a value of 1 triggers a clean.
     */
    private data class CacheResult(
            @SerializedName("clear_type") var clearType: Int? = 0
    )

    private class LiveDataBoundObserver(private val liveData: LiveData<Resource<CacheResult>>) : Observer<Resource<CacheResult>> {
        override fun onChanged(t: Resource<CacheResult>?) {
            when (t) {
                is Resource.Success -> {
                    if (t.data?.clearType == 1) {
                        AppDataRepository.get().clean()
                    }
                }
                else -> {}
            }
            // Any non-Loading result, whether success or failure, detaches the observer, so each
            // request's observer is dropped after one final value.
            if (t !is Resource.Loading) {
                liveData.removeObserver(this)
            }
        }
    }

    internal class AppRequestInfo(val path: String, val params: Map<String, Any?>, val headers: Map<String, String> = emptyMap(), val deviceId: String, val versionName: String, val aliyunDeviceId: String) : RequestInfo() {
        override fun body(): RequestBody {
            // The "login" path always sends an empty session key; other paths send the current
            // session, or an empty key when it is null.
            val sessionKey = if (path == "login") {
                ""
            } else {
                SessionManager.get().current ?: ""
            }
            // Trims the edges and then strips all whitespace; for example, " Pixel 7 Pro " becomes
            // "Pixel7Pro".
            val model = Build.MODEL?.trim { it <= ' ' }?.replace("""\s*""".toRegex(), "") ?: ""
            // Defaults to 6 when there are no tokens or user_state is null.
            val state = CommonUtil.getInstance().tokens?.user_state ?: 6
            // versionName is sent both as the app version and as a "version" param, and a session
            // starting with "Invalid" is sent as empty.
            return RequestBodyBuilder(params)
                    .setDeviceId(deviceId)
                    .setAppVersionName(versionName)
                    .addParam("version", versionName)
                    .setSession(if (sessionKey.startsWith("Invalid")) "" else sessionKey)
                    .setAliyunDeviceId(aliyunDeviceId)
                    .setSystem("android")
                    .setSystemVersion(Build.VERSION.RELEASE)
                    .setDeviceManufacturer(Build.MANUFACTURER)
                    .setModel(model)
                    .setUserState(state.toString())
                    .build()
        }

        override fun requestKey(): String {
            // This one path is keyed by the path alone, so all its requests share a key whatever
            // their params; other paths use path + "-" + the JSON-encoded params.
            return if (path == "/social_homepage/top_product") {
                path
            } else {
                path + "-" + JsonUtil.encode(params)
            }
        }

        /**
         * Returns the path exactly as given, with no base URL added.
         */
        override fun url(): String {
            return path
        }
    }

}
