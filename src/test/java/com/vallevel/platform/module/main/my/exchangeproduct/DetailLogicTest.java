/*
 * Exercises DetailLogic directly, without Android or network. Gson-parsed ExchangeDetailBean data
 * is turned into the CannotReturnBean that the return detail pages show, and state codes are
 * mapped to names.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.vallevel.platform.bean.main.my.exchange.CannotReturnBean;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import org.junit.Test;

/** The return detail's rules for the goods that can't be returned and the state names. */
public class DetailLogicTest {

    /**
     * JUnit 4 creates a new test object for each test method, so this instance is never shared
     * between tests.
     */
    private final DetailLogic logic = new DetailLogic(null);

    @Test
    public void cannotReturnPagesCountPiecesAndAbnormalGoods() {
        // Worked example: two products with SKU counts 2 and 3, then 1, give five rows (product,
        // 2, 3, product, 1) and 6 pieces. Two abnormal entries of 2 and 1 give an abnormal count
        // of 3. The SKU counts are JSON strings, while unusual_num is a number.
        String json = "{\"can_not_return_product\":[{\"product_name\":\"抽纸\",\"sku_list\":["
                + "{\"count\":\"2\"},{\"count\":\"3\"}]},{\"product_name\":\"毛巾\",\"sku_list\":[{\"count\":\"1\"}]}],"
                + "\"abnormal_return_product\":[{\"unusual_title\":\"破损\",\"unusual_num\":2},{\"unusual_title\":\"污渍\",\"unusual_num\":1}]}";
        CannotReturnBean bean = logic.getCannotReturnViewPagerData(new Gson().fromJson(json, ExchangeDetailBean.class));

        // each product is followed by its SKU rows
        assertEquals(5, bean.getProductBeanList().size());
        assertTrue(bean.getProductBeanList().get(0) instanceof ReturnProductBean);
        assertTrue(bean.getProductBeanList().get(1) instanceof ReturnSkuBean);
        assertEquals(6, bean.getProductCount());
        assertEquals(2, bean.getAbnormal_return_product().size());
        assertEquals(3, bean.getAbnormalCount());
    }

    @Test
    public void nothingToShowWhenEveryPieceCanBeReturned() {
        // A default-constructed bean has no lists at all. The expected result is empty lists and
        // zero counts, not an exception.
        CannotReturnBean bean = logic.getCannotReturnViewPagerData(new ExchangeDetailBean());
        assertEquals(0, bean.getProductBeanList().size());
        assertEquals(0, bean.getProductCount());
        assertEquals(0, bean.getAbnormal_return_product().size());
    }

    @Test
    public void stateNames() {
        // Codes are passed as strings. An unknown code gives the empty string, not null.
        assertEquals("待审核", logic.getStataName("1"));
        assertEquals("待寄回", logic.getStataName("2"));
        assertEquals("已完成", logic.getStataName("6"));
        assertEquals("审核未通过", logic.getStataName("10"));
        assertEquals("", logic.getStataName("x"));
    }
}
