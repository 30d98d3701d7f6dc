/*
 * Starts the category group list request for a callback. It tells the callback that a response has
 * started, builds the base parameters, and passes the group list path and response type to the
 * repository.
 */
package com.vallevel.platform.module.main.category

import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.main.category.CateResponseData
import com.vallevel.platform.bean.main.category.CategoryGroup
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.ParamsUtil

class CategoryResponse {
    fun getCategoryData(resultCallBack: ResultCallBack<List<CategoryGroup>>) {
        resultCallBack.onResponseStart()
        val paramsMap = ParamsUtil.getBaseMapParams()
        AppDataRepository.get().requestObjectResult("/product/group_list", paramsMap, CateResponseData::class.java)
    }
}
