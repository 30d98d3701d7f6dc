/*
 * Runs an in-app payment and reports its outcome through LiveData. tryPay records the single
 * running PayParams, calls the "pay/gateway" endpoint, and pushes a result LiveData onto a stack.
 * If the gateway reply needs a third-party step, the payment type picks the Alipay, WeChat (native
 * or ShanDe mini program) or UnionPay web-page path. Each path's completion signal (the WeChat
 * response, the Alipay task result, or closing UnionPayH5Activity) ends in a "pay/check" query
 * that publishes Success or Failed. init must run before requestPay or lastPayResultLiveData, and
 * the shared observer must clear currentPayParams before another payment can start.
 */
package com.dorletec.payment

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pay.paytypelibrary.OrderInfo
import com.pay.paytypelibrary.PayUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.encode.json.JsonUtil
import com.dorletec.payment.unionpay.UnionPayH5Activity
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException
import java.util.LinkedList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The private constructor makes the companion the only way to get the instance, and init creates
 * that instance exactly once.
 */
@Suppress("unused")
class DorleTecPay private constructor(private val context: Context) {
    companion object {
        private val TAG = DorleTecPay::class.java.simpleName

        /**
         * compareAndSet lets only the first init call build the instance and register with WeChat,
         * so later calls are ignored even if they pass another context.
         */
        private val sInitializer = AtomicBoolean(false)
        const val WXAppId = "YOUR_WECHAT_APP_ID"

        /**
         * These are assigned only inside init, so reading them before init has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var sInstance: DorleTecPay
        private lateinit var sWxApi: IWXAPI


        @JvmStatic
        internal fun init(context: Context) {
            if (sInitializer.compareAndSet(false, true)) {
                sInstance = DorleTecPay(context)
                sWxApi = WXAPIFactory.createWXAPI(context, WXAppId, true)
                sWxApi.registerApp(WXAppId)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun requestPay(
            payId: String, total: String, opType: Int,
            paymentType: PaymentType? = null, password: String? = null, balance: String? = null, credit: String? = null,
            remark: String? = null, verifyCode: String? = null
        ): LiveData<PayResult> {
            return sInstance.tryPay(payId, total, opType, paymentType, password, balance, credit, remark, verifyCode)
        }

        /**
         * peek returns the head of the stack, which is the newest accepted request even if it has
         * already finished.
         */
        @JvmStatic
        fun lastPayResultLiveData(): LiveData<PayResult> = sInstance.payResultLiveDataStack.peek()

        internal fun get(): DorleTecPay = sInstance

        internal fun getWxApi(): IWXAPI = sWxApi
    }

    /**
     * This is non-null while a payment is running, and tryPay rejects new requests while it is
     * set. It is written from several threads, so it is volatile.
     */
    @Volatile
    private var currentPayParams: PayParams? = null
    /**
     * push adds at the front, so peek returns the most recently created activity that has not been
     * destroyed yet.
     */
    private val activityCallStack = LinkedList<Activity>()
    private val activityLifecycleCallbacks = object : SimpleActivityLifecycleCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)
            activityCallStack.push(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            // Closing the UnionPay web page is the only completion signal that flow has, so
            // destroying it starts a server status check.
            activityCallStack.remove(activity)
            if (activity is UnionPayH5Activity) {
                maybePaySuccess()
            }
        }
    }

    /**
     * This returns null when no activity has been created since the callbacks were registered.
     */
    private fun getCallActivity(): Activity? = activityCallStack.peek()

    /**
     * Lifecycle callbacks can only be registered on the Application, so a non-Application context
     * is swapped for its application context first.
     */
    init {
        var appContext: Context = context
        if (appContext !is Application) {
            appContext = appContext.applicationContext
        }
        if (appContext is Application) {
            appContext.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
    }

    /**
     * The single worker thread runs blocking Alipay payV2 calls one at a time, off the main
     * thread.
     */
    private val payExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Handler() with no Looper argument binds to the looper of the thread that builds this
     * instance. Posted commands run there, and LiveData setValue and addSource need that to be the
     * main thread.
     */
    private val mainThreadExecutor: Executor = object : Executor {
        private val handler = Handler()
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    /**
     * Each accepted request is pushed to the front. Callbacks treat the head as the running
     * payment, so results go to the newest request.
     */
    private val payResultLiveDataStack = LinkedList<MediatorLiveData<PayResult>>()
    private fun getCurrentPayResultLiveData(): MediatorLiveData<PayResult>? = payResultLiveDataStack.peek()

    /**
     * One observer is shared by all requests. It watches for the first terminal value of the
     * request that is currently running.
     */
    private val payResultObserver: Observer<PayResult> = object : Observer<PayResult> {
        override fun onChanged(result: PayResult?) {
            // 支付成功，失败，取消 都应该移除
            if (result !is PayResult.Progress) {
                // Clearing the params here is what lets tryPay accept the next payment.
                currentPayParams = null
                // Only the observer on the top of the stack is removed. A rejected duplicate
                // request is never pushed and never observed, so its failure leaves the running
                // payment untouched.
                getCurrentPayResultLiveData()?.removeObserver(this)
            }
        }
    }

    /**
     * Routes WeChat SDK responses to the newest result LiveData. For example, ERR_OK from a mini
     * program launch starts a status check only when extMsg equals the compared value. Any other
     * extMsg, including null, reports cancellation. ERR_OK for any other request type always goes
     * to the status check.
     */
    internal fun onWeiChatPayResult(response: BaseResp) {
        val resultLiveData = getCurrentPayResultLiveData()
        if (resultLiveData == null) {
            Log.e(TAG, "Invalid client state: pay result livedata is null")
            return
        }
        when (response.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                if (response.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    val respMiniP = response as WXLaunchMiniProgram.Resp
                    val extraData = respMiniP.extMsg
                    if (extraData != null && extraData == "0000") {
                        maybePaySuccess()
                    } else {
                        resultLiveData.value = PayResult.Failed(-1, "支付已取消")
                    }
                } else {
                    maybePaySuccess()
                }
            }
            BaseResp.ErrCode.ERR_COMM -> {
                resultLiveData.value = PayResult.Failed(-1, "支付失败，请重试！或请改用其它方式支付")
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                resultLiveData.value = PayResult.Failed(-1, "支付已取消")
            }
            else -> {
                resultLiveData.value = PayResult.Failed(-1, "支付失败，请重试！或请改用其它方式支付")
            }
        }
    }

    /**
     * A client-side success only starts a server status check. If the params are already cleared,
     * for example after an earlier terminal result, it reports a client-state failure instead.
     */
    private fun maybePaySuccess() {
        val payParams = currentPayParams
        val resultLiveData = getCurrentPayResultLiveData()
        if (resultLiveData == null) {
            Log.e(TAG, "Invalid client state: pay result livedata is null")
            return
        }
        if (payParams == null) {
            resultLiveData.value = PayResult.Failed(-1, "客户端状态异常，请联系管理员")
            return
        }
        queryPayResult(payParams, resultLiveData)
    }


    /**
     * The params are stored before validity is checked, so even an invalid request blocks others
     * until the observer, attached below, sees its Failed value and clears them. Valid requests
     * start the gateway call before their LiveData is pushed.
     */
    fun tryPay(
        payId: String, total: String, opType: Int, paymentType: PaymentType? = null, password: String? = null,
        balance: String? = null, credit: String? = null, remark: String? = null, verifyCode: String? = null
    ): LiveData<PayResult> {
        val resultLiveData = MediatorLiveData<PayResult>()
        // Progress is set before any branch so that it is the first value observers see. setValue
        // requires the main thread.
        resultLiveData.value = PayResult.Progress()

        if (currentPayParams != null) {
            resultLiveData.value = PayResult.Failed(-1, "订单正在支付中，请不要重复发起")
            return resultLiveData
        } else {
            val payParams = PayParams(payId, opType, total, balance, credit, paymentType, password, remark, verifyCode)
            currentPayParams = payParams
            // valid and reason come from PayParams. An invalid request fails at once with its own
            // reason, or with the default amount message when reason is null.
            if (payParams.valid) {
                payStepOne(payParams, resultLiveData)
            } else {
                resultLiveData.value = PayResult.Failed(-1, payParams.reason ?: "请检查支付金额")
            }
            payResultLiveDataStack.push(resultLiveData)
        }
        // Attached last; observeForever delivers the current value at once, so an invalid
        // request's synchronous Failed value clears it here. A duplicate has returned above.
        resultLiveData.observeForever(payResultObserver)
        return resultLiveData
    }

    /**
     * Sends the payment params to "pay/gateway". Loading values are ignored, and the first
     * non-Loading value detaches the source so only one outcome is handled. Success passes the
     * data to payStepTwo. Error becomes Failed with the server code when the reason is a
     * ResponseException, and -1 otherwise.
     */
    private fun payStepOne(payParams: PayParams, resultLiveData: MediatorLiveData<PayResult>) {
        val reqParams = payParams.payParams
        val liveData = AppDataRepository.get().requestObjectResult("pay/gateway", reqParams, JsonElement::class.java)
        resultLiveData.addSource(liveData, object : Observer<Resource<JsonElement>> {
            override fun onChanged(t: Resource<JsonElement>) {
                if (t !is Resource.Loading) {
                    resultLiveData.removeSource(liveData)
                }
                if (t is Resource.Success) {
                    payStepTwo(payParams, t.data, resultLiveData)
                } else if (t is Resource.Error) {
                    val reason = t.reason
                    if (reason is ResponseException) {
                        resultLiveData.value = PayResult.Failed(reason.code, reason.message ?: "支付失败")
                    } else {
                        resultLiveData.value = PayResult.Failed(-1, "支付失败")
                    }
                }
            }
        })
    }

    /**
     * When no third-party step is needed, or the gateway returned no data, the gateway call alone
     * counts as success. AliWeb and AliPay share one path. Any exception from decoding or SDK
     * setup, such as a non-numeric pay_type, becomes a generic Failed.
     */
    private fun payStepTwo(payParams: PayParams, thirdPartPayParams: JsonElement?, resultLiveData: MediatorLiveData<PayResult>) {
        if (!payParams.needThirdPartPay || thirdPartPayParams == null) { // 支付成功
            resultLiveData.value = PayResult.Success()
        } else {
            // 第三方支付，等待结果
            try {
                when (payParams.paymentType) {
                    PaymentType.WeChat -> {
                        payWithWeiChatPay(payParams, thirdPartPayParams, resultLiveData)
                    }
                    PaymentType.AliWeb -> {
                        payWithAliPay(payParams, thirdPartPayParams, resultLiveData)
                    }
                    PaymentType.AliPay -> {
                        payWithAliPay(payParams, thirdPartPayParams, resultLiveData)
                    }
                    PaymentType.UniPay -> {
                        payWithUnionPay(payParams, thirdPartPayParams, resultLiveData)
                    }
                    else -> {
                        resultLiveData.value = PayResult.Failed(-1, "未知支付类型")
                    }
                }
            } catch (e: Exception) {
                resultLiveData.value = PayResult.Failed(-1, "客户端支付异常，请联系管理员")
            }
        }
    }

    /**
     * The checks below fail synchronously on the calling thread. payV2 blocks until the user
     * finishes, so it runs on payExecutor, and its failures are posted with postValue because they
     * happen off the main thread.
     */
    private fun payWithAliPay(payParams: PayParams, thirdPartPayParams: JsonElement, resultLiveData: MediatorLiveData<PayResult>) {
        val alPayParams = JsonUtil.decode(thirdPartPayParams, AliPayParams::class.java)
        if (alPayParams == null) {
            resultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }
        val callActivity = getCallActivity()
        if (callActivity == null) {
            resultLiveData.value = PayResult.Failed(-1, "客户端状态异常，请联系管理员")
            return
        }
        val orderInfo = alPayParams.orderStr
        if (TextUtils.isEmpty(orderInfo)) {
            resultLiveData.value = PayResult.Failed(-1, "支付参数异常，请联系管理员")
            return
        }

        val r = object : Runnable {
            override fun run() {
                val payTask = PayTask(callActivity)
                // 第二个参数用于控制开启loading效果
                val result: Map<String, String> = payTask.payV2(orderInfo, true)
                // Only the three listed codes become failures, and cancellation is marked with
                // code -2. Any other status, or a missing one, falls through to a server status
                // check on the worker thread.
                val resultStatus = result["resultStatus"]
                var payResult: PayResult? = null
                if (resultStatus != null) {
                    when (resultStatus) {
                        "4000" -> {
                            payResult = PayResult.Failed(-1, "订单支付失败")
                        }
                        "6001" -> {
                            payResult = PayResult.Failed(-2, "支付取消")
                        }
                        "6002" -> {
                            payResult = PayResult.Failed(-1, "网络连接出错，请稍后重试")
                        }
                    }
                }
                if (payResult != null) {
                    resultLiveData.postValue(payResult)
                } else {
                    queryPayResult(payParams, resultLiveData)
                }
            }
        }
        payExecutor.execute(r)
    }

    /**
     * The gateway data must be a JSON object containing pay_type. Without it, or with an unlisted
     * value, the request fails at once.
     */
    private fun payWithWeiChatPay(payParams: PayParams, thirdPartPayParams: JsonElement, resultLiveData: MediatorLiveData<PayResult>) {
        if (thirdPartPayParams is JsonObject && thirdPartPayParams.has("pay_type")) {
            val payTypeO = thirdPartPayParams.get("pay_type")
            val payTypeN = payTypeO.asInt
            // 1：微信原生支付；5：杉德支付
            when (payTypeN) {
                5 -> {
                    payWithShanDePay(payParams, thirdPartPayParams, resultLiveData)
                }
                1 -> {
                    payWithNativeWeiChatPay(payParams, thirdPartPayParams, resultLiveData)
                }
                else -> {
                    resultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
                }
            }
        } else {
            resultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
        }
    }

    /**
     * Only a failed sendReq is reported here. The real outcome arrives later through
     * onWeiChatPayResult, which then runs the status check.
     */
    private fun payWithNativeWeiChatPay(payParams: PayParams, thirdPartPayParams: JsonElement, resultLiveData: MediatorLiveData<PayResult>) {

        if (!sWxApi.isWXAppInstalled) {//判断是否安装了微信客户端
            resultLiveData.value = PayResult.Failed(-1, "您还未安装微信客户端!")
            return
        }
        val wxPayParams = JsonUtil.decode(thirdPartPayParams, WeChatPayParams::class.java)
        if (wxPayParams == null) {
            resultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }
        //将该app注册到微信
        sWxApi.registerApp(wxPayParams.appId)
        val request = PayReq()
        request.appId = wxPayParams.appId
        request.partnerId = wxPayParams.partnerId
        request.prepayId = wxPayParams.prePayId
        request.packageValue = "Sign=WXPay"
        request.nonceStr = wxPayParams.randomStr
        request.timeStamp = wxPayParams.ts
        request.sign = wxPayParams.sign
        //发送支付请求到微信服务器
        val sendResult = sWxApi.sendReq(request)
        if (!sendResult) {
            resultLiveData.value = PayResult.Failed(-1, "微信支付异常,请稍后再试!")
        }
    }

    /**
     * Copies the decoded params into the payment library's OrderInfo and hands it to
     * PayUtil.Wxpay. This method sets no result itself; a WeChat mini program launch response is
     * handled in the mini program branch of onWeiChatPayResult.
     */
    private fun payWithShanDePay(payParams: PayParams, thirdPartPayParams: JsonElement, resultLiveData: MediatorLiveData<PayResult>) {

        if (!sWxApi.isWXAppInstalled) {//判断是否安装了微信客户端
            resultLiveData.value = PayResult.Failed(-1, "您还未安装微信客户端!")
            return
        }
        val sdPayParams = JsonUtil.decode(thirdPartPayParams, ShanDePayParams::class.java)
        val params = sdPayParams?.params
        if (params == null) {
            resultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }

        val orderInfo = OrderInfo()
        orderInfo.app_id = "YOUR_WECHAT_APP_ID"
        orderInfo.path_url = params.miniAppUrl
        orderInfo.notifyUrl = params.callbackUrl
        orderInfo.user_name = params.username
        orderInfo.return_url = params.returnUrl
        orderInfo.user_ip = params.ipAddress
        orderInfo.inputMiniProgramType = params.appType
        orderInfo.pay_amt = params.amount
        orderInfo.agent_bill_id = params.agentBillId
        orderInfo.agent_id = params.agentId
        orderInfo.agent_bill_time = params.billTs
        orderInfo.goods_name = params.goodsName
        orderInfo.agent_key = params.agentKey
        PayUtil.Wxpay(context, orderInfo)
    }


    /**
     * The gateway data is decoded as a plain string URL. The page opens from the top activity, or
     * from the stored context if there is none. The result waits until that page is destroyed and
     * the lifecycle callback triggers the status check.
     */
    private fun payWithUnionPay(payParams: PayParams, thirdPartPayParams: JsonElement, resultLiveData: MediatorLiveData<PayResult>) {
        val url = JsonUtil.decode(thirdPartPayParams, String::class.java)
        if (url == null) {
            resultLiveData.value = PayResult.Failed(-1, "支付参数错误，请联系管理员")
            return
        }
        val callActivity = getCallActivity()
        UnionPayH5Activity.lunch(callActivity ?: context, url, payParams.payId)
    }


    /**
     * Waits 200 ms on the calling thread, then builds the "pay/check" request. addSource must run
     * on the main thread, so attaching the source is posted through mainThreadExecutor, which
     * works whether the caller is the Alipay worker or the main thread.
     */
    private fun queryPayResult(payParams: PayParams, resultLiveData: MediatorLiveData<PayResult>) {
        Thread.sleep(200)
        val data = AppDataRepository.get().requestObjectResult("pay/check", mapOf("payid" to payParams.payId), Int::class.java)
        mainThreadExecutor.execute(object : Runnable {
            override fun run() {
                resultLiveData.addSource(data, object : Observer<Resource<Int>> {
                    override fun onChanged(t: Resource<Int>) {
                        // Loading values are skipped. The first settled value detaches the source,
                        // so the check publishes only one outcome.
                        if (t !is Resource.Loading) {
                            resultLiveData.removeSource(data)
                            val status = t.data
                            // 1：已支付
                            if (status == null || status != 1) {
                                resultLiveData.value = PayResult.Failed(-1, "支付失败")
                            } else {
                                resultLiveData.value = PayResult.Success()
                            }
                        }
                    }
                })
            }
        })
    }

}
