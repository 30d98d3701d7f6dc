/*
 * Packs one sale product and its chosen SKUs as four strings and makes them Parcelable for passing
 * between Android components. The SKU ids, counts and money amounts are each one string rather
 * than a list, so any joining and splitting is left to callers, and this class does no parsing.
 * writeToParcel and the Parcel constructor handle the fields in the same fixed order.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyoutConfirmProductListBean implements Parcelable {
    private String sale_product_id;

    /**
     * Static accessor that returns the same CREATOR instance declared below.
     */
    public static Creator<BuyoutConfirmProductListBean> getCREATOR() {
        return CREATOR;
    }

    private String product_sku_ids;
    private String product_sku_counts;
    private String product_sku_moneys;

    public BuyoutConfirmProductListBean() {
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_sku_ids() {
        return product_sku_ids;
    }

    public void setProduct_sku_ids(String product_sku_ids) {
        this.product_sku_ids = product_sku_ids;
    }

    public String getProduct_sku_counts() {
        return product_sku_counts;
    }

    public void setProduct_sku_counts(String product_sku_counts) {
        this.product_sku_counts = product_sku_counts;
    }

    public String getProduct_sku_moneys() {
        return product_sku_moneys;
    }

    public void setProduct_sku_moneys(String product_sku_moneys) {
        this.product_sku_moneys = product_sku_moneys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel carries no field names, so this order must match the Parcel constructor exactly; a
     * new field has to go at the same position in both, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sale_product_id);
        dest.writeString(this.product_sku_ids);
        dest.writeString(this.product_sku_counts);
        dest.writeString(this.product_sku_moneys);
    }

    protected BuyoutConfirmProductListBean(Parcel in) {
        this.sale_product_id = in.readString();
        this.product_sku_ids = in.readString();
        this.product_sku_counts = in.readString();
        this.product_sku_moneys = in.readString();
    }

    /**
     * Android finds this CREATOR by name when unparceling; newArray only allocates the array.
     */
    public static final Parcelable.Creator<BuyoutConfirmProductListBean> CREATOR = new Parcelable.Creator<BuyoutConfirmProductListBean>() {
        @Override
        public BuyoutConfirmProductListBean createFromParcel(Parcel source) {
            return new BuyoutConfirmProductListBean(source);
        }

        @Override
        public BuyoutConfirmProductListBean[] newArray(int size) {
            return new BuyoutConfirmProductListBean[size];
        }
    };
}
