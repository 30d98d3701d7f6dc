/*
 * Holds a payment state flag and a paid amount, both kept as strings exactly as received, with a
 * getter and setter for each.
 */
package com.vallevel.platform.bean.pay;

public class PosStateBean {

  /**
   * pay_state : 1/0
   * pay_money : 12.00
   */

  private String pay_state;
  private String pay_money;

  public String getPay_state() {
    return pay_state;
  }

  public void setPay_state(String pay_state) {
    this.pay_state = pay_state;
  }

  public String getPay_money() {
    return pay_money;
  }

  public void setPay_money(String pay_money) {
    this.pay_money = pay_money;
  }
}
