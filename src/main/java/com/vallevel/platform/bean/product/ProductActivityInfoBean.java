/*
 * Holds a product's activity data: ids, image and subtitle, type, countdown values, a state
 * string, tag names and colors, image and subscription flags, a planned delivery date, and
 * group-buy progress. Gson fills it from JSON. The five group fields take their JSON keys from
 * SerializedName; the rest use their own names. It is Serializable and has a getter and setter per
 * field.
 */
package com.vallevel.platform.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductActivityInfoBean implements Serializable {
    /**
     * Stored as an int here, while ActivityRemindRequestBean keeps activity_id as a long; the int
     * widens to long with no cast.
     */
    private int activity_id;
    private String product_img_url;
    private String product_subtitle;
    private int activity_type;
    /**
     * Both countdown values are longs and stay 0 when the JSON lacks their keys.
     */
    private long diff_begin;
    private long diff_end;
    /**
     * Starts as "" rather than null, so methods can be called on it when the JSON lacks the key.
     * An explicit null in the JSON still sets it to null.
     */
    private String activity_state = "";  //活动状态，（UNSTART：距离开始 START：距离结束 END:已结束 ONGOING：快到碗里来 NO_SUBSCRIPTION：待预约 ，SUBSCRIPTION：已预约）
    private String tag_name;
    private String start_time;
    private String end_time;
    /**
     * Tags and colors pair by name: discount_tag_name with discount_tag_name_color, and
     * activity_tag_name with activity_tag_name_color. Colors are kept as strings as received.
     */
    private String discount_tag_name;
    private String activity_tag_name;
    private String discount_tag_name_color;
    private String activity_tag_name_color;
    /**
     * 0： 活动无图片
     * 1：活动有图片
     */
    private int background_img_display;

    /**
     * 是否预约 （0:待预约 ，1:已预约）
     */
    private int activity_subscription;
    /**
     * Kept as the raw string from JSON and never parsed here.
     */
    private String plan_delivery_date;

    /**
     * Gson fills groupCurrentCount from already_group_amount and also writes that key when
     * serializing, not the Java field name.
     */
    @SerializedName(value = "already_group_amount")
    private int groupCurrentCount;  //当前团购数量

    @SerializedName(value = "group_below_amount")
    private int groupCount; //差多少人成团

    /**
     * Gson reads group_percentage into a float, so a JSON number such as 33.333333333 keeps only
     * about seven significant digits.
     */
    @SerializedName(value = "group_percentage")
    private float groupPercent;  //改商品达到成团所需人数的百分比

    /**
     * When group_state is missing, Gson leaves the int at 0, the first code in the list beside it.
     */
    @SerializedName( value = "group_state")
    private int groupState;  //0: 待满足条件, 1:待开团 2:开团中 3:未开团 4: 未满足条件

    @SerializedName(value = "group_tag_text")
    private String groupStateTag; //"马上开团"标签 前端提示组件



    public int getGroupState() {
        return groupState;
    }

    public void setGroupState(int groupState) {
        this.groupState = groupState;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getGroupCurrentCount() {
        return groupCurrentCount;
    }

    public void setGroupCurrentCount(int groupCurrentCount) {
        this.groupCurrentCount = groupCurrentCount;
    }

    public float getGroupPercent() {
        return groupPercent;
    }

    public void setGroupPercent(float groupPercent) {
        this.groupPercent = groupPercent;
    }

    public String getGroupStateTag() {
        return groupStateTag;
    }

    public void setGroupStateTag(String groupStateTag) {
        this.groupStateTag = groupStateTag;
    }

    public String getPlan_delivery_date() {
        return plan_delivery_date;
    }

    public void setPlan_delivery_date(String plan_delivery_date) {
        this.plan_delivery_date = plan_delivery_date;
    }

    public int getActivity_subscription() {
        return activity_subscription;
    }

    public void setActivity_subscription(int activity_subscription) {
        this.activity_subscription = activity_subscription;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_subtitle() {
        return product_subtitle;
    }

    public void setProduct_subtitle(String product_subtitle) {
        this.product_subtitle = product_subtitle;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public long getDiff_begin() {
        return diff_begin;
    }

    public void setDiff_begin(long diff_begin) {
        this.diff_begin = diff_begin;
    }

    public long getDiff_end() {
        return diff_end;
    }

    public void setDiff_end(long diff_end) {
        this.diff_end = diff_end;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getActivity_state() {
        return activity_state;
    }

    public void setActivity_state(String activity_state) {
        this.activity_state = activity_state;
    }

    public String getActivity_tag_name() {
        return activity_tag_name;
    }

    public void setActivity_tag_name(String activity_tag_name) {
        this.activity_tag_name = activity_tag_name;
    }

    public String getActivity_tag_name_color() {
        return activity_tag_name_color;
    }

    public void setActivity_tag_name_color(String activity_tag_name_color) {
        this.activity_tag_name_color = activity_tag_name_color;
    }

    public String getDiscount_tag_name() {
        return discount_tag_name;
    }

    public void setDiscount_tag_name(String discount_tag_name) {
        this.discount_tag_name = discount_tag_name;
    }

    public String getDiscount_tag_name_color() {
        return discount_tag_name_color;
    }

    public void setDiscount_tag_name_color(String discount_tag_name_color) {
        this.discount_tag_name_color = discount_tag_name_color;
    }

    public int getBackground_img_display() {
        return background_img_display;
    }

    public void setBackground_img_display(int background_img_display) {
        this.background_img_display = background_img_display;
    }
}
