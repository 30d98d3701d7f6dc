/*
 * Gathers the data a product share needs into one object that can cross an Android Parcel: price,
 * image link, name, the colour, spec, inLong and parameter lists, and activity details.
 * writeToParcel writes the fields in a fixed sequence, and the protected Parcel constructor, used
 * through CREATOR, reads them back in exactly that sequence, handing each nested list to its
 * element type's own CREATOR. That sequence differs from the declaration order, so any new field
 * must go in at the same position in both methods. The remaining methods are plain accessors with
 * no checks.
 */
package com.vallevel.platform.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分享的图片链接地址
 */
public class ShareColorSizeBean implements Parcelable {

    /**
     * sale_price : 88.00
     * color : [{"product_color":"黄色"},{"product_color":"绿色"}]
     * specs_list : [{"product_prize":"88","product_spec":"20"},{"product_prize":"88","product_spec":"21"}]
     * product_img_url : xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx
     * product_name : 名称
     * inLong : [{"product_inlong":"29","product_group_member":"1"}]
     * params : [{"id":270443,"sale_product_id":"3101k0007zooo","param_name":"鞋码","param_value":"尺码表","order_number":1},{"id":270444,"sale_product_id":"3101k0007zooo","param_name":"上市时间","param_value":"1612","order_number":2},{"id":270445,"sale_product_id":"3101k0007zooo","param_name":"大类别","param_value":"包包","order_number":3},{"id":270446,"sale_product_id":"3101k0007zooo","param_name":"品牌","param_value":"7A","order_number":4},{"id":270447,"sale_product_id":"3101k0007zooo","param_name":"材质","param_value":"皮质","order_number":5},{"id":270448,"sale_product_id":"3101k0007zooo","param_name":"图案","param_value":"纯色","order_number":6},{"id":270449,"sale_product_id":"3101k0007zooo","param_name":"颜色","param_value":"9色","order_number":7},{"id":270450,"sale_product_id":"3101k0007zooo","param_name":"年份季节","param_value":"2020","order_number":8},{"id":270436,"sale_product_id":"3101k0007zooo","param_name":"商品货号","param_value":"3101K0007ZOOO","order_number":9},{"id":270437,"sale_product_id":"3101k0007zooo","param_name":"尺码","param_value":"7A","order_number":10},{"id":270438,"sale_product_id":"3101k0007zooo","param_name":"鞋底类型","param_value":"平底","order_number":11},{"id":270439,"sale_product_id":"3101k0007zooo","param_name":"帮面款式","param_value":"单鞋","order_number":12},{"id":270440,"sale_product_id":"3101k0007zooo","param_name":"容量","param_value":"13","order_number":13},{"id":270441,"sale_product_id":"3101k0007zooo","param_name":"货架号","param_value":"12","order_number":14},{"id":270442,"sale_product_id":"3101k0007zooo","param_name":"商标","param_value":"dfs","order_number":15}]
     */

    private String sale_price;
    private String product_img_url;
    private String product_name;
    private List<ShareColorBean> color;
    private List<ShareSpecsBean> specs_list;
    private List<InLongBean> inLong;
    private List<ParamsBean> params;
    /**
     * Prices are Strings such as "88.00", so comparing old_sale_price with sale_price requires
     * parsing first; in string order "100.00" falls below "88.00".
     */
    private String old_sale_price;
    private String activity_start_date;
    private String activity_end_date;
    private String activity_type;
    private String activity_type_name;
    private String activity_date_tag;//例如11.11活动
    /**
     * As a primitive it reads 0 whenever it was never set, which is distinct from the 1 described
     * beside it.
     */
    private int activity_state;//1:未生成专场商品，添加商品时不可选择；


    /**
     * The read sequence must match writeToParcel step for step: sale_price, the colour and spec
     * lists, the image link, the name, the inLong and params lists, then activity_type, the start
     * and end dates, the type name, the old price, the date tag, and finally the int state.
     */
    protected ShareColorSizeBean(Parcel in) {
        sale_price = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a list
        // that was null before parcelling stays null afterwards rather than becoming empty.
        color = in.createTypedArrayList(ShareColorBean.CREATOR);
        specs_list = in.createTypedArrayList(ShareSpecsBean.CREATOR);
        product_img_url = in.readString();
        product_name = in.readString();
        inLong = in.createTypedArrayList(InLongBean.CREATOR);
        params = in.createTypedArrayList(ParamsBean.CREATOR);
        activity_type = in.readString();
        activity_start_date = in.readString();
        activity_end_date = in.readString();
        activity_type_name = in.readString();
        old_sale_price = in.readString();
        activity_date_tag = in.readString();
        // The int is read last, so reading it any earlier would consume data written for a string.
        activity_state = in.readInt();
    }

    public static final Creator<ShareColorSizeBean> CREATOR = new Creator<ShareColorSizeBean>() {
        @Override
        public ShareColorSizeBean createFromParcel(Parcel in) {
            return new ShareColorSizeBean(in);
        }

        @Override
        public ShareColorSizeBean[] newArray(int size) {
            return new ShareColorSizeBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sale_price);
        // writeTypedList writes each element through its own writeToParcel. Changing the layout of
        // ShareColorBean, ShareSpecsBean, InLongBean or ParamsBean therefore changes this parcel
        // too.
        dest.writeTypedList(color);
        dest.writeTypedList(specs_list);
        dest.writeString(product_img_url);
        dest.writeString(product_name);
        dest.writeTypedList(inLong);
        dest.writeTypedList(params);
        // activity_type is written before the two dates even though the dates are declared first,
        // and the constructor follows this write order, not the declaration order.
        dest.writeString(activity_type);
        dest.writeString(activity_start_date);
        dest.writeString(activity_end_date);
        dest.writeString(activity_type_name);
        dest.writeString(old_sale_price);
        dest.writeString(activity_date_tag);
        dest.writeInt(activity_state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActivity_state() {
        return activity_state;
    }

    public void setActivity_state(int activity_state) {
        this.activity_state = activity_state;
    }

    public void setActivity_date_tag(String activity_date_tag) {
        this.activity_date_tag = activity_date_tag;
    }

    public String getActivity_date_tag() {
        return activity_date_tag;
    }

    public String getActivity_type_name() {
        return activity_type_name;
    }

    public void setActivity_type_name(String activity_type_name) {
        this.activity_type_name = activity_type_name;
    }

    public String getActivity_start_date() {
        return activity_start_date;
    }

    public void setActivity_start_date(String activity_start_date) {
        this.activity_start_date = activity_start_date;
    }

    public String getActivity_end_date() {
        return activity_end_date;
    }

    public void setActivity_end_date(String activity_end_date) {
        this.activity_end_date = activity_end_date;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean. The same holds for the other list getters.
     */
    public List<ShareSpecsBean> getSpecs_list() {
        return specs_list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list appear
     * here.
     */
    public void setSpecs_list(List<ShareSpecsBean> specs_list) {
        this.specs_list = specs_list;
    }

    public List<ShareColorBean> getColor() {
        return color;
    }

    public void setColor(List<ShareColorBean> color) {
        this.color = color;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public List<InLongBean> getInLong() {
        return inLong;
    }

    public void setInLong(List<InLongBean> inLong) {
        this.inLong = inLong;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    public String getOld_sale_price() {
        return old_sale_price;
    }

    public void setOld_sale_price(String old_sale_price) {
        this.old_sale_price = old_sale_price;
    }
}
