/*
 * Describes one warehouse offered during SKU selection: its id, name, stock count, address and
 * default_outstock value, plus the color or size variants held there. It travels through a Parcel
 * together with that variant list. The only declared constructor reads from a Parcel, and
 * writeToParcel writes the same six fields and then the list in the same order. Each
 * ProductColorBean in the list is nested through its own parcel format.
 */
package com.vallevel.platform.bean.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//sku选择仓库颜色尺码信息实体类
public class SkuWareHouseBean implements Parcelable {
    /**
     * Public selection flag with no accessors; the false initializer is overwritten by the Parcel
     * constructor, which reads it first.
     */
    public boolean isSelect = false;
    private int warehouse_id;
    private String warehouse_name;
    private int warehouse_count;
    private String address_name;
    private int default_outstock;
    private List<ProductColorBean> colorBeanList;

    /**
     * The only constructor declared here; its read order must mirror writeToParcel, or every later
     * field is misread.
     */
    protected SkuWareHouseBean(Parcel in) {
        isSelect = in.readByte() != 0;
        warehouse_id = in.readInt();
        warehouse_name = in.readString();
        warehouse_count = in.readInt();
        address_name = in.readString();
        default_outstock = in.readInt();
        // Rebuilds the variant list with ProductColorBean.CREATOR; a list written as null comes
        // back as null, and an empty list comes back as an empty ArrayList.
        colorBeanList = in.createTypedArrayList(ProductColorBean.CREATOR);
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public int getDefault_outstock() {
        return default_outstock;
    }

    public void setDefault_outstock(int default_outstock) {
        this.default_outstock = default_outstock;
    }

    public int getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(int warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public int getWarehouse_count() {
        return warehouse_count;
    }

    public void setWarehouse_count(int warehouse_count) {
        this.warehouse_count = warehouse_count;
    }

    public List<ProductColorBean> getColorBeanList() {
        return colorBeanList;
    }

    public void setColorBeanList(List<ProductColorBean> colorBeanList) {
        this.colorBeanList = colorBeanList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(warehouse_id);
        dest.writeString(warehouse_name);
        dest.writeInt(warehouse_count);
        dest.writeString(address_name);
        dest.writeInt(default_outstock);
        // Writes the list length and then each ProductColorBean, which createTypedArrayList reads
        // back in the same order.
        dest.writeTypedList(colorBeanList);
    }


    public static final Creator<SkuWareHouseBean> CREATOR = new Creator<SkuWareHouseBean>() {
        @Override
        public SkuWareHouseBean createFromParcel(Parcel in) {
            return new SkuWareHouseBean(in);
        }

        @Override
        public SkuWareHouseBean[] newArray(int size) {
            return new SkuWareHouseBean[size];
        }
    };
}
