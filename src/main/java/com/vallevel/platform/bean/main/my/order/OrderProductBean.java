/*
 * Describes one product line of an order and can pass between Android components as a Parcelable.
 * The Parcel constructor reads all nine fields in exactly the order writeToParcel writes them.
 * Adding, removing or reordering a field therefore means changing both methods together, or values
 * land in the wrong fields. For the multi-type list adapter it reports item type 0.
 */
package com.vallevel.platform.bean.main.my.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class OrderProductBean implements Parcelable,MultiItemEntity {
    /**
     * product_unit_price : 125.00
     * count : 2
     * product_name : 女短靴（女靴子）
     */

    private String product_unit_price;
    private int count;
    private String product_name;
    private String product_img_url;

    /**
     * Rebuilds the object from a parcel. A null string written by writeString reads back as null,
     * so absent fields stay null after the round trip.
     */
    protected OrderProductBean(Parcel in) {
        product_unit_price=in.readString();
        count=in.readInt();
        product_name=in.readString();
        product_img_url=in.readString();
        sale_product_id=in.readString();
        itemNumber=in.readString();
        is_return=in.readString();
        group_state_name=in.readString();
        group_state_color=in.readString();
    }

    /**
     * Required by Parcelable for unparceling. createFromParcel delegates to the protected
     * constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<OrderProductBean> CREATOR = new Creator<OrderProductBean>() {
        @Override
        public OrderProductBean createFromParcel(Parcel in) {
            return new OrderProductBean(in);
        }

        @Override
        public OrderProductBean[] newArray(int size) {
            return new OrderProductBean[size];
        }
    };

    public String getIs_return() {
        return is_return;
    }

    public void setIs_return(String is_return) {
        this.is_return = is_return;
    }

    private String is_return;



    public String getProduct_unit_price() {
        return product_unit_price;
    }

    public void setProduct_unit_price(String product_unit_price) {
        this.product_unit_price = product_unit_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getGroup_state_name() {
        return group_state_name;
    }

    public void setGroup_state_name(String group_state_name) {
        this.group_state_name = group_state_name;
    }

    public String getGroup_state_color() {
        return group_state_color;
    }

    public void setGroup_state_color(String group_state_color) {
        this.group_state_color = group_state_color;
    }

    private String group_state_name;
    private String group_state_color;

    public String getItemNumber() {
        return itemNumber;
    }

    /**
     * Binds the all-lower-case key itemnumber to this camel-case field.
     */
    @SerializedName("itemnumber")
    private String itemNumber;

    public void setItemnumber(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    private String sale_product_id;

    /**
     * Every instance reports row type 0, so the adapter gives all product lines the same layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract the Parcel constructor reads back; count is the only int
     * among the nine values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_unit_price);
        dest.writeInt(count);
        dest.writeString(product_name);
        dest.writeString(product_img_url);
        dest.writeString(sale_product_id);
        dest.writeString(itemNumber);
        dest.writeString(is_return);
        dest.writeString(group_state_name);
        dest.writeString(group_state_color);
    }
}
