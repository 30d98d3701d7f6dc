/*
 * Top-level product row in an expandable return list. It extends AbstractExpandableItem with
 * BaseReturnProductBean sub-items, reports view type 0 and level 1 to the adapter, and implements
 * Parcelable so it can be written to a Parcel. It carries the product name, image URL, sale
 * product id, item number, amount, two counts, colour groups, SKUs and image strings. Gson reads
 * the item number and amount from the product_itemnumber and return_amount keys. Only the fields
 * declared here go through the parcel; state held by the AbstractExpandableItem base is not
 * written.
 */
package com.vallevel.platform.bean.main.my.exchange;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnProductBean extends AbstractExpandableItem<BaseReturnProductBean> implements Parcelable, MultiItemEntity {

    public static final Creator<ReturnProductBean> CREATOR = new Creator<ReturnProductBean>() {
        @Override
        public ReturnProductBean createFromParcel(Parcel parcel) {
            return new ReturnProductBean(parcel);
        }

        @Override
        public ReturnProductBean[] newArray(int i) {
            return new ReturnProductBean[i];
        }
    };
    private String product_name;
    private String product_img_url;
    private String sale_product_id;
    @SerializedName("product_itemnumber")
    private String itemNumber;
    @SerializedName("return_amount")
    private String amount;
    private List<ReturnColorBean> color_list;
    /**
     * Two independent counts that both read 0 until set; no method here compares or adjusts them.
     */
    private int totalCount;
    private int count;
    private List<ReturnSkuBean> sku_list;

    /**
     * Has no JSON key override and no default, so it reads null until set by setImageList or by
     * the parcel.
     */
    private List<String> imageList;

    public ReturnProductBean() {
    }

    /**
     * getItemNumber and getItemnumber both return itemNumber, and setItemnumber is its only
     * setter.
     */
    public String getItemNumber() {
        return itemNumber;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getItemnumber() {
        return itemNumber;
    }

    public void setItemnumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<ReturnColorBean> getColor_list() {
        return color_list;
    }

    public void setColor_list(List<ReturnColorBean> color_list) {
        this.color_list = color_list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ReturnSkuBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<ReturnSkuBean> sku_list) {
        this.sku_list = sku_list;
    }

    /**
     * The read order must match writeToParcel field for field: seven scalars in order, then the
     * colour, SKU and image lists. If one read moves, every field after it is read wrongly.
     */
    protected ReturnProductBean(Parcel in) {
        product_name = in.readString();
        product_img_url = in.readString();
        sale_product_id = in.readString();
        itemNumber = in.readString();
        amount = in.readString();
        totalCount = in.readInt();
        count = in.readInt();
        color_list = in.createTypedArrayList(ReturnColorBean.CREATOR);
        sku_list = in.createTypedArrayList(ReturnSkuBean.CREATOR);
        imageList = in.createStringArrayList();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_name);
        dest.writeString(product_img_url);
        dest.writeString(sale_product_id);
        dest.writeString(itemNumber);
        dest.writeString(amount);
        dest.writeInt(totalCount);
        dest.writeInt(count);
        // Null lists survive the round trip: writeTypedList and writeStringList mark a null list,
        // and the matching create calls return null for it.
        dest.writeTypedList(color_list);
        dest.writeTypedList(sku_list);
        dest.writeStringList(imageList);
    }


    /**
     * View type 0, the same as BaseReturnProductBean, while ProductImgBean and EmpeyImgBean use 2
     * and 3.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 1 is what the expandable adapter reads as this row's nesting depth; its sub-items are
     * the BaseReturnProductBean rows held by the base class.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
