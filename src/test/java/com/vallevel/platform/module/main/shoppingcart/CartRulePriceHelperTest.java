/*
 * Checks the cart helper's price and button rules against small hand-built beans. getLadderPrice
 * sums the pieces of every size in a spec, picks the highest step that sum reaches, and writes
 * that step's price into each size. The two space-state methods decide whether a hand's minus and
 * plus are enabled, from counts, stock and validity. The same lists are changed between calls, so
 * a single test can watch the price move when one count changes.
 */
package com.vallevel.platform.module.main.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vallevel.platform.bean.main.shoppingcart.CartBtnState;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceRuleBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The cart's price and stepper rules: ladder prices by the pieces of a spec, and when a hand's -/+ work. */
public class CartRulePriceHelperTest {

    /**
     * Builds one ladder step from the minimum total piece count at which it applies and its price
     * as a string, the form getPrize later returns.
     */
    private static ReservePriceRuleBean rule(int min, String price) {
        ReservePriceRuleBean r = new ReservePriceRuleBean();
        r.setMin_count(min);
        r.setPrize(price);
        return r;
    }

    /**
     * Builds one size with its piece count and a BigDecimal sale price, which is what the helper
     * falls back to below the ladder.
     */
    private static ReserveSkuBean size(int count, String salePrice) {
        ReserveSkuBean s = new ReserveSkuBean();
        s.setCount(count);
        s.setProduct_prize_sale(new BigDecimal(salePrice));
        return s;
    }

    @Test
    public void theHighestLadderStepTheSpecsPiecesReachSetsEverySizesPrice() {
        List<ReservePriceRuleBean> rules = Arrays.asList(rule(10, "11.50"), rule(30, "10.80"));
        // 6 + 6 = 12 pieces reach the 10-piece step but not the 30-piece one, so the first rule is
        // expected back by identity.
        List<ReserveSkuBean> sizes = Arrays.asList(size(6, "12.80"), size(6, "12.80"));

        ReservePriceRuleBean applied = CartRulePriceHelper.getLadderPrice(rules, sizes);

        assertSame(rules.get(0), applied);
        // The step's price is written into every size of the spec, not only the first one.
        assertEquals(new BigDecimal("11.50"), sizes.get(0).getCurrentPrice());
        assertEquals(new BigDecimal("11.50"), sizes.get(1).getCurrentPrice());

        // 25 + 6 = 31 pieces passes 30, so the second step wins and the unchanged second size also
        // moves to 10.80.
        sizes.get(0).setCount(25);
        assertSame(rules.get(1), CartRulePriceHelper.getLadderPrice(rules, sizes));
        assertEquals(new BigDecimal("10.80"), sizes.get(1).getCurrentPrice());
    }

    @Test
    public void belowTheLowestStepOrWithoutALadderTheSalePriceAppliesFromZeroPieces() {
        List<ReserveSkuBean> sizes = Arrays.asList(size(3, "12.80"));
        // This price is set beforehand to show that below the ladder the helper clears each size's
        // current price back to null.
        sizes.get(0).setCurrentPrice(new BigDecimal("1.00"));

        // 3 pieces is under the lowest step of 10, so the helper is expected to return a fresh
        // rule with min count 0 and the size's sale price as a string.
        ReservePriceRuleBean below = CartRulePriceHelper.getLadderPrice(Arrays.asList(rule(10, "11.50")), sizes);
        assertEquals(0, below.getMin_count());
        assertEquals("12.80", below.getPrize());
        assertNull(sizes.get(0).getCurrentPrice());
        // An empty ladder gives the same sale-price fallback.
        assertEquals("12.80", CartRulePriceHelper.getLadderPrice(new ArrayList<>(), sizes).getPrize());
    }

    /**
     * Each row is {pieces in the cart, stock total, is_outstock flag}, and validFlag 0 marks the
     * whole hand invalid.
     */
    private static NormalCartHandSkuBean hand(int validFlag, int[][] sizes) {
        NormalCartHandSkuBean hand = new NormalCartHandSkuBean();
        hand.setValid_flag(validFlag);
        List<CartProductSkuBean> list = new ArrayList<>();
        for (int[] s : sizes) {
            CartProductSkuBean sku = new CartProductSkuBean();
            sku.setCount(s[0]);
            sku.setProduct_total_count(s[1]);
            sku.setIs_outstock(s[2]);
            list.add(sku);
        }
        hand.setProduct_size_list(list);
        return hand;
    }

    @Test
    public void aNormalHandGoesDownAboveOneAndUpWhileStockOrShortOrderingAllows() {
        // At 1 piece per size minus is off, and plus stays on because 1 is below the stock of 5.
        CartBtnState atOne = CartRulePriceHelper.getNormalCartSpaceState(hand(1, new int[][]{{1, 5, 0}, {1, 5, 0}}));
        assertFalse(atOne.isDecreaseState());
        assertTrue(atOne.isIncreaseState());

        // Every size is at its full stock of 3, so plus is off, while minus is on because 3 is
        // above 1.
        CartBtnState full = CartRulePriceHelper.getNormalCartSpaceState(hand(1, new int[][]{{3, 3, 0}, {3, 3, 0}}));
        assertTrue(full.isDecreaseState());
        assertFalse(full.isIncreaseState());

        // The same full stock with is_outstock 1 allows ordering past stock, so plus stays on.
        CartBtnState shortAllowed = CartRulePriceHelper.getNormalCartSpaceState(hand(1, new int[][]{{3, 3, 1}}));
        assertTrue(shortAllowed.isIncreaseState());

        // An invalid hand disables both buttons, even with 3 pieces in the cart and 9 in stock.
        CartBtnState invalid = CartRulePriceHelper.getNormalCartSpaceState(hand(0, new int[][]{{3, 9, 0}}));
        assertFalse(invalid.isDecreaseState());
        assertFalse(invalid.isIncreaseState());
    }

    @Test
    public void aBookingHandHasNoStockLimit() {
        // A booking spec's sizes carry only counts and no stock total, so its states depend on
        // count and validity alone.
        ReserveProductSpecsBean spec = new ReserveProductSpecsBean();
        spec.setValid_flag(1);
        spec.setSizeList(Arrays.asList(size(2, "9.90"), size(2, "9.90")));
        CartBtnState state = CartRulePriceHelper.getReserveCartSpaceState(spec);
        assertTrue(state.isDecreaseState());
        assertTrue(state.isIncreaseState());

        spec.setSizeList(Arrays.asList(size(1, "9.90")));
        // With a single size at 1 piece, minus turns off.
        assertFalse(CartRulePriceHelper.getReserveCartSpaceState(spec).isDecreaseState());

        spec.setValid_flag(0);
        // Marking the spec invalid turns plus off, whatever the counts are.
        assertFalse(CartRulePriceHelper.getReserveCartSpaceState(spec).isIncreaseState());
    }
}
