/*
 * Parcelable carrier for one warehouse's order confirmation: a warehouse id, a stationed user id
 * and a list of product entries. It lets this data pass between Android components. writeToParcel
 * and the protected Parcel constructor must stay in step, with both handling the two longs first
 * and the typed list last.
 */
package com.vallevel.platform.bean.confirmorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean;

import java.util.List;

public class ConfirmOrderBean implements Parcelable {
    private long warehouse_id;
    private long stationed_user_id;
    private List<BuyoutConfirmProductListBean> product_list;

    public ConfirmOrderBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * misread the longs and the list. A null list written by writeTypedList comes back as null
     * here.
     */
    protected ConfirmOrderBean(Parcel in) {
        warehouse_id = in.readLong();
        stationed_user_id = in.readLong();
        product_list = in.createTypedArrayList(BuyoutConfirmProductListBean.CREATOR);
    }

    public static final Creator<ConfirmOrderBean> CREATOR = new Creator<ConfirmOrderBean>() {
        @Override
        public ConfirmOrderBean createFromParcel(Parcel in) {
            return new ConfirmOrderBean(in);
        }

        @Override
        public ConfirmOrderBean[] newArray(int size) {
            return new ConfirmOrderBean[size];
        }
    };

    public long getWarehouse_id() {
        return warehouse_id;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so passing null throws
     * NullPointerException; setWarehouse_id below stores the same field from a primitive.
     */
    public void setWarehouseId(Long id) {
        warehouse_id = id;
    }

    public long getStationed_user_id() {
        return stationed_user_id;
    }

    public void setStationed_user_id(long stationed_user_id) {
        this.stationed_user_id = stationed_user_id;
    }

    public void setWarehouse_id(long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public List<BuyoutConfirmProductListBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<BuyoutConfirmProductListBean> product_list) {
        this.product_list = product_list;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(warehouse_id);
        dest.writeLong(stationed_user_id);
        dest.writeTypedList(product_list);
    }
}
