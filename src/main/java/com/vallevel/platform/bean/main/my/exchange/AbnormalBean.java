/*
 * Holds one title paired with a count; ExchangeDetailBean keeps a list of these as its abnormal
 * return products.
 */
package com.vallevel.platform.bean.main.my.exchange;

import java.io.Serializable;

public class AbnormalBean implements Serializable {
    private String unusual_title;
    /**
     * A primitive int, so it reads 0 until set, while the title reads null.
     */
    private int unusual_num;

    public String getUnusual_title() {
        return unusual_title;
    }

    public void setUnusual_title(String unusual_title) {
        this.unusual_title = unusual_title;
    }

    public int getUnusual_num() {
        return unusual_num;
    }

    public void setUnusual_num(int unusual_num) {
        this.unusual_num = unusual_num;
    }
}
