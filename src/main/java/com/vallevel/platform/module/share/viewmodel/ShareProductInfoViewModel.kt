/*
 * Supplies the product share screen with placeholder images chosen from bundled drawables, the
 * product's spec and colour-size info, and share QR-code results from three request flavours. Each
 * network method registers its subscription with the base view model and turns localLoadingState
 * on and off around the request. It posts the result to its own LiveData, and errors surface as a
 * toast message. getDefaultList is synchronous and only picks drawables or paths, so it needs no
 * prior request.
 */
package com.vallevel.platform.module.share.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.R
import com.vallevel.platform.bean.share.ShareColorSizeBean
import com.vallevel.platform.bean.share.ShareDefaultImgBean
import com.vallevel.platform.bean.share.SPriceBean
import com.vallevel.platform.bean.share.SharePriceBean
import com.vallevel.platform.bean.share.ShareQrCodeBean
import com.vallevel.platform.bean.share.ShareSpecsBean
import com.vallevel.platform.module.share.contract.ShareProductInfoContract
import com.vallevel.platform.module.share.model.ShareInfoModelImpl
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable

class ShareProductInfoViewModel : BaseViewModel() {

    /**
     * 本地资源加载中状态（此时会显示加载中）
     */
    private val _localLoadingState = MutableLiveData<Boolean>()

    /**
     * Values are set with postValue, so updates may come from any thread and are delivered on the
     * main thread; rapid true/false posts can collapse into the last one.
     */
    val localLoadingState = _localLoadingState as LiveData<Boolean>

    private val singleDefaultList = intArrayOf(
        R.drawable.default_share_single_pic_
    )

    private val singleNoQrDefaultList = intArrayOf(
        R.drawable.default_share_single_pic_no_qr
    )

    /**
     * Indexed by image count minus one: index n-1 serves a merge of n images, and the last entry
     * serves any larger count.
     */
    private val mergeDefaulList = intArrayOf(
        R.drawable.default_share_merge_1,
        R.drawable.default_share_merge_2,
        R.drawable.default_share_merge_3,
        R.drawable.default_share_merge_4,
        R.drawable.default_share_merge_5
    )

    private val mergeDefaulNoQrList = intArrayOf(
        R.drawable.default_share_merge_no_qr_1,
        R.drawable.default_share_merge_no_qr_2,
        R.drawable.default_share_merge_no_qr_3,
        R.drawable.default_share_merge_no_qr_4,
        R.drawable.default_share_merge_no_qr_5
    )

    /**
     * Index 0 is the main-image placeholder and index 1 the video one; the no-QR variant reuses
     * the same video drawable.
     */
    private val allImageList = intArrayOf(
        R.drawable.default_share_master_img,
        R.drawable.default_share_video_img
    )

    private val allNoQrImageList = intArrayOf(
        R.drawable.default_share_master_img_no_qr,
        R.drawable.default_share_video_img
    )

    private val model: ShareProductInfoContract.Model = ShareInfoModelImpl()

    private val _shareParamErrorLiveData = MutableLiveData<Boolean>()

    val shareParamErrorLiveData = _shareParamErrorLiveData as LiveData<Boolean>

    private val _sharePriceLiveData = MutableLiveData<SharePriceBean>()

    val sharePriceLiveData = _sharePriceLiveData as LiveData<SharePriceBean>

    private val _shareColorLiveData = MutableLiveData<ShareColorSizeBean>()

    val shareColorLiveData = _shareColorLiveData as LiveData<ShareColorSizeBean>

    private val _shareDefaultDataLiveData = MutableLiveData<List<ShareDefaultImgBean>>()

    val shareDefaultDataLiveData = _shareDefaultDataLiveData as LiveData<List<ShareDefaultImgBean>>

    private val _shareRetailInfoLiveData = MutableLiveData<ShareQrCodeBean>()

    val shareRetailInfoLiveData = _shareRetailInfoLiveData as LiveData<ShareQrCodeBean>

    private val _shareQrCodeLiveData = MutableLiveData<ShareQrCodeBean>()

    val shareQrCodeLiveData = _shareQrCodeLiveData as LiveData<ShareQrCodeBean>

    private val _shareSaleInfoLiveData = MutableLiveData<ShareQrCodeBean>()

    val shareSaleInfoLiveData = _shareSaleInfoLiveData as LiveData<ShareQrCodeBean>

    private fun updateLocalState(state: Boolean) {
        _localLoadingState.postValue(state)
    }


    /**
     * Builds the placeholder list for the share type: 0 is a single image, 1 a merged image, 2 all
     * images plus a trailing placeholder, and 3 video only. isCustomChecked switches to the no-QR
     * drawables, and for any other type the list stays empty and nothing is posted.
     */
    fun getDefaultList(type: Int, imgList: List<String>, isCustomChecked: Boolean) {
        val data = mutableListOf<ShareDefaultImgBean>()
        if (type == 0) {
            //单图分享  要去水印,检查是否为定制
            val shareBean = ShareDefaultImgBean()
            if (isCustomChecked) {
                shareBean.drawableRes = singleNoQrDefaultList[0]
            } else {
                shareBean.drawableRes = singleDefaultList[0]
            }
            data.add(shareBean)
        } else if (type == 1) {
            //合图分享,按图片数量选择合成底图
            val shareBean = ShareDefaultImgBean()
            if (isCustomChecked) {
                // For example, 3 images picks index 2, the third merge base, while 7 images fails
                // the size test and falls back to the fifth; the second condition keeps the index
                // in range if the array held fewer than five entries.
                if (imgList.size <= 5 && imgList.size <= mergeDefaulNoQrList.size) {
                    shareBean.drawableRes = mergeDefaulNoQrList[imgList.size - 1]
                } else {
                    shareBean.drawableRes = mergeDefaulNoQrList[mergeDefaulNoQrList.size - 1]
                }
            } else {
                if (imgList.size <= 5 && imgList.size <= mergeDefaulList.size) {
                    shareBean.drawableRes = mergeDefaulList[imgList.size - 1]
                } else {
                    shareBean.drawableRes = mergeDefaulList[mergeDefaulList.size - 1]
                }
            }
            data.add(shareBean)
        } else if (type == 2) {
            //一键分享
            imgList.forEach {
                val shareBean = ShareDefaultImgBean()
                shareBean.imagePath = it
                data.add(shareBean)
            }

            val shareBean = ShareDefaultImgBean()
            if (isCustomChecked) {
                shareBean.drawableRes = allNoQrImageList[0]
            } else {
                shareBean.drawableRes = allImageList[0]
            }
            data.add(shareBean)
        } else if (type == 3) {
            //纯视频不需要去水印
            val shareBean = ShareDefaultImgBean()
            shareBean.drawableRes = allImageList[1]
            data.add(shareBean)
        }

        if (data.size > 0) {
            _shareDefaultDataLiveData.postValue(data)
        }
    }

    fun getProductInfo(sale_product_id: String?) {

        // concat subscribes to the colour-size request only after the spec request completes, so
        // results arrive in that order and an error in the first skips the second.
        Observable.concat(
            model.getShareSpec(sale_product_id),
            model.getShareProductInfoColorSize(sale_product_id)
        ).doOnSubscribe { it ->
            updateLocalState(true)
            addDisposable(it)
        }.subscribe(object : MySubscriber<Any>() {
            // An error from either request flags the share parameters as unusable and ends loading
            // here, since onComplete does not run after an error.
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateToastMessage(responseThrowable.responseMessage)
                _shareParamErrorLiveData.postValue(true)
                updateLocalState(false)
            }

            override fun _onNext(tObjet: Any) {
                // Emissions are routed by runtime type, and anything that is neither bean is
                // dropped silently.
                if (tObjet is SharePriceBean) {
                    _sharePriceLiveData.postValue(tObjet)

                } else if (tObjet is ShareColorSizeBean) {
                    _shareColorLiveData.postValue(tObjet)
                }
            }

            override fun onComplete() {
                super.onComplete()
                updateLocalState(false)
            }
        })
    }

    /**
     * 零售普通分享
     */
    fun addRetailSaleShareInfo(sale_product_id: String?, share_price_json: String?, share_source: String?) {
        // Retail plain share: the three literal arguments are passed as they stand and the
        // caller's price JSON is forwarded unchanged; loading is cleared in both callbacks rather
        // than in doFinally.
        model.getShareQrCode(
            sale_product_id,
            "1",
            "1",
            "1",
            share_price_json,
            share_source
        ).doOnSubscribe { it ->
            addDisposable(it)
            updateLocalState(true)
        }.subscribe(object : MySubscriber<ShareQrCodeBean>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateToastMessage(responseThrowable.responseMessage)
                updateLocalState(false)
            }

            override fun _onNext(tObjet: ShareQrCodeBean) {
                _shareRetailInfoLiveData.postValue(tObjet)
                updateLocalState(false)
            }
        })
    }

    /**
     * 零售定制分享
     */
    fun addRetailCustomShareInfo(
        sale_product_id: String?,
        specsList: List<ShareSpecsBean>,
        share_source: String?
    ) {
        // The map ignores its emitted value and reads specsList from the closure, turning each
        // spec's product_spec and realPrice into one SPriceBean; for example, two specs serialize
        // to a JSON array of two objects. The !! makes a null serializer result fail the chain as
        // an error.
        Observable.just(specsList).map {
            val sPriceList = mutableListOf<SPriceBean>()
            specsList.forEach {
                val bean = SPriceBean(it.product_spec, it.realPrice)
                sPriceList.add(bean)
            }
            return@map GsonUtil.getInstance().toJson(sPriceList)!!
        }.flatMap {
            // Same request as the plain retail share, except that the fourth argument is "2" and
            // the price JSON is the one built above.
            return@flatMap model.getShareQrCode(
                sale_product_id,
                "1",
                "1",
                "2",
                it,
                share_source
            )
        }.doOnSubscribe {
            addDisposable(it)
            updateLocalState(true)
        }.subscribe(object : MySubscriber<ShareQrCodeBean>() {
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateToastMessage(responseThrowable.responseMessage)
                updateLocalState(false)
            }

            override fun _onNext(tObjet: ShareQrCodeBean) {
                _shareQrCodeLiveData.postValue(tObjet)
                updateLocalState(false)
            }
        })
    }

    /**
     * 获取批发二维码
     */
    fun addWholeSaleShareInfo(sale_product_id: String?, share_source: String?) {
        // The wholesale request passes "2" first and empty strings as the fourth and fifth
        // arguments; doFinally clears loading after success, error or disposal, so neither
        // callback needs to.
        model.getShareQrCode(sale_product_id, "2", "1", "", "", share_source)
            .doOnSubscribe {
                addDisposable(it)
                updateLocalState(true)
            }.doFinally {
                updateLocalState(false)
            }.subscribe(object : MySubscriber<ShareQrCodeBean>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.responseMessage)
                }

                override fun _onNext(tObjet: ShareQrCodeBean) {
                    _shareSaleInfoLiveData.postValue(tObjet)
                }
            })
    }
}
