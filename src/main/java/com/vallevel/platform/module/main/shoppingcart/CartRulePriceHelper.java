/*
 * Static rules that the cart pages call. getLadderPrice rewrites each reserve size's current price
 * from the ladder and returns the rule to show. The two state methods turn a hand row's size
 * counts into the enabled states of its minus and plus buttons. Nothing is kept between calls, and
 * the only side effect is the setCurrentPrice writes.
 */
package com.vallevel.platform.module.main.shoppingcart;

import com.vallevel.platform.bean.main.shoppingcart.CartBtnState;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceRuleBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Cart price and stepper rules.
 * <ul>
 * <li>Ladder price (阶梯价): a spec's rules each pair a minimum count with a unit price. The
 * count that counts is the number of pieces of the spec in the cart, all its sizes together. The
 * rule with the highest minimum the count reaches applies, and its price becomes every size's
 * current price; below the lowest minimum (or with no ladder) the sizes keep their sale price,
 * which the helper answers as a rule of minimum 0 (the cart shows no rule line for it).</li>
 * <li>Hand (手码) steppers: a hand is one piece of every size, so its count is the highest size
 * count. Decrease needs that count above 1; increase needs room in the stock of at least one
 * size, or a size that may be ordered beyond stock (is_outstock 1), up to 9999.</li>
 * </ul>
 */
public final class CartRulePriceHelper {

    /** Largest count the cart steppers allow. */
    public static final int MAX_COUNT = 9999;

    private CartRulePriceHelper() {
    }

    /**
     * Finds the ladder rule for the pieces in skus and writes its price into each sku's current
     * price (null when no rule applies).
     *
     * @return the applying rule; when rules is empty or the count is below every minimum, a rule of
     * minimum 0 at the first sku's sale price (null only without skus)
     */
    public static ReservePriceRuleBean getLadderPrice(List<ReservePriceRuleBean> rules, List<ReserveSkuBean> skus) {
        if (skus == null) {
            return null;
        }
        int pieces = 0;
        for (ReserveSkuBean sku : skus) {
            // Negative counts add nothing, so a bad count cannot lower the total.
            pieces += Math.max(sku.getCount(), 0);
        }
        ReservePriceRuleBean applying = null;
        if (rules != null) {
            for (ReservePriceRuleBean rule : rules) {
                // Rules without a price are skipped. Example: rules with min 10 at 5.00 and min 50
                // at 4.00 pick min 10 for 30 pieces and min 50 for 60 pieces. Among rules with
                // equal minimums the first one listed wins, since a later one must be strictly
                // higher.
                if (rule == null || rule.getPrize() == null || rule.getMin_count() > pieces) {
                    continue;
                }
                if (applying == null || rule.getMin_count() > applying.getMin_count()) {
                    applying = rule;
                }
            }
        }
        // new BigDecimal throws NumberFormatException when prize is not a plain decimal string.
        BigDecimal price = applying == null ? null : new BigDecimal(applying.getPrize());
        // Every sku gets the same price, zero-count sizes included.
        for (ReserveSkuBean sku : skus) {
            sku.setCurrentPrice(price);
        }
        // An empty skus list skips this and returns null. Otherwise the returned rule is a new
        // bean carrying only the first sku's sale price.
        if (applying == null && !skus.isEmpty()) {
            applying = new ReservePriceRuleBean();
            applying.setPrize(skus.get(0).getProduct_prize_sale().toPlainString());
        }
        return applying;
    }

    /** Stepper state of a normal-cart hand row. */
    public static CartBtnState getNormalCartSpaceState(NormalCartHandSkuBean hand) {
        CartBtnState state = new CartBtnState();
        List<CartProductSkuBean> sizes = hand.getProduct_size_list();
        // Invalid rows, and rows without sizes, get the new CartBtnState as built, with neither
        // state set.
        if (hand.getValid_flag() != 1 || sizes == null || sizes.isEmpty()) {
            return state;
        }
        int max = 0;
        for (CartProductSkuBean size : sizes) {
            // Example: size counts 2, 0 and 3 give a max of 3, so minus is enabled.
            max = Math.max(max, size.getCount());
        }
        boolean canIncrease = false;
        for (CartProductSkuBean size : sizes) {
            // An outstock size compares the hand count with MAX_COUNT; any other size compares its
            // own count with its stock. Example: counts 3 and 5 with stocks 3 and 5 leave plus
            // disabled unless some size is outstock.
            if (size.getIs_outstock() == 1 ? max < MAX_COUNT : size.getCount() < size.getProduct_total_count()) {
                canIncrease = true;
                break;
            }
        }
        state.setDecreaseState(max > 1);
        state.setIncreaseState(canIncrease);
        return state;
    }

    /** Stepper state of a booking-cart hand row; the booking cart has no stock limit. */
    public static CartBtnState getReserveCartSpaceState(ReserveProductSpecsBean spec) {
        CartBtnState state = new CartBtnState();
        List<ReserveSkuBean> sizes = spec.getSizeList();
        if (spec.getValid_flag() != 1 || sizes == null || sizes.isEmpty()) {
            return state;
        }
        int max = 0;
        for (ReserveSkuBean size : sizes) {
            max = Math.max(max, size.getCount());
        }
        state.setDecreaseState(max > 1);
        // Only the MAX_COUNT cap limits plus here.
        state.setIncreaseState(max < MAX_COUNT);
        return state;
    }
}
