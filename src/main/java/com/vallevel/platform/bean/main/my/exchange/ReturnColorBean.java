/*
 * Parcelable group of SKUs under one product colour, nested in ReturnProductBean's colour list so
 * it can travel inside that bean's parcel.
 */
package com.vallevel.platform.bean.main.my.exchange;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReturnColorBean implements Parcelable {

    public static final Creator<ReturnColorBean> CREATOR = new Creator<ReturnColorBean>() {
        @Override
        public ReturnColorBean createFromParcel(Parcel parcel) {
            return new ReturnColorBean(parcel);
        }

        @Override
        public ReturnColorBean[] newArray(int i) {
            return new ReturnColorBean[i];
        }
    };

    private String product_color;
    private List<ReturnSkuBean> sku_list;

    /**
     * The only declared constructor; it reads the colour string first and the SKU list second, the
     * same order in which writeToParcel writes them.
     */
    protected ReturnColorBean(Parcel in) {
        product_color = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        sku_list = in.createTypedArrayList(ReturnSkuBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_color);
        dest.writeTypedList(sku_list);
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public List<ReturnSkuBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<ReturnSkuBean> sku_list) {
        this.sku_list = sku_list;
    }
}
