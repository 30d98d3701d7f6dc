/*
 * Holds one total string and always reports item type 2. BaseObservable lets it join data binding.
 * A null total stays null.
 */
package com.vallevel.platform.bean.main.my.refund;

import androidx.databinding.BaseObservable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The total row under a product's SKU rows in the refund detail (item type 2); the money is a
 * string as the server sends it.
 */
public class DetailSkuTotalBean extends BaseObservable implements MultiItemEntity {
    private String totalMoney;

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
