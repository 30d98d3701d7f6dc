/*
 * A read-only answer filled from JSON: prices stay text, mark-up choices are PriceSingleBean
 * items, and specs are ShareSpecsBean items. Either list is null when the answer leaves it out, so
 * callers must check before use.
 */
package com.vallevel.platform.bean.share;

import java.util.List;

/**
 * The prices the share dialog offers (/product_detail/spec_list): the wholesale price, the suggested
 * retail price, the highest mark-up allowed, the mark-up choices and each spec with its price.
 */
public class SharePriceBean {
    private String sale_price;
    private String retail_price;
    private String max_price;
    private List<PriceSingleBean> price_list;
    private List<ShareSpecsBean> specs_list;

    public String getSale_price() {
        return sale_price;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public List<PriceSingleBean> getPrice_list() {
        return price_list;
    }

    public List<ShareSpecsBean> getSpecs_list() {
        return specs_list;
    }
}
