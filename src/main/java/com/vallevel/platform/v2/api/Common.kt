/*
 * Wraps two common endpoints: a version check and a request for rule text. checkVersion passes
 * unsigned params to the shared AppDataRepository and exposes the result as LiveData. getRule
 * signs its params with apiToken and returns an Observable. The nested data classes model the
 * version-check reply; Gson fills them through their SerializedName keys.
 */
package com.vallevel.platform.v2.api

import androidx.lifecycle.LiveData

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.ParamsUtil
import com.dorletec.repo.Resource

import io.reactivex.Observable

class Common : RestfulApi() {
    companion object {
        private const val API_CHECK_VERSION = "version"
    }

    /**
     * Obtained once per Common instance and reused by every checkVersion call.
     */
    private val dataRepo = AppDataRepository.get()

    /**
     * Sends version, system and type as given, so callers that pass only currentVersion report
     * system "android" and type 2.
     */
    fun checkVersion(currentVersion: String, system: String = "android",type:Int=2): LiveData<Resource<UpdateInfo>> {
        val params = mapOf("version" to currentVersion, "system" to system, "type" to type)
        return dataRepo.requestObjectResult(API_CHECK_VERSION, params, UpdateInfo::class.java)
    }

    /**
     * The reply body is read as a String for the given type and kept inside its ServerResponse
     * wrapper instead of being unwrapped.
     */
    fun getRule(type: Int): Observable<ServerResponse<String>> {
        val map = ParamsUtil.getMapRequest(mapOf("type" to type), apiToken)
        return postGetResponseObject("/common/html", map, String::class.java)
    }


    /**
     * Each field has a default, so keys missing from the reply leave -1, 2, null or an empty list
     * in place.
     */
    data class UpdateInfo(
            @SerializedName("update_type") private val _updateType: Long? = null,
            @SerializedName("function_state") var functionState: Int = -1,
            @SerializedName("enabled_rn") var rnEnabled: Int = 2,
            @SerializedName("update_version") var newVersionInfo: NewVersionInfo? = null,
            @SerializedName("update_content") var updateContent: List<UpdateLog> = emptyList()
    ) {
        /**
         * Returns 0 when update_type is absent or null, so readers always get a non-null Long.
         */
        val updateType: Long get() = _updateType ?: 0
    }

    /**
     * Describes the version offered for download; empty strings stand in for missing keys.
     */
    data class NewVersionInfo(
            @SerializedName("version") var versionName: String = "",
            @SerializedName("app_url") var apkPath: String = "",
            @SerializedName("create_date") var createDate: String = ""
    )

    /**
     * Holds one entry of update_content, the list of per-version change notes.
     */
    data class UpdateLog(
            @SerializedName("version") var versionName: String = "",
            @SerializedName("create_date") var createDate: String = "",
            @SerializedName("remark") var remark: String = ""
    )
}
