/*
 * Holds one order: identifiers, state codes, money figures as Strings, display names and colours
 * for states, and its product list. Gson fills it from JSON, with is_return renamed to isReturn.
 * It also travels through an Android Parcel: the constructor reads fields back in the same order
 * writeToParcel writes them, and the nested product list is written and rebuilt through
 * OrderProductBean.CREATOR, so OrderProductBean must itself be Parcelable.
 */
package com.vallevel.platform.bean.main.my.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderBean implements Parcelable {
    private int id;
    private String create_date;//下单时间
    private String order_number;//订单编号
    private String order_type;// "订单类型(寄售,自营)"
    /**
     * An int code, unlike return_state, isReturn and is_cancel, which are Strings; compare those
     * with equals("0") and similar, not with numeric tests.
     */
    private int order_state;// "订单状态(0:待支付  1:待发货 2:已发货 3:已收货 4：已退货 5：取消订单 6：已取消待退款 7：打样完成 8：已预售待确认 9：已预售待成团 10：已预售待发货 11：完成）
    private int warehouse_id;
    private String warehouse_name;
    private String df_money;// df_money(String):代付金额
    private String product_money;// product_money(String):商品金额
    private int product_count;// product_count(int):商品数量
    /**
     * All money fields are Strings, so totals such as product plus logistics money must be parsed
     * before they are added.
     */
    private String total_money;// total_money(String):订单总金额
    private String surplus_money;// surplus_money(String):剩余待支付金额
    private String return_state;// return_state(String):退货状态（0:无退货订单 1：退货申请中 2:退货完成）
    private String logistics_money;// logistics_money(String):物流金额
    private List<OrderProductBean> product_list;
    private int is_pre_order_create;//是否新建立
    @SerializedName("is_return")
    private String isReturn;//是否可退货（0:否  1:是）
    private String order_state_name;//状态名称
    /**
     * The name and colour fields are stored as received; nothing here checks their format before
     * they are used for display.
     */
    private String order_state_color;//订单状态颜色
    private String group_state_name;//拼团状态名称
    private String group_state_color;//拼团状态颜色
    private String activity_type_name;//预售状态名称
    private String activity_type_color;//预售状态颜色
    private String is_cancel;//是否可取消


    public String getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }

    public List<OrderProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<OrderProductBean> product_list) {
        this.product_list = product_list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getLogistics_money() {
        return logistics_money;
    }

    public void setLogistics_money(String logistics_money) {
        this.logistics_money = logistics_money;
    }

    public String getDf_money() {
        return df_money;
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

    public void setDf_money(String df_money) {
        this.df_money = df_money;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getReturn_state() {
        return return_state;
    }

    public void setReturn_state(String return_state) {
        this.return_state = return_state;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public int getIs_pre_order_create() {
        return is_pre_order_create;
    }

    public void setIs_pre_order_create(int is_pre_order_create) {
        this.is_pre_order_create = is_pre_order_create;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    public String getOrder_state_color() {
        return order_state_color;
    }

    public void setOrder_state_color(String order_state_color) {
        this.order_state_color = order_state_color;
    }

    public String getGroup_state_name() {
        return group_state_name;
    }

    public void setGroup_state_name(String group_state_name) {
        this.group_state_name = group_state_name;
    }

    public String getActivity_type_name() {
        return activity_type_name;
    }

    public void setActivity_type_name(String activity_type_name) {
        this.activity_type_name = activity_type_name;
    }

    public String getGroup_state_color() {
        return group_state_color;
    }

    public void setGroup_state_color(String group_state_color) {
        this.group_state_color = group_state_color;
    }

    public String getActivity_type_color() {
        return activity_type_color;
    }

    public void setActivity_type_color(String activity_type_color) {
        this.activity_type_color = activity_type_color;
    }

    /**
     * Returns the same CREATOR instance as the static field; that field is initialized when the
     * class loads, before any caller can reach this method.
     */
    public static Parcelable.Creator<OrderBean> getCREATOR() {
        return CREATOR;
    }




    /*****************Parcelable********************/
    protected OrderBean(Parcel in) {
        // The read order differs from the declaration order: is_cancel comes first, and
        // logistics_money follows order_state. It must match writeToParcel line for line, because
        // Parcel keeps no field names.
        is_cancel = in.readString();
        id = in.readInt();
        create_date = in.readString();
        order_number = in.readString();
        order_type = in.readString();
        order_state = in.readInt();
        logistics_money = in.readString();
        df_money = in.readString();
        warehouse_id = in.readInt();
        warehouse_name = in.readString();
        product_money = in.readString();
        product_count = in.readInt();
        return_state = in.readString();
        total_money = in.readString();
        surplus_money = in.readString();
        isReturn = in.readString();
        order_state_name = in.readString();
        order_state_color = in.readString();
        group_state_name = in.readString();
        // activity_type_name is read before group_state_color here, which matches the write order;
        // a reorder on one side only would swap these display strings.
        activity_type_name = in.readString();
        group_state_color = in.readString();
        activity_type_color = in.readString();
        // createTypedArrayList reads the length written by writeTypedList. When a null list was
        // written, the length is -1 and this returns null, so product_list can come back as null
        // rather than empty.
        product_list=in.createTypedArrayList(OrderProductBean.CREATOR);
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparceling.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_cancel);
        dest.writeInt(id);
        dest.writeString(create_date);
        dest.writeString(order_number);
        dest.writeString(order_type);
        dest.writeInt(order_state);
        dest.writeString(logistics_money);
        dest.writeString(df_money);
        dest.writeInt(warehouse_id);
        dest.writeString(warehouse_name);
        dest.writeString(product_money);
        dest.writeInt(product_count);
        dest.writeString(return_state);
        dest.writeString(total_money);
        dest.writeString(surplus_money);
        dest.writeString(isReturn);
        dest.writeString(order_state_name);
        dest.writeString(order_state_color);
        dest.writeString(group_state_name);
        dest.writeString(activity_type_name);
        dest.writeString(group_state_color);
        dest.writeString(activity_type_color);
        // Written last, so it must also be read last; each element is written through its own
        // writeToParcel.
        dest.writeTypedList(product_list);
    }
}
