/*
 * Groups a SKU name and a numeric space id with a list of LadderPriceBean entries in a mutable
 * bean.
 */
package com.vallevel.platform.bean.purchase;

import java.util.List;

public class BuyoutShoeBean {
    private String skuName;
    private long spaceId;
    /**
     * Stored and handed back by reference, and null until setList is called.
     */
    private List<LadderPriceBean> list;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public List<LadderPriceBean> getList() {
        return list;
    }

    public void setList(List<LadderPriceBean> list) {
        this.list = list;
    }
}
