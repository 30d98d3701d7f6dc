/* Stand-in for the NetEase Qiyu customer-service SDK (not served): chat UI customization, only the field this app sets. */
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** Avatar URL shown for the user's own messages. */
    public String rightAvatar;
}
