/*
 * Holds the rules shared by the return detail screens. One rule turns a numeric apply state into
 * its display name, and unknown or non-numeric states become an empty name. The other builds the
 * data for the pager of goods that can't be returned. It flattens each product and its SKU rows
 * into one list for a multi-type adapter, adds up the piece counts, and sums the abnormal goods.
 * Null lists in the detail never fail this and count as empty.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.bean.main.my.exchange.AbnormalBean;
import com.vallevel.platform.bean.main.my.exchange.CannotReturnBean;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared rules of the return (调换货) screens: the name of an apply state, and the pages of goods
 * that can't be returned.
 */
public class DetailLogic {

    private final Context mContext;

    public DetailLogic(Context context) {
        mContext = context;
    }

    /**
     * Name of a return apply state, as the detail screen tells them apart.
     */
    public String getStataName(String applyState) {
        // Text that won't parse (including null, which Integer.parseInt rejects with
        // NumberFormatException) gives an empty name instead of an exception.
        int state;
        try {
            state = Integer.parseInt(applyState);
        } catch (NumberFormatException e) {
            return "";
        }
        switch (state) {
            // Two codes share each review name: 1 and 9 both read as awaiting review, and 7 and 10
            // both read as not approved. Any code not listed falls to the empty default.
            case 1:
            case 9:
                return "待审核";
            case 2:
                return "待寄回";
            case 3:
                return "已寄回";
            case 4:
                return "待验收";
            case 5:
                return "验收中";
            case 6:
                return "已完成";
            case 7:
            case 10:
                return "审核未通过";
            case 8:
                return "已撤销";
            default:
                return "";
        }
    }

    /**
     * The goods that can't be returned (each product followed by its SKU rows, counted in pieces)
     * and the abnormal goods (counted by their numbers).
     */
    public CannotReturnBean getCannotReturnViewPagerData(ExchangeDetailBean detailBean) {
        // Example: one product whose SKU counts are "2" and " 3 " gives the rows [product, sku,
        // sku] and a productCount of 5. A product with a null SKU list still adds its own header
        // row but counts nothing.
        CannotReturnBean bean = new CannotReturnBean();
        List<MultiItemEntity> products = new ArrayList<>();
        int productCount = 0;
        if (detailBean.getCan_not_return_product() != null) {
            for (ReturnProductBean product : detailBean.getCan_not_return_product()) {
                products.add(product);
                if (product.getSku_list() == null) {
                    continue;
                }
                for (ReturnSkuBean sku : product.getSku_list()) {
                    products.add(sku);
                    productCount += parseCount(sku.getCount());
                }
            }
        }
        bean.setProductBeanList(products);
        bean.setProductCount(productCount);

        int abnormalCount = 0;
        List<AbnormalBean> abnormal = detailBean.getAbnormal_return_product();
        if (abnormal != null) {
            for (AbnormalBean item : abnormal) {
                abnormalCount += item.getUnusual_num();
            }
        }
        // An empty list is stored in place of null, so the abnormal page always receives a list
        // even when the detail has none.
        bean.setAbnormal_return_product(abnormal != null ? abnormal : new ArrayList<>());
        bean.setAbnormalCount(abnormalCount);
        return bean;
    }

    /**
     * Trims first, so " 3 " counts as 3. Null, empty or non-numeric text counts as 0, so one bad
     * SKU can't fail the whole page.
     */
    private static int parseCount(String count) {
        try {
            return count == null ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
