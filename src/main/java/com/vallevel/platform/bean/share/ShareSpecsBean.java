/*
 * Holds one spec entry of a product share (prize text, spec text, an int id and a real price as
 * text) in a form that can cross an Android Parcel. writeToParcel writes string, string, int,
 * string, and the protected Parcel constructor, used through CREATOR, reads them back in the same
 * order, so a new field must be added at the same place in both. Prices stay as Strings, so any
 * arithmetic needs parsing first.
 */
package com.vallevel.platform.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareSpecsBean implements Parcelable {

    /**
     * product_prize : 88
     * product_spec : 20
     */

    private String product_prize;
    private String product_spec;
    private int specs_id;
    private String realPrice;

    protected ShareSpecsBean(Parcel in) {
        product_prize = in.readString();
        product_spec = in.readString();
        // specs_id is an int between two strings, so moving it in either method shifts every later
        // read.
        specs_id = in.readInt();
        realPrice = in.readString();
    }

    public static final Creator<ShareSpecsBean> CREATOR = new Creator<ShareSpecsBean>() {
        @Override
        public ShareSpecsBean createFromParcel(Parcel in) {
            return new ShareSpecsBean(in);
        }

        @Override
        public ShareSpecsBean[] newArray(int size) {
            return new ShareSpecsBean[size];
        }
    };

    public String getProduct_spec() {
        return product_spec;
    }

    public void setProduct_spec(String product_spec) {
        this.product_spec = product_spec;
    }

    public String getProduct_prize() {
        return product_prize;
    }

    public void setProduct_prize(String product_prize) {
        this.product_prize = product_prize;
    }

    public int getSpecs_id() {
        return specs_id;
    }

    public void setSpecs_id(int specs_id) {
        this.specs_id = specs_id;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_prize);
        dest.writeString(product_spec);
        dest.writeInt(specs_id);
        dest.writeString(realPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
