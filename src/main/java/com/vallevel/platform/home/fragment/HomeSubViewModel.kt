/*
 * Requests one page of decorated product data (20 items) from
 * "/platform_decorate/control/page_data" through AppDataRepository. The returned JSON string is
 * decoded into HomeListData, and its list is published on updatePageLiveData. The request
 * parameters come from the private fields pageControlId, select_index and page_index, together
 * with the current user ID.
 */
package com.vallevel.platform.home.fragment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.vallevel.platform.home.NewHomeResponse
import com.vallevel.platform.home.data.bean.HomeListData
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.HomeViewInfo
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource

class HomeSubViewModel : BaseViewModel() {

    private val homeResponse: NewHomeResponse by lazy {
        NewHomeResponse()
    }

    private var pageControlId:Long=0

    /**
     * The first request asks for page_index 1.
     */
    private var page_index:Int=1

    val updatePageLiveData = MediatorLiveData<List<HomeProductInfo>>()

    private var select_index:Long=0

    fun getHomePageProductIndex(){

        val param = mapOf(
            "user_id" to CommonUtil.getInstance().userID,
            "page_control_id" to pageControlId,
            "control_sort" to 0,
            "select_index" to select_index,
            "page_index" to page_index,
            "page_size" to 20
        )

        val t = AppDataRepository.get()
            .requestObjectResult("/platform_decorate/control/page_data", param, HomeViewInfo::class.java)


        // The repository's LiveData is attached as a source and detached once it reports anything
        // other than Loading, so a finished request stops feeding updatePageLiveData. An Error
        // publishes nothing, and the previous list stays. A Loading result that already carries
        // data is decoded and published, and the source stays attached.
        updatePageLiveData.addSource(t, Observer {
            if (it !is Resource.Loading) {
                updatePageLiveData.removeSource(t)
            }
            if (it !is Resource.Error) {
                it.data?.let { result ->
                    // 解析json
                    var data: HomeListData? =
                        JsonUtil.decode(result.data, HomeListData::class.java)
                    // A decode that returns null, or a null list, also leaves the current value
                    // unchanged. toList publishes a new list rather than the decoded one.
                    data?.list?.let {
                        updatePageLiveData.value = it.toList()
                    }
                }
            }
        })
    }


}
