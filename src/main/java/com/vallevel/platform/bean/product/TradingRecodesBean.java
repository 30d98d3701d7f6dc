/*
 * Groups trading records: a total count and a total, both kept as strings, plus the list of
 * TradingRecodesListBean entries. Java serialization of an instance also serializes the list, so
 * each TradingRecodesListBean must itself be Serializable at run time.
 */
package com.vallevel.platform.bean.product;

import java.io.Serializable;
import java.util.List;

public class TradingRecodesBean implements Serializable {
    private String trading_total_count;
    private String total;
    private List<TradingRecodesListBean> trading_recodes_list;

    public String getTrading_total_count() {
        return trading_total_count;
    }

    public void setTrading_total_count(String trading_total_count) {
        this.trading_total_count = trading_total_count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<TradingRecodesListBean> getTrading_recodes_list() {
        return trading_recodes_list;
    }

    public void setTrading_recodes_list(List<TradingRecodesListBean> trading_recodes_list) {
        this.trading_recodes_list = trading_recodes_list;
    }
}
