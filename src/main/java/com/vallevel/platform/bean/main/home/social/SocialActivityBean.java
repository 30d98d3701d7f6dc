/*
 * Pairs an activity object with its list of ProductImageBean entries as one list item.
 */
package com.vallevel.platform.bean.main.home.social;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SocialActivityBean implements MultiItemEntity {

    private ActivityBean activity;
    private List<ProductImageBean> product;

    /**
     * View type 0, distinct from the 1 and 2 that SocialProductBean returns and the 3 and 4 of the
     * error and load items.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public List<ProductImageBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductImageBean> product) {
        this.product = product;
    }

}
