/* Stand-in for the Aliyun mobile push SDK (not served): the push service is a vendor server this build
 * cannot reach, so registration fails (reported to the callback), there is no device id, and account
 * binding reports failure. Nothing is ever received. */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {
    private static final String TAG = "CloudPushService";
    private static final String NO_SERVER = "push server not reachable in this build";
    private static final CloudPushService SERVICE = new LocalPushService();

    private PushServiceFactory() {
    }

    /**
     * Only logs; nothing is set up here, unlike the SDK's init, which prepares the push channel.
     */
    public static void init(Context context) {
        Log.i(TAG, "push service initialised without a server");
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class LocalPushService implements CloudPushService {
        @Override
        public void register(Context context, CommonCallback callback) {
            if (callback != null) callback.onFailed("-1", NO_SERVER);
        }

        @Override
        public String getDeviceId() {
            return null;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (callback != null) callback.onFailed("-1", "push service not registered");
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            if (callback != null) callback.onFailed("-1", "push service not registered");
        }
    }
}
