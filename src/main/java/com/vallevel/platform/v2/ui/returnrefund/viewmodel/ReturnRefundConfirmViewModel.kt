/*
 * Builds and submits the list of products for a return or refund request. The list comes either
 * from a previous return order (getReturnAgainData) or from the user's selected SKUs
 * (getReturnRefundConfirmData). Each load replaces returnProductList, which LiveData then
 * publishes. uploadImage reads that list to attach a proof image URL to the product at a given
 * position. postReturnData validates it and sends it with orderNumber, which only
 * getReturnAgainData sets. So a load must finish before uploads or submission. dataSetChanged
 * separately totals the refund amounts of whatever list the caller passes in.
 */
package com.vallevel.platform.v2.ui.returnrefund.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.SerializedName
import com.vallevel.platform.AppApplication
import com.vallevel.platform.bean.UpImageBean
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean
import com.vallevel.platform.utils.OssService
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.UUID

class ReturnRefundConfirmViewModel : BaseViewModel() {

    /**
     * The API object is created on first use, so a ViewModel that never calls the server never
     * builds one.
     */
    private val mApi: ReturnRefundApi by lazy { ReturnRefundApi() }

    private val returnRefundProductConfirmDataLiveData =
        MutableLiveData<List<ReturnRefundApi.ReturnConfirmProductInfo>>()

    /**
     * postValue is used because callers run on RxJava threads, including io threads in
     * getReturnRefundConfirmData; LiveData delivers the value to observers on the main thread.
     */
    private fun updateProductData(tList: List<ReturnRefundApi.ReturnConfirmProductInfo>) {
        returnRefundProductConfirmDataLiveData.postValue(tList)
    }

    /**
     * Exposes the backing MutableLiveData itself. After getReturnAgainData, the posted value is
     * the returnProductList instance, so later image uploads change the same objects observers
     * already hold.
     */
    val confirmDataLiveData: MutableLiveData<List<ReturnRefundApi.ReturnConfirmProductInfo>>
        get() = returnRefundProductConfirmDataLiveData

    //商品列表
    private val returnProductList = ArrayList<ReturnRefundApi.ReturnConfirmProductInfo>()

    //总退货商品数量
    var returnTotalCountLiveData = MutableLiveData<Int>()
        private set

    //退货服务
    val returnTypeLiveData = MutableLiveData<Int>()

    //问题商品凭证上传后通知刷新
    var uploadImageLiveData: MutableLiveData<Int> = MutableLiveData()
        private set

    //退货备注信息
    val returnRemarkLiveData: MutableLiveData<String> = MutableLiveData()

    //调用再次退货接口获取单号
    var orderNumber = ""

    //上传图片数据
    private val filePathList = ArrayList<UpImageBean>()


    //图片需要的url
    private var imgEndPoint = ""

    /**
     * Maps the earlier return order into confirm-screen items. Inside the map, as side effects, it
     * stores orderNumber and posts total count, remark and return type before the list reaches the
     * subscriber.
     */
    fun getReturnAgainData(orderNumber: String) {
        mApi.getReturnAgainData(orderNumber).map {
            this.orderNumber = it.orderNumber
            it.warehouseType
            returnTotalCountLiveData.postValue(it.total_return_count)
            returnRemarkLiveData.postValue(it.return_remark)//设置备注信息
            returnTypeLiveData.postValue(it.return_type.toInt())//设置退货服务
            val productInfoList = mutableListOf<ReturnRefundApi.ReturnConfirmProductInfo>()
            val skuList = mutableListOf<ReturnRefundApi.ReturnConfirmProductSku>()
            val returnImageList = mutableListOf<ReturnRefundApi.ReturnImage>()
            // skuList and returnImageList are reused for every product and cleared at the top of
            // each pass. That is why each product later gets its own copies; without them every
            // product would share the last product's entries.
            it.product_list.forEach { product ->
                returnImageList.clear()
                skuList.clear()
                product.voucher_list.forEach {
                    returnImageList.add(ReturnRefundApi.ReturnImage(it))
                }
                // productCount sums count over the product's SKUs; for example, SKUs with counts 3
                // and 4 give 7.
                var productCount = 0
                product.sku_list.forEach {
                    productCount += it.count//统计商品退货个数
                    skuList.add(
                        ReturnRefundApi.ReturnConfirmProductSku(
                            it.product_color,
                            it.product_sku,
                            it.codenumber,
                            it.codenumber,
                            it.count.toString(),
                            it.availableCount,
                            it.unitPrice
                        )
                    )
                }

                // A product with no SKUs is dropped from the result. Its voucher images are
                // discarded with it.
                if (skuList.size > 0) {
                    val skuListCopy = mutableListOf<ReturnRefundApi.ReturnConfirmProductSku>()
                    skuListCopy.addAll(skuList)
                    // The flag argument is productCount > 5. With the 3 + 4 example it is true;
                    // with 2 + 3 it is false. The refund amount starts at 0.0.
                    productInfoList.add(
                        ReturnRefundApi.ReturnConfirmProductInfo(
                            product.sale_product_id,
                            0,
                            product.itemNumber,
                            product.product_img_url,
                            product.product_name,
                            skuListCopy,
                            returnImageList.toMutableList(),
                            productCount > 5,
                            productCount,
                            0.0
                        )
                    )
                }
            }
            LogUtils.d(productInfoList)
            productInfoList
        }
            .doOnSubscribe {
                addDisposable(it)
                LogUtils.d("doOnSubscribe")
                updateLoadingState(true)
            }
            .doFinally {
                LogUtils.d("doFinally")
                updateLoadingState(false)
            }
            .subscribe(object : MySubscriber<List<ReturnRefundApi.ReturnConfirmProductInfo>>() {
                // Replaces the shared list's contents, then posts the shared instance rather than
                // the emitted list.
                override fun _onNext(tObjet: List<ReturnRefundApi.ReturnConfirmProductInfo>) {
                    returnProductList.clear()
                    returnProductList.addAll(tObjet)
                    updateProductData(returnProductList)
                }

                // Errors are only logged. The loading indicator is still turned off by doFinally,
                // which runs on both success and error.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    LogUtils.e(responseThrowable.responseMessage)
                }
            })
    }

    /**
     * Turns locally selected products into confirm items on an io thread. No loading state is
     * shown here, and orderNumber is left unchanged.
     */
    fun getReturnRefundConfirmData(data: List<ReturnProductBean>) {
        Observable.just(data)
            .map {
                val returnProductInfoList = mutableListOf<ReturnRefundApi.ReturnConfirmProductInfo>()
                var returnTotalCount = 0
                val skuList = mutableListOf<ReturnRefundApi.ReturnConfirmProductSku>()
                // Walks each product's color_list and then each color's sku_list. Only SKUs with
                // selectedCount > 0 contribute. Each counts toward both the product total and the
                // overall total.
                it.forEach { product ->
                    var productReturnCount = 0
                    product.color_list.forEach {
                        it.sku_list.forEach {
                            if (it.selectedCount > 0) {
                                productReturnCount += it.selectedCount
                                returnTotalCount += it.selectedCount
                                skuList.add(
                                    ReturnRefundApi.ReturnConfirmProductSku(
                                        it.product_color,
                                        it.product_sku,
                                        it.product_specs,
                                        it.product_size,
                                        it.selectedCount.toString(),
                                        it.selectedCount,
                                        it.unitPrice
                                    )
                                )
                            }
                        }
                    }
                    // skuList is shared across products, so it is copied and then cleared before
                    // the next product. Products with no selected SKU are omitted. imgList starts
                    // as an empty mutable list so uploadImage can append to it.
                    if (skuList.size > 0) {
                        val skuCopy = mutableListOf<ReturnRefundApi.ReturnConfirmProductSku>()
                        skuCopy.addAll(skuList)
                        skuList.clear()
                        returnProductInfoList.add(
                            ReturnRefundApi.ReturnConfirmProductInfo(
                                product.sale_product_id, 0, product.itemNumber,
                                product.product_img_url, product.product_name, skuCopy, mutableListOf(),
                                productReturnCount > 5, productReturnCount, 0.0
                            )
                        )
                    }
                }

                // Example: one product with 2 and 4 selected and another with 1 selected posts 7.
                // The first product's flag is true (6 > 5) and the second's is false.
                returnTotalCountLiveData.postValue(returnTotalCount)
                LogUtils.d("listCount : $returnTotalCount")
                returnProductInfoList
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<List<ReturnRefundApi.ReturnConfirmProductInfo>> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onNext(t: List<ReturnRefundApi.ReturnConfirmProductInfo>) {
                    // Unlike getReturnAgainData, this posts the emitted list t. returnProductList
                    // holds the same items in a different list instance.
                    returnProductList.clear()
                    returnProductList.addAll(t)
                    updateProductData(t)
                }

                // Failures are only printed; no message or LiveData update reaches the UI.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Fetches an OSS token first, then uploads one local file and attaches its URL to the product
     * at picPosition.
     */
    fun uploadImage(mUploadFilePath: String, picPosition: Int) {
        LogUtils.d(mUploadFilePath)
        mApi
            .getAliyunOssToken()
            .doOnSubscribe {
                addDisposable(it)
                // filePathList is cleared on each subscription, so it holds only this upload and
                // filePathList[0] later refers to it.
                filePathList.clear()
                updateLoadingState(true)
            }
            .flatMap {
                val mOSSBean = it
                val ossService = OssService(
                    AppApplication.getInstance(),
                    mOSSBean.accessKeyId,
                    mOSSBean.accessKeySecret,
                    mOSSBean.securityToken,
                    mOSSBean.host,
                    mOSSBean.bucketName
                )
                ossService.initOSSClient()
                val upImageBean = UpImageBean()
                // The object name is the token's key followed by the current epoch milliseconds, a
                // UUID with its hyphens removed, and ".jpg". This keeps repeated uploads from the
                // same prefix distinct.
                upImageBean.fileName = mOSSBean.key + TimeUtils.getNowMills() + UUID.randomUUID().toString().replace("-", "") + ".jpg"
                upImageBean.filePath = mUploadFilePath
                filePathList.add(upImageBean)
                // The endpoint is saved in a field because _onNext builds the public URL after the
                // upload finishes.
                imgEndPoint = mOSSBean.endpoint
                Observable.just(ossService)
            }
            .flatMap {
                it.uploadImages(filePathList)
            }
            .subscribe(object : MySubscriber<PutObjectResult>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    LogUtils.e(responseThrowable)
                    updateToastMessage(responseThrowable.responseMessage)
                    updateLoadingState(false)
                }

                override fun _onNext(tObjet: PutObjectResult) {
                    updateLoadingState(newState = false)
                    // Only HTTP status 200 adds the image. Any other status just hides the loading
                    // state, with no toast and no LiveData update.
                    if (tObjet.statusCode == 200) {
                        val url = "${imgEndPoint}${filePathList[0].fileName}"
                        LogUtils.d(url)
                        // Walks returnProductList counting positions. The URL is appended only at
                        // index picPosition, so an out-of-range position adds nothing, yet it is
                        // still posted at 264.
                        var index = 0
                        returnProductList.forEach {
                            if (index == picPosition) {
                                it.imgList.add(ReturnRefundApi.ReturnImage(url))
                            }
                            index += 1
                        }

                        // Posts the position so the screen can refresh just that item.
                        uploadImageLiveData.postValue(picPosition)
                    }
                }
            })
    }

    /**
     * Validates returnProductList and submits it as a new return application. Results arrive in
     * returnSuccessLiveData, and failures go to the toast message.
     */
    fun postReturnData(
        returnType: Int,
        remarkStr: String
    ) {

        Observable.just(returnProductList)
            .flatMap {
                val productInfoList = mutableListOf<ReturnRefundApi.PostReturnSku>()
                val productImageList = mutableListOf<ReturnRefundApi.PostReturnImg>()
                val productList = mutableListOf<ProductInfo>()

                // For returnType 2 the remark is required. The check happens before any product is
                // read, so an error is emitted instead of calling the API.
                if (returnType == 2 && remarkStr.isEmpty()) {
                    return@flatMap Observable.error<BaseException>(BaseException("请填写备注描述"))
                }

                it.forEach { productBean ->
                    val numberStr = productBean.itemNumber
                    // Formats the refund amount with two decimals; for example, 12.5 becomes
                    // "12.50".
                    val moneyStr = java.lang.String.format("%.2f", productBean.refundAmount)
                    val productCount = productBean.totalCount
                    //"product_itemnumber": "B00002",
                    //      "return_amount": "0.01",
                    //      "return_quantity": 2
                    productList.add(ProductInfo(numberStr, moneyStr, productCount))

                    // One PostReturnSku is added per SKU. skuCount was built from an Int by
                    // toString in both load paths, so toInt parses it back.
                    productBean.skuList.forEach {
                        productInfoList.add(
                            ReturnRefundApi.PostReturnSku(
                                numberStr,
                                it.productSku,
                                it.skuCount.toInt()
                            )
                        )
                    }
                    // For returnType 2, every product needs at least one image. The first product
                    // without one stops the whole submission with an error, even though its SKU
                    // entries were already collected.
                    if (returnType == 2 && productBean.imgList.isEmpty()) {
                        return@flatMap Observable.error<BaseException>(BaseException("请上传问题商品图片"))
                    }
                    // Each image becomes a PostReturnImg tagged with both the product's
                    // sale_product_id and its item number.
                    productBean.imgList.forEach {
                        productImageList.add(
                            ReturnRefundApi.PostReturnImg(
                                productBean.sale_product_id,
                                numberStr,
                                it.imgUri
                            )
                        )
                    }
                }
                // orderNumber is whatever getReturnAgainData last stored; otherwise it keeps its
                // initial value.
                mApi.returnRefundNewApply(returnType, orderNumber, remarkStr, productInfoList, productImageList)
            }
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .subscribe(object : MySubscriber<Any>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.responseMessage)
                    updateLoadingState(newState = false)
                }

                // On success the loading state is cleared and the response's toString is posted.
                override fun _onNext(tObjet: Any) {
                    LogUtils.d(tObjet)
                    updateLoadingState(newState = false)
                    returnSuccessLiveData.postValue(tObjet.toString())
                }
            })
    }

    val returnSuccessLiveData: MutableLiveData<String> = MutableLiveData()

    private
    /**
     * Written only by dataSetChanged; observers read it through the read-only totalAmount.
     */
    val _totalAmount: MutableLiveData<Double> = MutableLiveData()
    val totalAmount: LiveData<Double> = _totalAmount

    fun dataSetChanged(dataSet: List<ReturnRefundApi.ReturnConfirmProductInfo>) {
        var allPrice = BigDecimal(0.0)
        dataSet.forEach {
            allPrice = allPrice.add(BigDecimal(it.refundAmount))
        }
        val price = allPrice.toDouble()
        _totalAmount.postValue(price)
    }

    /**
     * The SerializedName annotations give the JSON keys Gson uses for these fields:
     * product_itemnumber, return_amount and return_quantity.
     */
    private data class ProductInfo(
        @SerializedName("product_itemnumber")
        val number: String,
        @SerializedName("return_amount")
        val amount: String,
        @SerializedName("return_quantity")
        val count: Int
    )
}
