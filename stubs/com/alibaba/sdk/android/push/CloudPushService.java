/* Stand-in for the Aliyun mobile push SDK (not served): the push service, only the members this app calls. */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    /** The device id given by the push server at registration, or null before that. */
    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
