/*
 * A read-only record filled from the answer; each colour entry is a RecordTransactionColourBean
 * that carries its own count as text.
 */
package com.vallevel.platform.bean.product;

import java.util.List;

/**
 * One trade record of a product (/product_detail/trading_recodes): order number, date and the pieces per colour.
 */
public class TradingRecodesListBean {
    private String order_number;
    private String create_date;
    /**
     * Null when the answer has no colour list, so callers must check before iterating.
     */
    private List<RecordTransactionColourBean> color_list;

    public String getOrder_number() {
        return order_number;
    }

    public String getCreate_date() {
        return create_date;
    }

    public List<RecordTransactionColourBean> getColor_list() {
        return color_list;
    }

}
