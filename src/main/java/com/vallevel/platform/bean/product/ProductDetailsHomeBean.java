/*
 * Holds one product's detail data as Gson parses it from JSON, and lets it travel between Android
 * components through a Parcel. Most fields map straight onto snake_case JSON keys, and two are
 * renamed with @SerializedName. The Parcel constructor and writeToParcel must stay in lockstep:
 * each field is written and read back at the same position with the same type, so adding, removing
 * or reordering a field in one needs the same change in the other. The nested activity object
 * crosses the Parcel as JSON text, and two getters turn integer flags into booleans.
 */
package com.vallevel.platform.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vallevel.platform.bean.purchase.BaseProductSkuBean;
import com.vallevel.platform.bean.purchase.SkuWareHouseBean;
import com.vallevel.platform.utils.gson.GsonUtil;

import java.util.List;

public class ProductDetailsHomeBean extends BaseProductSkuBean implements Parcelable {

    private String sale_product_id;
    /**
     * The JSON key is the all-lower-case "itemnumber", while the field is camelCase, so this
     * annotation is the only thing linking them.
     */
    @SerializedName("itemnumber")
    private String itemNumber;
    private String brand;
    private String product_name;
    private String product_subtitle;
    private String type;

    private String year;
    private String season;

    private String product_img_url;
    /**
     * Two separate int fields declared on one line; each gets its own writeInt and readInt, with
     * is_presale first and is_outstock second.
     */
    private int is_presale, is_outstock;
    private String sex;
    private int is_custom;

    private int min_custom_number;
    private int specs_min_custom_number;
    /**
     * The only double here, so it must stay paired with writeDouble and readDouble; an int read at
     * this position would misalign every field after it.
     */
    private double custom_deposit_rate;
    private int activity_type;
    private String activity_state;
    private int product_count;
    private int store_state;

    /**
     * Prices are kept as the strings the server sends, so any arithmetic or comparison must parse
     * them first and handle a null or empty value.
     */
    private String sale_price;
    private String suggested_price;
    /**
     * Starts as an empty string, not null. Because the class has a no-argument constructor, Gson
     * keeps this default when the JSON lacks the key, but a Parcel read replaces it with whatever
     * was written.
     */
    private String old_price = "";
    private String ms_qj_price;
    private String retail_price;

    private boolean collect;
    private String stationed_user_id;
    //是否开通店铺 1未开通店铺 2已开通店铺
    private int is_open_mall;

    private String vip_price;

    private String custom_sale_price;
    private long root_type_id;
    private int is_brand_custom;
    private int is_common_custom;
    private int min_brand_custom_number;
    private int specs_min_brand_custom_number;
    private int min_common_custom_number;
    private int specs_min_common_custom_number;

    private int order_quantity_type;
    private String hide_basic_str;
    /**
     * Parceled with writeTypedList and rebuilt through SkuWareHouseBean.CREATOR, so that class
     * must stay Parcelable; a null list is written as a null marker and comes back as null, not as
     * an empty list.
     */
    private List<SkuWareHouseBean> skuWareHouseBeanList;

    /**
     * Parceled with writeStringList and createStringArrayList; a null list comes back as null.
     */
    private List<String> all_img_url;
    private String video_url;
    private int is_box_code;
    /**
     * Defaults to 1 when the JSON omits the key, through the same no-argument-constructor path as
     * old_price.
     */
    private int state = 1;//产品状态

    /**
     * Filled from the JSON key "activity"; getActivityInfo and setActivityInfo expose it under
     * that name.
     */
    @SerializedName("activity")
    private ProductActivityInfoBean mActivityInfo;

    private List<CollocationProductInfo> collocationList;

    /**
     * Gson builds instances through this constructor, which is what lets the field initialisers
     * for old_price and state apply to parsed objects.
     */
    public ProductDetailsHomeBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so one mismatch shifts every later read onto the wrong value. For example, swapping the
     * state and is_box_code reads would silently store each product's state in is_box_code.
     */
    protected ProductDetailsHomeBean(Parcel in) {
        sale_product_id = in.readString();
        itemNumber = in.readString();
        brand = in.readString();
        product_name = in.readString();
        product_subtitle = in.readString();
        type = in.readString();
        year = in.readString();
        season = in.readString();
        product_img_url = in.readString();
        is_presale = in.readInt();
        is_outstock = in.readInt();
        sex = in.readString();
        is_custom = in.readInt();
        min_custom_number = in.readInt();
        specs_min_custom_number = in.readInt();
        custom_deposit_rate = in.readDouble();
        activity_type = in.readInt();
        activity_state = in.readString();
        product_count = in.readInt();
        store_state = in.readInt();
        sale_price = in.readString();
        suggested_price = in.readString();
        old_price = in.readString();
        ms_qj_price = in.readString();
        retail_price = in.readString();
        // Booleans cross the Parcel as one byte, 1 for true and 0 for false; any non-zero byte
        // reads back as true.
        collect = in.readByte() != 0;
        stationed_user_id = in.readString();
        is_open_mall = in.readInt();
        vip_price = in.readString();
        custom_sale_price = in.readString();
        // root_type_id is a long, so it needs readLong and writeLong; an int here would misalign
        // every field that follows.
        root_type_id = in.readLong();
        is_brand_custom = in.readInt();
        is_common_custom = in.readInt();
        min_brand_custom_number = in.readInt();
        specs_min_brand_custom_number = in.readInt();
        min_common_custom_number = in.readInt();
        specs_min_common_custom_number = in.readInt();
        order_quantity_type = in.readInt();
        hide_basic_str = in.readString();
        skuWareHouseBeanList = in.createTypedArrayList(SkuWareHouseBean.CREATOR);
        all_img_url = in.createStringArrayList();
        video_url = in.readString();
        state = in.readInt();
        is_box_code = in.readInt();
        // Reads back the JSON text that writeToParcel produced and parses it into a
        // ProductActivityInfoBean, so this object round-trips through its JSON form instead of
        // through Parcel calls of its own.
        mActivityInfo = GsonUtil.getInstance().fromJson(in.readString(), ProductActivityInfoBean.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sale_product_id);
        dest.writeString(itemNumber);
        dest.writeString(brand);
        dest.writeString(product_name);
        dest.writeString(product_subtitle);
        dest.writeString(type);
        dest.writeString(year);
        dest.writeString(season);
        dest.writeString(product_img_url);
        dest.writeInt(is_presale);
        dest.writeInt(is_outstock);
        dest.writeString(sex);
        dest.writeInt(is_custom);
        dest.writeInt(min_custom_number);
        dest.writeInt(specs_min_custom_number);
        dest.writeDouble(custom_deposit_rate);
        dest.writeInt(activity_type);
        dest.writeString(activity_state);
        dest.writeInt(product_count);
        dest.writeInt(store_state);
        dest.writeString(sale_price);
        dest.writeString(suggested_price);
        dest.writeString(old_price);
        dest.writeString(ms_qj_price);
        dest.writeString(retail_price);
        // Mirrors the byte read in the Parcel constructor: true is written as 1, false as 0.
        dest.writeByte((byte) (collect ? 1 : 0));
        dest.writeString(stationed_user_id);
        dest.writeInt(is_open_mall);
        dest.writeString(vip_price);
        dest.writeString(custom_sale_price);
        dest.writeLong(root_type_id);
        dest.writeInt(is_brand_custom);
        dest.writeInt(is_common_custom);
        dest.writeInt(min_brand_custom_number);
        dest.writeInt(specs_min_brand_custom_number);
        dest.writeInt(min_common_custom_number);
        dest.writeInt(specs_min_common_custom_number);
        dest.writeInt(order_quantity_type);
        dest.writeString(hide_basic_str);
        // Paired with createTypedArrayList in the constructor; the elements are written through
        // SkuWareHouseBean's own writeToParcel.
        dest.writeTypedList(skuWareHouseBeanList);
        dest.writeStringList(all_img_url);
        dest.writeString(video_url);
        dest.writeInt(state);
        dest.writeInt(is_box_code);
        // Written last, matching the final read in the Parcel constructor; a field added after it
        // must also be read after it there.
        dest.writeString(GsonUtil.getInstance().toJson(mActivityInfo));
    }

    @Override
    public int describeContents() {
        // 0 tells Android this object's Parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild objects from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ProductDetailsHomeBean> CREATOR = new Creator<ProductDetailsHomeBean>() {
        @Override
        public ProductDetailsHomeBean createFromParcel(Parcel in) {
            return new ProductDetailsHomeBean(in);
        }

        @Override
        public ProductDetailsHomeBean[] newArray(int size) {
            return new ProductDetailsHomeBean[size];
        }
    };

    public ProductActivityInfoBean getActivityInfo() {
        return mActivityInfo;
    }

    public List<CollocationProductInfo> getCollocationList() {
        return collocationList;
    }

    public void setCollocationList(List<CollocationProductInfo> collocationList) {
        this.collocationList = collocationList;
    }

    public void setActivityInfo(ProductActivityInfoBean mActivityInfo) {
        this.mActivityInfo = mActivityInfo;
    }

    public String getCustom_sale_price() {
        return custom_sale_price;
    }

    public void setCustom_sale_price(String custom_sale_price) {
        this.custom_sale_price = custom_sale_price;
    }

    /**
     * True only when is_box_code is exactly 1; 0, 2 or any other value gives false. The setter
     * still stores the raw int.
     */
    public boolean getIs_box_code() {
        return is_box_code == 1;
    }

    public void setIs_box_code(int is_box_code) {
        this.is_box_code = is_box_code;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAll_img_url(List<String> all_img_url) {
        this.all_img_url = all_img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public List<String> getAll_img_url() {
        return all_img_url;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public int getIs_open_mall() {
        return is_open_mall;
    }

    public void setIs_open_mall(int is_open_mall) {
        this.is_open_mall = is_open_mall;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_subtitle() {
        return product_subtitle;
    }

    public void setProduct_subtitle(String product_subtitle) {
        this.product_subtitle = product_subtitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public int getIs_presale() {
        return is_presale;
    }

    public void setIs_presale(int is_presale) {
        this.is_presale = is_presale;
    }

    public int getIs_outstock() {
        return is_outstock;
    }

    public void setIs_outstock(int is_outstock) {
        this.is_outstock = is_outstock;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIs_custom() {
        return is_custom;
    }

    public void setIs_custom(int is_custom) {
        this.is_custom = is_custom;
    }

    public int getMin_custom_number() {
        return min_custom_number;
    }

    public void setMin_custom_number(int min_custom_number) {
        this.min_custom_number = min_custom_number;
    }

    public int getSpecs_min_custom_number() {
        return specs_min_custom_number;
    }

    public void setSpecs_min_custom_number(int specs_min_custom_number) {
        this.specs_min_custom_number = specs_min_custom_number;
    }

    public double getCustom_deposit_rate() {
        return custom_deposit_rate;
    }

    public void setCustom_deposit_rate(double custom_deposit_rate) {
        this.custom_deposit_rate = custom_deposit_rate;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public String getActivity_state() {
        return activity_state;
    }

    public void setActivity_state(String activity_state) {
        this.activity_state = activity_state;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public int getStore_state() {
        return store_state;
    }

    public void setStore_state(int store_state) {
        this.store_state = store_state;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getSuggested_price() {
        return suggested_price;
    }

    public void setSuggested_price(String suggested_price) {
        this.suggested_price = suggested_price;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getMs_qj_price() {
        return ms_qj_price;
    }

    public void setMs_qj_price(String ms_qj_price) {
        this.ms_qj_price = ms_qj_price;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getStationed_user_id() {
        return stationed_user_id;
    }

    public void setStationed_user_id(String stationed_user_id) {
        this.stationed_user_id = stationed_user_id;
    }

    /**
     * Reads the same is_open_mall field as getIs_open_mall and returns true only for 2, so 1, 0 or
     * any other value gives false. The result is a boxed Boolean but is never null.
     */
    public Boolean getIs_open_shop() {
        return is_open_mall == 2;
    }

    /**
     * Writes is_open_mall, the same field that setIs_open_mall writes, so the two setters are
     * interchangeable and whichever runs last wins.
     */
    public void setIs_open_shop(int is_open_shop) {
        this.is_open_mall = is_open_shop;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public long getRoot_type_id() {
        return root_type_id;
    }

    public void setRoot_type_id(long root_type_id) {
        this.root_type_id = root_type_id;
    }

    public int getIs_brand_custom() {
        return is_brand_custom;
    }

    public void setIs_brand_custom(int is_brand_custom) {
        this.is_brand_custom = is_brand_custom;
    }

    public int getIs_common_custom() {
        return is_common_custom;
    }

    public void setIs_common_custom(int is_common_custom) {
        this.is_common_custom = is_common_custom;
    }

    public int getMin_brand_custom_number() {
        return min_brand_custom_number;
    }

    public void setMin_brand_custom_number(int min_brand_custom_number) {
        this.min_brand_custom_number = min_brand_custom_number;
    }

    public int getSpecs_min_brand_custom_number() {
        return specs_min_brand_custom_number;
    }

    public void setSpecs_min_brand_custom_number(int specs_min_brand_custom_number) {
        this.specs_min_brand_custom_number = specs_min_brand_custom_number;
    }

    public int getMin_common_custom_number() {
        return min_common_custom_number;
    }

    public void setMin_common_custom_number(int min_common_custom_number) {
        this.min_common_custom_number = min_common_custom_number;
    }

    public int getSpecs_min_common_custom_number() {
        return specs_min_common_custom_number;
    }

    public void setSpecs_min_common_custom_number(int specs_min_common_custom_number) {
        this.specs_min_common_custom_number = specs_min_common_custom_number;
    }

    public int getOrder_quantity_type() {
        return order_quantity_type;
    }

    public String getHide_basic_str() {
        return hide_basic_str;
    }

    public void setHide_basic_str(String hide_basic_str) {
        this.hide_basic_str = hide_basic_str;
    }

    public void setOrder_quantity_type(int order_quantity_type) {
        this.order_quantity_type = order_quantity_type;
    }

    public List<SkuWareHouseBean> getSkuWareHouseBeanList() {
        return skuWareHouseBeanList;
    }

    public void setSkuWareHouseBeanList(List<SkuWareHouseBean> skuWareHouseBeanList) {
        this.skuWareHouseBeanList = skuWareHouseBeanList;
    }

    /**
     * Overrides the base class's item type and returns 0 for every instance, whatever the field
     * values.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }
}
