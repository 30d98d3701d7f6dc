/* Stand-in for the NetEase NIM SDK as bundled with Qiyu (not served): only the members this app calls. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;

public final class NIMClient {
    private static final MsgService MSG_SERVICE = new MsgService() {
        @Override
        public void clearAllUnreadCount() {
            // No message is ever received in this build, so there is nothing unread to clear.
        }
    };

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == MsgService.class) return (T) MSG_SERVICE;
        throw new IllegalArgumentException("NIM service not available in this build: " + service);
    }
}
