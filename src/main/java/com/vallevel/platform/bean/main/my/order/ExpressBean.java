/*
 * The carrier and waybill number have only getters, so they come from parsing. setList replaces
 * the list reference without copying it.
 */
package com.vallevel.platform.bean.main.my.order;

import java.util.List;

/**
 * 一个包裹的物流信息：承运商、运单号和物流轨迹（新的在前）。
 */
public class ExpressBean {
    private String logistics_company_name;//物流公司
    private String logistics_number;//运单号
    private List<LastExpressBean> list;//物流轨迹

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public List<LastExpressBean> getList() {
        return list;
    }

    public void setList(List<LastExpressBean> list) {
        this.list = list;
    }
}
