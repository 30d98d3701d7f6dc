/*
 * Carries two text values for one inLong entry in a form that can pass through an Android Parcel
 * and appear as one row type in a multi-item list adapter. writeToParcel writes the two strings in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. getItemType tags every instance with type 4, which the adapter uses to choose this row's
 * layout.
 */
package com.vallevel.platform.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 周长
 */

public class InLongBean implements Parcelable, MultiItemEntity {
    /**
     * product_inlong : 29
     * product_group_member : 1
     */

    private String product_inlong;
    private String product_group_member;

    /**
     * Reads in exactly the order writeToParcel writes, so swapping either side would swap the two
     * values.
     */
    protected InLongBean(Parcel in) {
        product_inlong = in.readString();
        product_group_member = in.readString();
    }

    public InLongBean() {
    }

    public String getProduct_inlong() {
        return product_inlong;
    }

    public void setProduct_inlong(String product_inlong) {
        this.product_inlong = product_inlong;
    }

    public String getProduct_group_member() {
        return product_group_member;
    }

    public void setProduct_group_member(String product_group_member) {
        this.product_group_member = product_group_member;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_inlong);
        dest.writeString(product_group_member);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InLongBean> CREATOR = new Creator<InLongBean>() {
        @Override
        public InLongBean createFromParcel(Parcel in) {
            return new InLongBean(in);
        }

        @Override
        public InLongBean[] newArray(int size) {
            return new InLongBean[size];
        }
    };

    @Override
    public int getItemType() {
        return 4;
    }
}
