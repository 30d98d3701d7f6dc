/*
 * Loads the category group list and exposes it as mediator LiveData, alongside a multi-state page
 * status. getCategoryData sets the status to loading, gets a LiveData of resources from the
 * repository and adds it as a source. Any emitted resource that carries data goes through
 * onSuccess, which posts the list and sets the status to content or empty. An error reports
 * failure only when no list has been set yet; otherwise it keeps the content or empty status. The
 * source is removed once a non-loading resource arrives, so each call follows one request to its
 * end.
 */
package com.vallevel.platform.module.main.category

import androidx.lifecycle.MediatorLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.main.category.CateResponseData
import com.vallevel.platform.bean.main.category.CategoryGroup
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

class CategoryViewModel : BaseViewModel(), ResultCallBack<List<CategoryGroup>> {
    val categoryGroupLiveData = MediatorLiveData<List<CategoryGroup>>()
    private val response = CategoryResponse()
    fun getCategoryData() {
        onResponseStart()
        val paramsMap = ParamsUtil.getBaseMapParams()
        val arrayLiveData = AppDataRepository.get().requestObjectResult("/product/group_list", paramsMap, CateResponseData::class.java)
        // Data is checked before error, so a resource that carries both posts its list and then
        // also runs the error branch.
        categoryGroupLiveData.addSource(arrayLiveData) {
            LogUtils.d(it)
            it.data?.let { data ->
                onSuccess(data.data_list)
            }
            if (it is Resource.Error) {
                // A null value means nothing has been set yet, so the error is shown; if the
                // reason has no message, nothing is reported and the status stays loading.
                if (categoryGroupLiveData.value == null) {
                    it.reason.message?.let { message ->
                        val throwable = ExceptionHandle.handleException(BaseException(message))
                        onFailure(throwable)
                    }
                } else if (categoryGroupLiveData.value.isNullOrEmpty()) {
                    updateMultipleStatus(MultipleLoadState.STATUS_EMPTY)
                } else {
                    updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
                }
            }
            // Loading resources keep the source attached; success or error detaches it, so
            // repeated calls do not stack observers on old requests.
            if (it !is Resource.Loading) {
                categoryGroupLiveData.removeSource(arrayLiveData)
            }
        }
    }

    override fun onResponseStart() {
        // The qualified super runs ResultCallBack's own default before the status switches to
        // loading.
        super<ResultCallBack>.onResponseStart()
        updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
    }

    override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
        updateMultipleError(responseThrowable.responseMessage)
    }

    override fun onSuccess(result: List<CategoryGroup>?) {
        // A null result is posted as an empty list, so observers never get null from here; posting
        // also works off the main thread.
        categoryGroupLiveData.postValue(result.orEmpty().toMutableList())
        if (!result.isNullOrEmpty()) {
            updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
        } else {
            updateMultipleStatus(MultipleLoadState.STATUS_EMPTY)
        }
    }

}
