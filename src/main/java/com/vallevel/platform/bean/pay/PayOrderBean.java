/*
 * Carries one order to be paid: ids, product count, warehouse details, order type, and the money
 * parts of the bill as BigDecimal. It travels between components as a Parcelable. It also serves
 * as a multi-type list item, where getItemType turns the string order_type into the item's view
 * type. Amounts cross the Parcel as decimal strings, so writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.vallevel.platform.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

/**
 * 支付订单
 * 货到付款：前端input框里的金额等于 商品总金额/物流总金额的和
 * 实时充值：前端input框里的金额等于 商品总金额/物流总金额/余款的和、最大输入不能大于账户余额
 * 预付转余款：前端input框里的金额不能大于 商品总金额/物流总金额/余款的和、最大输入不能大于账户余额
 * 是预付订单自动添加预付款补齐(重要 可查看业务文档)：补齐输入框里的金额不能大于 商品总金额/物流总金额/尾款的和、最大输入不能大于账户余额
 * 其它订单类型默认商品总金额为输入框里的金额
 */

public class PayOrderBean implements Parcelable, MultiItemEntity {
  private String id;
  private String order_number;
  /**
   * This is the only field sent with writeInt and readInt; every other field goes through the
   * Parcel as a string.
   */
  private int product_count;
  /**
   * （仓库显示）
   * 仓库名_ID
   */
  private String warehouse_name;
  /**
   * 订单备货状态：0：未备货-备货中  1：备货完成
   */
  private String is_outstock_order;
  /**
   * 商品费用总金额
   */
  private BigDecimal product_money;
  /**
   * 物流费用总金额
   */
  private BigDecimal logistics_money;
  /**
   * 调拨费用总金额
   */
  private BigDecimal df_money;
  /**
   * 已付金额
   */
  private BigDecimal earnest_money;

  /**
   * 剩余支付金额
   */
  private BigDecimal surplus_money;

  /**
   * 订金支付比率式
   */
  private String deposit_percent;

  /**
   * Reads fields in the order writeToParcel writes them. deposit_percent and order_type come
   * straight after product_count here, even though they are declared further down the class.
   */
  protected PayOrderBean(Parcel in) {
    id = in.readString();
    order_number = in.readString();
    product_count = in.readInt();
    deposit_percent = in.readString();
    order_type = in.readString();
    warehouse_name = in.readString();
    is_outstock_order = in.readString();
    // Each amount is rebuilt from its decimal string, so its scale survives: "12.50" comes back as
    // 12.50 with scale 2, not 12.5.
    product_money = new BigDecimal(in.readString());
    logistics_money = new BigDecimal(in.readString());
    df_money = new BigDecimal(in.readString());
    earnest_money = new BigDecimal(in.readString());
    surplus_money = new BigDecimal(in.readString());
    this.warehouse_address = in.readString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(id);
    parcel.writeString(order_number);
    parcel.writeInt(product_count);
    parcel.writeString(deposit_percent);
    parcel.writeString(order_type);
    parcel.writeString(warehouse_name);
    parcel.writeString(is_outstock_order);
    // writeToParcel calls toString on all five BigDecimal fields, so none of them may be null when
    // the object is written. new BigDecimal(String) parses the output back to the same value and
    // scale, even in exponent form such as "1E+3".
    parcel.writeString(product_money.toString());
    parcel.writeString(logistics_money.toString());
    parcel.writeString(df_money.toString());
    parcel.writeString(earnest_money.toString());
    parcel.writeString(surplus_money.toString());
    parcel.writeString(warehouse_address);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static Creator<PayOrderBean> getCREATOR() {
    return CREATOR;
  }

  /**
   * Leaves order_type at "-1" and every amount null; set the five amounts before this object is
   * parceled.
   */
  public PayOrderBean() {

  }

  public static final Creator<PayOrderBean> CREATOR = new Creator<PayOrderBean>() {
    @Override
    public PayOrderBean createFromParcel(Parcel in) {
      return new PayOrderBean(in);
    }

    @Override
    public PayOrderBean[] newArray(int size) {
      return new PayOrderBean[size];
    }
  };

  public String getWarehouse_name() {
    return warehouse_name;
  }

  public void setWarehouse_name(String warehouse_name) {
    this.warehouse_name = warehouse_name;
  }

  public String getIs_outstock_order() {
    return is_outstock_order;
  }

  public void setIs_outstock_order(String is_outstock_order) {
    this.is_outstock_order = is_outstock_order;
  }

  public int getProduct_count() {
    return product_count;
  }

  public void setProduct_count(int product_count) {
    this.product_count = product_count;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getOrder_number() {
    return order_number;
  }

  public void setOrder_number(String order_number) {
    this.order_number = order_number;
  }

  /**
   * 模式支付按钮会出现：
   * <p>
   * 未定义：
   * 是预付订单+是智能仓订单(invoice_code合单)的情况下自动添加补齐预付款(表示该商品总金额为0)
   * <p>
   * 欠款：
   * 是现款订单 / 是备货订单 / 不满足上面条件的预付订单
   */
  private String order_type = "-1";

  public BigDecimal getProduct_money() {
    return product_money;
  }

  public void setProduct_money(BigDecimal product_money) {
    this.product_money = product_money;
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

  public BigDecimal getEarnest_money() {
    return earnest_money;
  }

  public void setEarnest_money(BigDecimal earnest_money) {
    this.earnest_money = earnest_money;
  }

  public String getDeposit_percent() {
    return deposit_percent;
  }

  public void setDeposit_percent(String deposit_percent) {
    this.deposit_percent = deposit_percent;
  }

  public BigDecimal getSurplus_money() {
    return surplus_money;
  }

  public void setSurplus_money(BigDecimal surplus_money) {
    this.surplus_money = surplus_money;
  }

  public String getOrder_type() {
    return order_type;
  }

  /**
   * The stored string must parse as an int, because getItemType converts it on every call.
   */
  public void setOrder_type(String order_type) {
    this.order_type = order_type;
  }

  @Override
  public int getItemType() {
    // Parses order_type on each call. With the default "-1" the item type is -1. A value such as
    // "" or "A" makes parseInt throw NumberFormatException.
    return Integer.parseInt(order_type);
  }

  public String getWarehouse_address() {
    return warehouse_address;
  }

  public void setWarehouse_address(String warehouse_address) {
    this.warehouse_address = warehouse_address;
  }

  /**
   * 仓库地址
   * 仓库地址_Id
   */
  private String warehouse_address;
}
