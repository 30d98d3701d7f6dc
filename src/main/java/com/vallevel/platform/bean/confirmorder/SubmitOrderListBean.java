/*
 * Serializable per-warehouse part of an order submission: remark, logistics company code, product
 * totals, logistics and delivery fees, freight payment type and two product lists. It only holds
 * values; nothing here computes the totals or checks them against the lists.
 */
package com.vallevel.platform.bean.confirmorder;

import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Java serialization of this bean also serializes both lists, so their element types must be
 * serializable as well.
 */
public class SubmitOrderListBean implements Serializable {

    private String order_remark;
    private String logistics_company_code;
    /**
     * product_money and product_money_original are separate values, with no relation enforced
     * between them; both are null until set.
     */
    private BigDecimal product_money;
    private BigDecimal product_money_original;
    private BigDecimal logistics_money;
    private BigDecimal df_money;
    private long warehouse_id;
    /**
     * Two product lists of different element types are kept side by side, and neither is built
     * from the other here.
     */
    private List<SubmitPreOrderProductBean> order_product_list;
    private List<BuyoutConfirmProductListBean> product_list;
    /**
     * A long here, while the warehouse bean stores the same choice as an int, which widens without
     * loss when copied over.
     */
    private long freight_payment_type;

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getLogistics_company_code() {
        return logistics_company_code;
    }

    public void setLogistics_company_code(String logistics_company_code) {
        this.logistics_company_code = logistics_company_code;
    }

    public BigDecimal getProduct_money() {
        return product_money;
    }

    public void setProduct_money(BigDecimal product_money) {
        this.product_money = product_money;
    }

    public BigDecimal getProduct_money_original() {
        return product_money_original;
    }

    public void setProduct_money_original(BigDecimal product_money_original) {
        this.product_money_original = product_money_original;
    }

    public BigDecimal getLogistics_money() {
        return logistics_money;
    }

    public void setLogistics_money(BigDecimal logistics_money) {
        this.logistics_money = logistics_money;
    }

    public BigDecimal getDf_money() {
        return df_money;
    }

    public void setDf_money(BigDecimal df_money) {
        this.df_money = df_money;
    }

    public long getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public List<SubmitPreOrderProductBean> getOrder_product_list() {
        return order_product_list;
    }

    public void setOrder_product_list(List<SubmitPreOrderProductBean> order_product_list) {
        this.order_product_list = order_product_list;
    }

    public List<BuyoutConfirmProductListBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<BuyoutConfirmProductListBean> product_list) {
        this.product_list = product_list;
    }

    public long getFreight_payment_type() {
        return freight_payment_type;
    }

    public void setFreight_payment_type(long freight_payment_type) {
        this.freight_payment_type = freight_payment_type;
    }
}
