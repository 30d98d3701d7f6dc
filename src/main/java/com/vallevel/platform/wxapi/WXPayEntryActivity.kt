package com.vallevel.platform.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorletec.payment.DorleTecPay
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Where WeChat hands back the answer of a native WeChat payment (PayReq): the intent goes to the
 * WXAPI, and its response on to DorleTecPay, which reports the payment's result to the cashier.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DorleTecPay.getWxApi().handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        DorleTecPay.getWxApi().handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        DorleTecPay.get().onWeiChatPayResult(resp)
    }
}
