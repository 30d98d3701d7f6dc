/*
 * Reuses WXEntryActivity's intent handling and immediate finish, but overrides onResp so every
 * response reaches DorleTecPay without the parent's type check.
 */
package com.vallevel.platform.wxapi

import com.dorletec.payment.DorleTecPay
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * Where WeChat hands back the answer of a native WeChat payment (PayReq): the intent goes to the
 * WXAPI as in WXEntryActivity, and every response on to DorleTecPay, which reports the payment's
 * result to the cashier.
 */
class WXPayEntryActivity : WXEntryActivity() {

    override fun onResp(resp: BaseResp) {
        DorleTecPay.get().onWeiChatPayResult(resp)
    }
}
