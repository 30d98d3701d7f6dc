/*
 * Describes one membership card offer, with money held as BigDecimal. Every field (String,
 * BigDecimal, int) is serializable too. Adding a field that is not serializable would make writing
 * the object fail.
 */
package com.vallevel.platform.bean.main.my;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 可购买的会员卡：面额 refill_card_amount、售价 refill_card_price、有效期 expiry_period（天）；
 * state 为 2 时可以购买。Serializable，以便放进 Intent。
 */
public class VipCardBean implements Serializable {
    private String id;
    private String refill_card_name;
    /**
     * BigDecimal keeps decimal values exact, so 99.90 formats and compares without float error.
     * The field can be null when absent, so check it before arithmetic.
     */
    private BigDecimal refill_card_amount;
    private BigDecimal refill_card_price;
    private int expiry_period;
    /**
     * An int, so compare it with 2 numerically. A missing state reads as 0, which by the rule
     * above means the card cannot be bought.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefill_card_name() {
        return refill_card_name;
    }

    public void setRefill_card_name(String refill_card_name) {
        this.refill_card_name = refill_card_name;
    }

    public BigDecimal getRefill_card_amount() {
        return refill_card_amount;
    }

    public void setRefill_card_amount(BigDecimal refill_card_amount) {
        this.refill_card_amount = refill_card_amount;
    }

    public BigDecimal getRefill_card_price() {
        return refill_card_price;
    }

    public void setRefill_card_price(BigDecimal refill_card_price) {
        this.refill_card_price = refill_card_price;
    }

    public int getExpiry_period() {
        return expiry_period;
    }

    public void setExpiry_period(int expiry_period) {
        this.expiry_period = expiry_period;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
