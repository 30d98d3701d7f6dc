/*
 * Loads a paged list of videos for one category and keyword, and publishes the first page, later
 * pages and load failures through three separate LiveData streams. getData resets the page counter
 * and sends jsonMap with its request, while getMoreData requests the page held in index. Both
 * methods advance index only after a successful response, so a failed page is asked for again with
 * the same number. Every subscription is handed to addDisposable from BaseViewModel. If
 * getMoreData runs before any getData call, it requests page 1.
 */
package com.vallevel.platform.module.main.video.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.main.video.VideoBean
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.main.video.HomeVideoListContract
import com.vallevel.platform.module.main.video.model.HomeVideoListModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

class VideoListViewModel : BaseViewModel(){

    private val model: HomeVideoListContract.Model = HomeVideoListModelImpl()

    /**
     * Holds the next page to request. For example, a successful getData sets it to 2 and a
     * successful getMoreData after that sets it to 3.
     */
    private var index = 1

    private val resultListLiveData = MutableLiveData<List<VideoBean>>()
    private val resultMoreListLiveData = MutableLiveData<List<VideoBean>>()
    /**
     * A failed first-page load posts true and a failed later page posts false, so the value shows
     * which of the two requests failed.
     */
    private val loadStateLiveData = MutableLiveData<Boolean>()


    // Extra filter parameters, sent only with the first-page request
    var jsonMap: MutableMap<String, Any?> = HashMap()

    fun getDataLiveData():LiveData<List<VideoBean>>{
        return resultListLiveData
    }

    fun getMoreDataLiveData():LiveData<List<VideoBean>>{
        return resultMoreListLiveData
    }

    fun getRefreshLiveData():LiveData<Boolean>{
        return loadStateLiveData
    }

    fun getData(category_id: String,keyword: String){
        // Reset here so that a refresh after paging starts counting again from the first page; the
        // request itself passes the literal 1.
        index = 1
        model.getProductVideo(
            index = 1,
            category_id = category_id,
            keyword = keyword,
            otherParams = jsonMap
        )
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .subscribe(object :MySubscriber<List<VideoBean>>(){
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateLoadingState(false)
                    loadStateLiveData.postValue(true)

                    // Only error code 1003 moves the status view to no-network; any other error
                    // leaves the previous status in place.
                    if(responseThrowable.code == 1003){
                        updateMultipleStatus((MultipleLoadState.STATUS_NO_NETWORK))
                    }
                }

                override fun _onNext(tObjet: List<VideoBean>) {
                    updateLoadingState(false)
                    // Becomes 2 here, so the next getMoreData asks for the second page.
                    index++
                    resultListLiveData.postValue(tObjet)
                    updateMultipleStatus((MultipleLoadState.STATUS_CONTENT))
                }
            })
    }

    fun getMoreData(category_id: String,keyword: String){
        model.getProductVideo(
            index = index,
            category_id = category_id,
            keyword = keyword,
            otherParams = mapOf()
        )
            .doOnSubscribe {
                addDisposable(it)
            }
            .subscribe(object :MySubscriber<List<VideoBean>>(){
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // Unlike getData, this does not touch the loading state or the multiple
                    // status.
                    loadStateLiveData.postValue(false)
                }

                override fun _onNext(tObjet: List<VideoBean>) {
                    index++
                    resultMoreListLiveData.postValue(tObjet)
                }
            })
    }

}
