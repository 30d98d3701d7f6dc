/*
 * Holds one named product parameter (its id, owning product id, name, value and position) in a
 * form that can cross an Android Parcel and appear as item type 2 in a multi-item list.
 * writeToParcel and the Parcel constructor, used through CREATOR, must agree on the order: int id,
 * three strings, then int order_number.
 */
package com.vallevel.platform.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 参数
 */

public class ParamsBean implements Parcelable, MultiItemEntity {
    /**
     * id : 270443
     * sale_product_id : 3101k0007zooo
     * param_name : 鞋码
     * param_value : 尺码表
     * order_number : 1
     */

    private int id;
    private String sale_product_id;
    private String param_name;
    private String param_value;
    private int order_number;



    /**
     * Mirrors writeToParcel field by field. Reading an int where a String was written would
     * misalign every later read.
     */
    protected ParamsBean(Parcel in) {
        id = in.readInt();
        sale_product_id = in.readString();
        param_name = in.readString();
        param_value = in.readString();
        order_number = in.readInt();
    }

    /**
     * Leaves both ints at 0 and the strings null, so order_number reads 0 until it is set.
     */
    public ParamsBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public String getParam_value() {
        return param_value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }

    public int getOrder_number() {
        return order_number;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(sale_product_id);
        dest.writeString(param_name);
        dest.writeString(param_value);
        dest.writeInt(order_number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParamsBean> CREATOR = new Creator<ParamsBean>() {
        @Override
        public ParamsBean createFromParcel(Parcel in) {
            return new ParamsBean(in);
        }

        @Override
        public ParamsBean[] newArray(int size) {
            return new ParamsBean[size];
        }
    };


    /**
     * Type 2 keeps these rows apart from the title (3), inLong (4) and QR code (5) rows in the
     * same package.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
