/*
 * Carries the SKU ids and counts of a pre-order confirmation as two strings plus an activity id,
 * and makes them Parcelable. writeToParcel writes the two strings and then the long, and the
 * Parcel constructor reads them back in that order.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmPreOrderBean implements Parcelable {

    /**
     * order_sku_ids : 647,648,649,698,699,700
     * order_sku_counts : 1,1,1,1,1,1
     */

    private String order_sku_ids;
    /**
     * Counts are one string, like the ids, so the nth count pairs with the nth id only if callers
     * build both strings in the same order; this class does not check it.
     */
    private String order_sku_counts;
    /**
     * Primitive long, so an unset activity id reads 0 rather than null.
     */
    private long activity_id;

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public ConfirmPreOrderBean(){}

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written here and read in the Parcel constructor at the same position;
     * a mismatch shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_sku_ids);
        dest.writeString(this.order_sku_counts);
        dest.writeLong(this.activity_id);
    }

    protected ConfirmPreOrderBean(Parcel in) {
        this.order_sku_ids = in.readString();
        this.order_sku_counts = in.readString();
        this.activity_id=in.readLong();
    }

    public static final Creator<ConfirmPreOrderBean> CREATOR = new Creator<ConfirmPreOrderBean>() {
        @Override
        public ConfirmPreOrderBean createFromParcel(Parcel source) {
            return new ConfirmPreOrderBean(source);
        }

        @Override
        public ConfirmPreOrderBean[] newArray(int size) {
            return new ConfirmPreOrderBean[size];
        }
    };
}
