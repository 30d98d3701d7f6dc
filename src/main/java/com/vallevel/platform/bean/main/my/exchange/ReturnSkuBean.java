/*
 * Holds one SKU line of a return request: size, colour, specs, code numbers, unit price, the count
 * chosen and the most allowed. Gson fills it from JSON, with two keys renamed through
 * @SerializedName. It can also travel through an Android Parcel: the Parcel constructor reads the
 * fields back in the same order that writeToParcel writes them. getItemType returns 1, which a
 * multi-type list adapter from the BaseRecyclerViewAdapterHelper library uses to pick the row
 * layout for this item.
 */
package com.vallevel.platform.bean.main.my.exchange;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class ReturnSkuBean extends BaseReturnProductBean implements Parcelable, MultiItemEntity {
    private String product_size;
    private String product_sku;
    private int selectedCount;//选择的数量
    /**
     * Filled from the JSON key sku_count. setSelectedCount does not compare against this value, so
     * any cap on the chosen count has to be applied by the caller.
     */
    @SerializedName("sku_count")
    private int skuMaxCount;//最大数量
    private String product_color;
    private String product_specs;
    private String codenumber;
    private String sale_product_id;//商品编号
    /**
     * Kept as a String, apart from the int selectedCount; no method here keeps the two in step.
     */
    private String count;
    @SerializedName("product_unit_price")
    private String unitPrice = "0.0";

    /**
     * Reads must mirror writeToParcel exactly: two strings, two ints, then six strings. Moving one
     * read shifts every later field, and putting an int read where a string was written misreads
     * the data.
     */
    protected ReturnSkuBean(Parcel in) {
        product_size = in.readString();
        product_sku = in.readString();
        selectedCount = in.readInt();
        skuMaxCount = in.readInt();
        product_color = in.readString();
        product_specs = in.readString();
        codenumber = in.readString();
        sale_product_id = in.readString();
        count = in.readString();
        // The value read here replaces the "0.0" initializer, so a null that was written comes
        // back as null.
        unitPrice = in.readString();
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getSkuMaxCount() {
        return skuMaxCount;
    }

    public void setSkuMaxCount(int skuMaxCount) {
        this.skuMaxCount = skuMaxCount;
    }

    public String getProduct_color() {
        return product_color;
    }

    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }

    public String getProduct_specs() {
        return product_specs;
    }

    public void setProduct_specs(String product_specs) {
        this.product_specs = product_specs;
    }

    public String getCodenumber() {
        return codenumber;
    }

    public void setCodenumber(String codenumber) {
        this.codenumber = codenumber;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel;
     * newArray serves typed-array unparceling.
     */
    public static final Creator<ReturnSkuBean> CREATOR = new Creator<ReturnSkuBean>() {
        @Override
        public ReturnSkuBean createFromParcel(Parcel in) {
            return new ReturnSkuBean(in);
        }

        @Override
        public ReturnSkuBean[] newArray(int size) {
            return new ReturnSkuBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_size);
        dest.writeString(product_sku);
        dest.writeInt(selectedCount);
        dest.writeInt(skuMaxCount);
        dest.writeString(product_color);
        dest.writeString(product_specs);
        dest.writeString(codenumber);
        dest.writeString(sale_product_id);
        dest.writeString(count);
        dest.writeString(unitPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
