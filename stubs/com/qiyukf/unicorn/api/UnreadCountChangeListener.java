/* Stand-in for the NetEase Qiyu customer-service SDK (not served): unread-count listener. */
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
