/*
 * Builds an HTML snippet from a bean's parameter list. Each name appears in grey followed by a
 * colon, and each value appears in black followed by a semicolon.
 */
package com.vallevel.platform.widgets.share;

import com.vallevel.platform.bean.share.ParamsBean;
import com.vallevel.platform.bean.share.ShareColorSizeBean;

public class ShareHelper {
    /**
     * 将参数名和参数值拼成 HTML 字符串
     */
    public static String getProductValuesHtmlString(ShareColorSizeBean bean) {
        StringBuilder paramsStringBuilder = new StringBuilder();
        // bean.getParams() must not be null, since the for-each loop dereferences it. For name
        // "Material" and value "Cotton", one pass appends <font color='#666666'>Material:</font>
        // <font color='#000000'>Cotton;</font>. An empty list returns "".
        for (ParamsBean params : bean.getParams()) {
            paramsStringBuilder.append("<font color='#666666'>");
            paramsStringBuilder.append(params.getParam_name());
            paramsStringBuilder.append(":");
            paramsStringBuilder.append("</font>");

            paramsStringBuilder.append(" <font color='#000000'>");
            paramsStringBuilder.append(params.getParam_value());
            paramsStringBuilder.append(";");
            paramsStringBuilder.append("</font>");
        }
        return paramsStringBuilder.toString();
    }
}
