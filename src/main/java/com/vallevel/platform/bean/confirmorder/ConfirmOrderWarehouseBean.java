/*
 * Top-level row of the order-confirmation list: one warehouse with its company and logistics
 * details, money totals, SKU strings, remark and freight payment choice, plus its product list.
 * Most money fields start at BigDecimal.ZERO so they can be read before any server data arrives.
 * Item type and level are both 0, so product rows nest under it at level 1.
 */
package com.vallevel.platform.bean.confirmorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Its expandable children are product beans; product_list below is a separate field and does not
 * fill the children.
 */
public class ConfirmOrderWarehouseBean extends AbstractExpandableItem<ConfirmOrderProductBean> implements MultiItemEntity {

    private String logistics_company_name;
    /**
     * Defaults to zero rather than null, but a setter can still store null; only
     * getPlatform_subsidy guards against that case.
     */
    private BigDecimal platform_subsidy = BigDecimal.ZERO;
    private BigDecimal product_money = BigDecimal.ZERO;
    private long warehouse_id;
    private String warehouse_name;
    private String stationed_company_name;
    /**
     * Stored as given, not counted from product_list.
     */
    private int warehouse_count;
    private long stationed_user_id;

    /**
     * Stored as given; nothing here derives it from product or SKU flags.
     */
    private int lack_count;
    private List<ConfirmOrderProductBean> product_list;
    /**
     * The warehouse's own selection state, not kept in step with its products' or SKUs' checked
     * values.
     */
    private boolean checked;
    /**
     * Ids and counts are two parallel strings, and nothing here checks that they have matching
     * entries.
     */
    private String order_sku_ids;
    private String order_sku_counts;
    private String logistics_company_code;
    private String logistics_company_id;
    private int product_count;
    private String province_id;
    /**
     * earnest_money and tail_money are independent fields; neither is computed from product_money
     * or from each other.
     */
    private BigDecimal earnest_money = BigDecimal.ZERO;//订单定金总额
    private BigDecimal tail_money = BigDecimal.ZERO;//订单尾款总额

    public void setLocalLogisticsData(List<ConfirmLogisticsData> localLogisticsData) {
        this.localLogisticsData = localLogisticsData;
    }

    public List<ConfirmLogisticsData> getLocalLogisticsData() {
        return localLogisticsData;
    }

    /**
     * Declared after its accessors, which is valid Java; it has no initial value, so it reads null
     * until set.
     */
    private List<ConfirmLogisticsData> localLogisticsData;

    public void setLogistics_company_name(String logistics_company_name) {
        this.logistics_company_name = logistics_company_name;
    }

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    /**
     * The only getter here that replaces null, returning zero instead. For example, after
     * setPlatform_subsidy(null) this returns 0, while setLogistics_money(null) makes
     * getLogistics_money return null.
     */
    public BigDecimal getPlatform_subsidy() {
        if (platform_subsidy == null){
            return BigDecimal.ZERO;
        }
        return platform_subsidy;
    }

    /**
     * No default, so the remark reads null, not empty, until set.
     */
    private String order_remark;
    /**
     * Both fees start at zero and are not summed into product_money or any other total here.
     */
    private BigDecimal logistics_money = BigDecimal.ZERO;
    private BigDecimal df_money = BigDecimal.ZERO;
    private int freight_payment_type = 1;//0到付1前付
    /**
     * Starts as an empty string, not null, so it can be read or appended to before any SKU is
     * recorded.
     */
    private String deleteSkuIds = "";

    /**
     * A separate reference kept alongside product_list; nothing here sets it to that list's first
     * element.
     */
    private ConfirmOrderProductBean firstProductBean;

    public ConfirmOrderProductBean getFirstProductBean() {
        return firstProductBean;
    }

    public void setFirstProductBean(ConfirmOrderProductBean firstProductBean) {
        this.firstProductBean = firstProductBean;
    }

    public BigDecimal getTail_money() {
        return tail_money;
    }

    public void setTail_money(BigDecimal tail_money) {
        this.tail_money = tail_money;
    }

    public BigDecimal getEarnest_money() {
        return earnest_money;
    }

    public void setEarnest_money(BigDecimal earnest_money) {
        this.earnest_money = earnest_money;
    }

    /**
     * Starts as 1 through the field initializer, and the setter accepts any int without checking
     * the range.
     */
    public int getFreight_payment_type() {
        return freight_payment_type;
    }

    public void setFreight_payment_type(int freight_payment_type) {
        this.freight_payment_type = freight_payment_type;
    }

    public String getDeleteSkuIds() {
        return deleteSkuIds;
    }

    public void setDeleteSkuIds(String deleteSkuIds) {
        this.deleteSkuIds = deleteSkuIds;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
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

    public String getLogistics_company_code() {
        return logistics_company_code;
    }

    public void setLogistics_company_code(String logistics_company_code) {
        this.logistics_company_code = logistics_company_code;
    }

    public String getOrder_sku_ids() {
        return order_sku_ids;
    }

    public void setOrder_sku_ids(String order_sku_ids) {
        this.order_sku_ids = order_sku_ids;
    }

    public String getOrder_sku_counts() {
        return order_sku_counts;
    }

    public void setOrder_sku_counts(String order_sku_counts) {
        this.order_sku_counts = order_sku_counts;
    }

    public String getLogistics_company_id() {
        return logistics_company_id;
    }

    public void setLogistics_company_id(String logistics_company_id) {
        this.logistics_company_id = logistics_company_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }


    /**
     * Starts at zero; nothing here sums it from product or SKU prices.
     */
    public BigDecimal getProduct_money() {
        return product_money;
    }

    public void setProduct_money(BigDecimal product_money) {
        this.product_money = product_money;
    }

    public int getLack_count() {
        return lack_count;
    }

    public void setLack_count(int lack_count) {
        this.lack_count = lack_count;
    }

    public int getWarehouse_count() {
        return warehouse_count;
    }

    public void setWarehouse_count(int warehouse_count) {
        this.warehouse_count = warehouse_count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public List<ConfirmOrderProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ConfirmOrderProductBean> product_list) {
        this.product_list = product_list;
    }

    public long getStationed_user_id() {
        return stationed_user_id;
    }

    public void setStationed_user_id(long stationed_user_id) {
        this.stationed_user_id = stationed_user_id;
    }

    public String getStationed_company_name() {
        return stationed_company_name;
    }

    public void setStationed_company_name(String stationed_company_name) {
        this.stationed_company_name = stationed_company_name;
    }

    public void setPlatform_subsidy(BigDecimal platform_subsidy) {
        this.platform_subsidy = platform_subsidy;
    }

    /**
     * Type 0 selects the warehouse header layout in the shared multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 makes this the outermost row, with product rows (1) and SKU rows (2) beneath it.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
