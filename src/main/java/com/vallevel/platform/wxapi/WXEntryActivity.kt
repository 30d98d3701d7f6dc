/*
 * Receives WeChat's callback intents. Both onCreate and onNewIntent pass the intent to
 * DorleTecPay's IWXAPI with this activity as the handler and then finish at once, so nothing is
 * shown. The API then calls onResp, which forwards only mini-program launch responses to
 * DorleTecPay. onReq ignores incoming requests.
 */
package com.vallevel.platform.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorletec.payment.DorleTecPay
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Where WeChat hands back its answers other than a payment's: the intent goes to the WXAPI. The
 * answer of the mini-program a SandPay payment launched (WXLaunchMiniProgram) goes on to
 * DorleTecPay, which reports the payment's result to the cashier; a share's answer ends here.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DorleTecPay.getWxApi().handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the new intent before it is handled.
        setIntent(intent)
        DorleTecPay.getWxApi().handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            DorleTecPay.get().onWeiChatPayResult(resp)
        }
    }
}
