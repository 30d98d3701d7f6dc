/*
 * Provides live-list pages to the UI through LiveData and acts as its own callback for
 * VideoLiveApi. A refresh resets pageIndex to 1 and also requests tabs. Each success increments
 * pageIndex, so getMoreData asks for the page after the last one received.
 */
package com.vallevel.platform.v2.ui.videolive

import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.api.OldResultMoreCallBack
import com.vallevel.platform.v2.repo.entity.videolive.LiveItemInfo
import com.vallevel.platform.v2.repo.entity.videolive.VideoTitleInfo
import com.vallevel.platform.v2.ui.BaseViewModel

class VideoLiveViewModel : BaseViewModel(), OldResultMoreCallBack<MutableList<LiveItemInfo>>, LiveTabTitleCallBack {
    private val videoLiveApi: VideoLiveApi by lazy { VideoLiveApi() }

    val dataListResult: MutableLiveData<MutableList<LiveItemInfo>> = MutableLiveData()
    val dataMoreResult: MutableLiveData<MutableList<LiveItemInfo>> = MutableLiveData()
    val mRefreshData = MutableLiveData<Boolean>()
    val tabDataLiveData = MutableLiveData<MutableList<VideoTitleInfo>>()

    var pageIndex = 1
    var mLiveId = ""

    fun getRefreshData(isRefresh: Boolean) {
        // Only a non-refresh call, such as an initial load, shows the loading state; a
        // pull-to-refresh does not.
        if (!isRefresh) {
            updateLoadingState(true)
        }
        pageIndex = 1
        videoLiveApi.getVideoLiveData(mLiveId, pageIndex, true, this, this)
    }

    fun getMoreData() {
        // Passing null for the tab callback means tabs come only from refreshes.
        videoLiveApi.getVideoLiveData(mLiveId, pageIndex, false, this, null)
    }

    override fun onTabResult(tabList: MutableList<VideoTitleInfo>) {
        tabDataLiveData.postValue(tabList)
    }

    override fun onFailure(isRefresh: Boolean, message: String) {
        // Uses setValue rather than postValue, so it depends on VideoLiveApi delivering errors on
        // the main thread.
        mRefreshData.value = isRefresh
        updateLoadingState(false)
    }

    override fun onSuccess(result: MutableList<LiveItemInfo>) {
        updateLoadingState(false)
        // After the first page arrives pageIndex is 2, which is the page that getMoreData requests
        // next.
        pageIndex++
        dataListResult.postValue(result)
    }

    override fun onMoreSuccess(result: MutableList<LiveItemInfo>) {
        pageIndex++
        dataMoreResult.postValue(result)
    }

    fun liveSubscribe(liveId: String) {
        // Only a successful subscribe is shown to the user, as a toast; failures are silently
        // dropped.
        videoLiveApi.liveSubscribe(liveId, object : OldResultMoreCallBack<String> {
            override fun onFailure(isRefresh: Boolean, message: String) {

            }

            override fun onSuccess(result: String) {
                updateToastMessage(result)
            }

            override fun onMoreSuccess(result: String) {
            }
        })
    }
}
