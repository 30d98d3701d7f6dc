/*
 * Wraps a refund detail as a header (a RefundDetailInfoBean) and its products (a list of
 * RefundDetailProductBean, each with its own sku_list). Either part is null until set.
 */
package com.vallevel.platform.bean.main.my.refund;

import java.util.List;

public class RefundDetailBean {

    private RefundDetailInfoBean refund_info;
    private List<RefundDetailProductBean> refund_product;

    public RefundDetailInfoBean getRefund_info() {
        return refund_info;
    }

    public void setRefund_info(RefundDetailInfoBean refund_info) {
        this.refund_info = refund_info;
    }

    public List<RefundDetailProductBean> getRefund_product() {
        return refund_product;
    }

    public void setRefund_product(List<RefundDetailProductBean> refund_product) {
        this.refund_product = refund_product;
    }


}
