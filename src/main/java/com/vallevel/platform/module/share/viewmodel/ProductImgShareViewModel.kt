/*
 * Collects the local files to share for a product and publishes their paths once collection
 * finishes. When sharing images, it first writes the given bitmap to a JPEG in the download
 * manager's folder. It then appends each file streamed back by the model's image download.
 * imageMap and fileList are shared state that is reset at every subscription, so a new
 * downloadImages call restarts the collection. Separately, addShareDetail sends a share record
 * whose outcome is ignored.
 */
package com.vallevel.platform.module.share.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.TimeUtils
import com.lzy.okgo.model.Response
import com.vallevel.platform.bean.share.ShareSuccessInfo
import com.vallevel.platform.module.share.contract.ProductImageContract
import com.vallevel.platform.module.share.model.ProductImageModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.download.DownloadManager
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File

class ProductImgShareViewModel : BaseViewModel() {

    private var model: ProductImageContract.Model = ProductImageModelImpl()
    /**
     * Keys and values are the same absolute path, and the map is used only as a set, so a file
     * reported twice lands in fileList once.
     */
    private var imageMap = mutableMapOf<String, String>()
    /**
     * Ordered paths handed to ShareSuccessInfo; when a bitmap was saved, its path comes first,
     * ahead of the downloaded files.
     */
    private var fileList = mutableListOf<String>()
    private val _shareSuccessInfo = MutableLiveData<ShareSuccessInfo>()
    val shareSuccessInfo = _shareSuccessInfo as LiveData<ShareSuccessInfo>

    /**
     * 上传分享日志
     */
    fun addShareDetail(product_share_id: String?, share_way: Int) {
        // The subscription is registered with the base view model for disposal, and both callbacks
        // are left empty, so a failed log never reaches the user.
        model.addShareDetail(product_share_id, share_way).doOnSubscribe {
            addDisposable(it)
        }.subscribe(object : MySubscriber<Any>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
            }

            override fun _onNext(tObjet: Any) {
                //不管成功还是失败  都不用管
            }
        })
    }

    fun downloadImages(imagePaths: List<String>?, bitmap: Bitmap, isShare: Boolean, isVideo: Boolean) {
        Observable.just(bitmap).flatMap { it ->
            //不是视频，先保存图片
            if (!isVideo) {
                val imgPath = DownloadManager.filePath + "tk_6_" + TimeUtils.getNowMills() + "_6_tk_merge.jpg"
                val result = ImageUtils.save(it, imgPath, Bitmap.CompressFormat.JPEG, true)
                // A failed save ends the whole chain with this error, so no download runs and
                // onError shows the message and stops loading.
                if (!result) {
                    return@flatMap Observable.error<Response<File>>(Throwable("图片保存失败,请重新尝试"))
                } else {
                    imageMap[imgPath] = imgPath
                    fileList.add(imgPath)
                    DownloadManager.getInstance().updateImageLocal(imgPath)
                }
            }
            return@flatMap model.downloadImages(imagePaths)
        }.doOnSubscribe {
            addDisposable(it)
            updateLoadingState(true)
            // This clearing runs before just() emits the bitmap, so the entry added for the saved
            // image survives into the duplicate check in onNext.
            imageMap.clear()
            fileList.clear()
        }.subscribe(object : Observer<Response<File>> {
            override fun onNext(fileResponse: Response<File>) {
                val absolutePath = fileResponse.body().absolutePath
                if (!imageMap.containsKey(absolutePath)) {
                    imageMap[absolutePath] = absolutePath
                    fileList.add(absolutePath)
                    DownloadManager.getInstance().updateImageLocal(absolutePath)
                }
            }

            override fun onError(e: Throwable) {
                updateToastMessage(e.message)
                updateLoadingState(false)
            }

            override fun onComplete() {
                updateLoadingState(false)

                val successInfo = ShareSuccessInfo(isShare, isVideo, fileList)
                _shareSuccessInfo.postValue(successInfo)
            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }
}
