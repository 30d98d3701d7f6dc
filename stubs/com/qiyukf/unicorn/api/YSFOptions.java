/* Stand-in for the NetEase Qiyu customer-service SDK (not served): options, only the field this app sets. */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
}
