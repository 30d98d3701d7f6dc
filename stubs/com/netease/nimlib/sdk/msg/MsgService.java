/* Stand-in for the NetEase NIM SDK (not served): message service, only the member this app calls. */
package com.netease.nimlib.sdk.msg;

public interface MsgService {
    void clearAllUnreadCount();
}
