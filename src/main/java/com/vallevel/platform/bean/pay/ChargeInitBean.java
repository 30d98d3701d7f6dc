/*
 * Holds the reply to starting a charge as plain strings: the order number, user name, amount,
 * channel, state and remark. Gson fills it from JSON, and Android passes it between components as
 * a Parcelable, using writeToParcel to flatten it and CREATOR with the protected Parcel
 * constructor to rebuild it.
 */
package com.vallevel.platform.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChargeInitBean implements Parcelable {
  @Override
  public int describeContents() {
    // Returns 0 because the object carries only strings and no file descriptors.
    return 0;
  }
  /**
   * Gson reads the JSON key order_number into pay_id, so getPay_id returns the order number; the
   * other fields use their own names as keys.
   */
  @SerializedName("order_number")
  private String pay_id;
  private String user_name;
  private String pay_money;
  private String record_channel;
  private String state;
  private String remark;

  /**
   * Reads the strings in the order writeToParcel writes them. Moving a line in one method and not
   * the other shifts every later field.
   */
  protected ChargeInitBean(Parcel in) {
    pay_id = in.readString();
    this.user_name = in.readString();
    this.pay_money = in.readString();
    this.record_channel = in.readString();
    this.state = in.readString();
    this.remark = in.readString();
  }

  public String getPay_id() {
    return pay_id;
  }

  public void setPay_id(String pay_id) {
    this.pay_id = pay_id;
  }

  public String getUser_name() {
    return user_name;
  }

  public void setUser_name(String user_name) {
    this.user_name = user_name;
  }

  public String getPay_money() {
    return pay_money;
  }

  public void setPay_money(String pay_money) {
    this.pay_money = pay_money;
  }

  public String getRecord_channel() {
    return record_channel;
  }

  public void setRecord_channel(String record_channel) {
    this.record_channel = record_channel;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(pay_id);
    parcel.writeString(user_name);
    parcel.writeString(pay_money);
    parcel.writeString(record_channel);
    parcel.writeString(state);
    parcel.writeString(remark);
  }

  /**
   * Android looks up this static field by name to rebuild instances from a Parcel.
   */
  public static final Creator<ChargeInitBean> CREATOR = new Creator<ChargeInitBean>() {
    @Override
    public ChargeInitBean createFromParcel(Parcel in) {
      return new ChargeInitBean(in);
    }

    @Override
    public ChargeInitBean[] newArray(int size) {
      return new ChargeInitBean[size];
    }
  };
}
