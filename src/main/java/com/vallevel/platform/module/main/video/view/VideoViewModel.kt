/*
 * Loads the categories used as video tabs and puts a fixed entry with id "0" at the front before
 * publishing the list. Loading, error and content states go through updateMultipleStatus, and the
 * fragment observes them to show progress or offer a retry.
 */
package com.vallevel.platform.module.main.video.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.main.video.VideoPageItemBean
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.main.video.VideoPageContract
import com.vallevel.platform.module.main.video.model.VideoPageModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

class VideoViewModel : BaseViewModel() {

    private val videoPageModel: VideoPageContract.VideoPageModel = VideoPageModelImpl()

    private val _videoTabMutable = MutableLiveData<List<VideoPageItemBean>>()
    val videoTabLiveData: LiveData<List<VideoPageItemBean>> = _videoTabMutable

    fun getVideoTabData(){
        videoPageModel.getData()
            .map {
                // Changes the list from the model in place. The id "0" is the value
                // VideoPageFragment checks before it passes on extra parameters.
                it.add(0,VideoPageItemBean("0","全部"))
                it
            }
            .doOnSubscribe {
                addDisposable(it)
                updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
            }
            .subscribe(object : MySubscriber<List<VideoPageItemBean>>(){
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // On error, no list is published, so the tabs already shown stay as they are.
                    updateMultipleStatus(MultipleLoadState.STATUS_ERROR)
                }

                override fun _onNext(tObjet: List<VideoPageItemBean>) {
                    updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
                    // Assigned with value rather than postValue, so observers receive it at once;
                    // LiveData allows this only on the main thread.
                    _videoTabMutable.value = tObjet
                }
            })

    }

}
