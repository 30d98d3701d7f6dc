/*
 * Groups everything one return request detail carries: a node timeline, a single ReturnInfoBean
 * summary, and separate lists for abnormal items, applied, returnable and non-returnable products,
 * voucher images and return logistics. It has no logic of its own, and every getter hands back the
 * stored reference, so changes a caller makes to a returned list show up in this object. No field
 * has a default, so each one reads null until its setter is called.
 */
package com.vallevel.platform.bean.main.my.exchange;

import com.vallevel.platform.bean.main.my.refund.TimeLineBean;

import java.util.List;

public class ExchangeDetailBean {

    private List<TimeLineBean> return_node_list;
    private ReturnInfoBean return_info;
    private List<AbnormalBean> abnormal_return_product;
    /**
     * The applied, returnable and non-returnable groups share the ReturnProductBean element type,
     * so only the list an item sits in tells the three groups apart.
     */
    private List<ReturnProductBean> apply_return_product;
    private List<ReturnProductBean> can_return_product;
    private List<ReturnProductBean> can_not_return_product;
    private List<VoucherImagesBean> voucher_images;

    /**
     * Uses ReturnLogistics, not the ReturnLogisticsBean class in this package.
     */
    private List<ReturnLogistics> return_logistics;

    public List<TimeLineBean> getReturn_node_list() {
        return return_node_list;
    }

    public void setReturn_node_list(List<TimeLineBean> return_node_list) {
        this.return_node_list = return_node_list;
    }

    public ReturnInfoBean getReturn_info() {
        return return_info;
    }

    public void setReturn_info(ReturnInfoBean return_info) {
        this.return_info = return_info;
    }

    public List<ReturnProductBean> getCan_not_return_product() {
        return can_not_return_product;
    }

    public void setCan_not_return_product(List<ReturnProductBean> can_not_return_product) {
        this.can_not_return_product = can_not_return_product;
    }


    public List<ReturnProductBean> getApply_return_product() {
        return apply_return_product;
    }

    public void setApply_return_product(List<ReturnProductBean> apply_return_product) {
        this.apply_return_product = apply_return_product;
    }

    public List<VoucherImagesBean> getVoucher_images() {
        return voucher_images;
    }

    public void setVoucher_images(List<VoucherImagesBean> voucher_images) {
        this.voucher_images = voucher_images;
    }

    public List<ReturnProductBean> getCan_return_product() {
        return can_return_product;
    }

    public void setCan_return_product(List<ReturnProductBean> can_return_product) {
        this.can_return_product = can_return_product;
    }

    public List<AbnormalBean> getAbnormal_return_product() {
        return abnormal_return_product;
    }

    public void setAbnormal_return_product(List<AbnormalBean> abnormal_return_product) {
        this.abnormal_return_product = abnormal_return_product;
    }


    public List<ReturnLogistics> getReturn_logistics() {
        return return_logistics;
    }

    public void setReturn_logistics(List<ReturnLogistics> return_logistics) {
        this.return_logistics = return_logistics;
    }
}
