/*
 * Fetches home-screen advertisement entries for a user by signing the parameters with apiToken and
 * decoding the reply into a MainADInfo list.
 */
package com.vallevel.platform.v2.api

import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.v2.repo.entity.MainADInfo

import io.reactivex.Observable

class ADApi : RestfulApi() {
    companion object {
        private const val HOME_AD_URL = "/advertisement/home_bomb_screen"
    }

    /**
     * Callers that omit locationType send 1 as location_type.
     */
    fun getMainAdInfo(userId: String, locationType: Int = 1): Observable<List<MainADInfo>> {
        val map = ParamsUtil.getMapRequest(mapOf("user_id" to userId, "location_type" to locationType),
                apiToken)
        return postGetList(HOME_AD_URL, map, MainADInfo::class.java)
    }
}
