/*
 * Groups two lists for the pages of products that cannot be returned. Product rows are typed as
 * MultiItemEntity so products and their SKU rows can sit in one list in display order, while
 * abnormal goods use AbnormalBean.
 */
package com.vallevel.platform.bean.main.my.exchange;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The pages of products that can't be returned: products with their SKU rows, and the abnormal
 * goods, each with its piece count.
 */
public class CannotReturnBean {
    private List<MultiItemEntity> productBeanList;
    /**
     * The counts are set separately and are never derived from the lists. A caller that changes a
     * list must also update its count, or the shown total and the rows will disagree.
     */
    private int productCount;
    private List<AbnormalBean> abnormal_return_product;
    private int abnormalCount;

    public List<MultiItemEntity> getProductBeanList() {
        return productBeanList;
    }

    public void setProductBeanList(List<MultiItemEntity> productBeanList) {
        this.productBeanList = productBeanList;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public List<AbnormalBean> getAbnormal_return_product() {
        return abnormal_return_product;
    }

    public void setAbnormal_return_product(List<AbnormalBean> abnormal_return_product) {
        this.abnormal_return_product = abnormal_return_product;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public void setAbnormalCount(int abnormalCount) {
        this.abnormalCount = abnormalCount;
    }
}
