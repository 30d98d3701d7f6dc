/*
 * Per-warehouse delivery costs: a warehouse id plus freight and delivery fees held as strings.
 */
package com.vallevel.platform.bean.confirmorder;

public class DistributionCostsBean {

    private long warehouse_id;
    /**
     * Both fees are strings here, not BigDecimal as in the warehouse bean, so they must be parsed
     * before any arithmetic, and a null or non-numeric value fails there.
     */
    private String freight_money;
    private String df_money;

    public long getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getFreight_money() {
        return freight_money;
    }

    public void setFreight_money(String freight_money) {
        this.freight_money = freight_money;
    }

    public String getDf_money() {
        return df_money;
    }

    public void setDf_money(String df_money) {
        this.df_money = df_money;
    }
}
