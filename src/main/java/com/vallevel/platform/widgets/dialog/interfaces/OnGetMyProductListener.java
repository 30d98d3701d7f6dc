/*
 * Callback with five methods that hand the implementer tab and request codes, back-button and
 * share flags, a ProductActivityInfoBean with a completed flag and start-time text, and a
 * ProductDetailsHomeBean.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

import com.vallevel.platform.bean.product.ProductActivityInfoBean;
import com.vallevel.platform.bean.product.ProductDetailsHomeBean;

public interface OnGetMyProductListener {
    void setTabCode(int isTab, String requestCode);

    void setBackButton(boolean backButton);

    void setShareGone(boolean shareGone);

    void setTextCompleted(ProductActivityInfoBean bean, boolean completed, String startTimeStr);

    void setProductBasicBean(ProductDetailsHomeBean bean);
}
