/*
 * Wraps a single colour name so that lists of colours can travel through a Parcel. The only
 * constructor is protected and reads from a Parcel, so code outside this package and its
 * subclasses gets instances through CREATOR. writeToParcel writes the one string that constructor
 * reads.
 */
package com.vallevel.platform.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 颜色
 */
public class ShareColorBean implements Parcelable {


    /**
     * product_color : 黄色
     */

    private String product_color;

    protected ShareColorBean(Parcel in) {
        product_color = in.readString();
    }

    public static final Creator<ShareColorBean> CREATOR = new Creator<ShareColorBean>() {
        @Override
        public ShareColorBean createFromParcel(Parcel in) {
            return new ShareColorBean(in);
        }

        @Override
        public ShareColorBean[] newArray(int size) {
            return new ShareColorBean[size];
        }
    };

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_color);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
