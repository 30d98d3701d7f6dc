/* Stand-in for the Sandpay payment SDK com.pay.paytypelibrary (vendor AAR, not served): only the call DorleTecPay
 * makes. Sandpay cannot be reached from this build, so Wxpay makes no payment: it answers as Sandpay's WeChat
 * mini-program does when the user comes back to the app without paying, through WeChat's channel to the app's
 * <package>.wxapi.WXEntryActivity (a WXLaunchMiniProgram answer without the paid code "0000"). The order stays unpaid. */
package com.pay.paytypelibrary;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public final class PayUtil {
    private static final String TAG = "PayUtil";

    private PayUtil() {
    }

    public static void Wxpay(Context context, OrderInfo order) {
        Log.w(TAG, "Sandpay not reachable in this build: order "
                + (order != null ? order.agent_bill_id : null) + " not paid");
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.content = "weixin://sendresp?appid=" + (order != null ? order.app_id : null);
        args.bundle = bundle;
        MMessageActV2.send(context, args);
    }
}
