/*
 * A list row holding a paid count and a paid amount, reporting item type 7 at level 0 in the
 * expandable list; PreDetailBean carries the same two values under the same names.
 */
package com.vallevel.platform.bean.main.my.preorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PreAssOrderInfoBean extends AbstractExpandableItem implements MultiItemEntity {
    /**
     * ordered_num_payed : 2
     * ordered_money_payed : 200.00
     */

    private int ordered_num_payed;
    /**
     * The paid amount is a string, such as 200.00 in the sample, while the count beside it is an
     * int.
     */
    private String ordered_money_payed;

    public int getOrdered_num_payed() {
        return ordered_num_payed;
    }

    public void setOrdered_num_payed(int ordered_num_payed) {
        this.ordered_num_payed = ordered_num_payed;
    }

    public String getOrdered_money_payed() {
        return ordered_money_payed;
    }

    public void setOrdered_money_payed(String ordered_money_payed) {
        this.ordered_money_payed = ordered_money_payed;
    }

    @Override
    public int getItemType() {
        return 7;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
