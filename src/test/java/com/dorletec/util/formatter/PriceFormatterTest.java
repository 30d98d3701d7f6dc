/*
 * Checks PriceFormatter on fixed inputs: grouped two-place prices with a currency sign, visitor
 * text in place of a price, refusal of non-numeric text, and masked ID and bank numbers.
 */
package com.dorletec.util.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The price and card masking rules that the cart, order and fund screens show. */
@RunWith(RobolectricTestRunner.class)
public class PriceFormatterTest {

    private final PriceFormatter formatter = PriceFormatter.INSTANCE;

    @Test
    public void pricesAreGroupedWithTwoPlacesUnlessVisitor() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("¥1,234.50", formatter.formatDecimal(context, "1234.5", false));
        // The literal text "null" formats as zero rather than failing.
        assertEquals("¥0.00", formatter.formatDecimal(context, "null", false));
        assertEquals("会员可见", formatter.formatDecimal(context, "1234.5", true));
        // formatDecimalPrice drops a trailing zero, so 12.50 becomes ¥12.5.
        assertEquals("¥12.5", formatter.formatDecimalPrice(context, "12.50", false));
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericTextIsRefused() {
        formatter.forDecimal("abc");
    }

    @Test
    public void idCardKeepsFrontAndEnd() {
        assertEquals("110***********1234", formatter.formatIdCard("110101199001011234", 3, 4));
        // Nine digits are too few to keep 6 at the front and 4 at the end, so the result is null.
        assertNull(formatter.formatIdCard("123456789", 6, 4));
    }

    @Test
    public void bankNumberShowsFirstAndLastFour() {
        // Every character is followed by a space, and groups of four are split by three spaces.
        // The middle eight digits are starred.
        assertEquals("6 2 2 2   * * * *   * * * *   1 2 3 4   ", formatter.formatBankNumber("6222333344441234"));
    }
}
