/*
 * Carries the money summary of a pre-order (earnest money, product money, deposit proportion,
 * retainage money and member-card data) as one row of a multi-type list, reporting view type 6 and
 * level 0.
 */
package com.vallevel.platform.bean.main.my.preorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Extends the raw AbstractExpandableItem with no type argument, so any sub-items given to it would
 * be untyped.
 */
public class PreTotalBean extends AbstractExpandableItem implements MultiItemEntity {
    private String earnest_money;
    private String product_money;
    private String deposit_proportion;
    private String retainage_money;
    /**
     * mbr_card is an int code, while mbr_card_reduce is a money figure held as a String; the
     * reduction is stored, not computed.
     */
    private int mbr_card;
    private String mbr_card_reduce;

    public String getEarnest_money() {
        return earnest_money;
    }

    public void setEarnest_money(String earnest_money) {
        this.earnest_money = earnest_money;
    }

    public String getDeposit_proportion() {
        return deposit_proportion;
    }

    public void setDeposit_proportion(String deposit_proportion) {
        this.deposit_proportion = deposit_proportion;
    }

    public String getRetainage_money() {
        return retainage_money;
    }

    public void setRetainage_money(String retainage_money) {
        this.retainage_money = retainage_money;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }

    public int getMbr_card() {
        return mbr_card;
    }

    public void setMbr_card(int mbr_card) {
        this.mbr_card = mbr_card;
    }

    public String getMbr_card_reduce() {
        return mbr_card_reduce;
    }

    public void setMbr_card_reduce(String mbr_card_reduce) {
        this.mbr_card_reduce = mbr_card_reduce;
    }

    /**
     * Type 6 sets this row apart from the fixed type 0 of PreProductGroupBean and PreProductBean.
     */
    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
