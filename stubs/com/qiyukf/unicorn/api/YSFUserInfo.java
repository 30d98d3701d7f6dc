/* Stand-in for the NetEase Qiyu customer-service SDK (not served): the user's identity and profile JSON. */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array text of profile items. */
    public String data;
}
