/*
 * Describes a receiving address that can travel between Android components as a Parcelable and can
 * sit in a multi-type list adapter as a MultiItemEntity. The Parcel constructor and writeToParcel
 * form a pair: each field is written and read back in one fixed sequence, starting with the three
 * region names and ending with the selection flag, and CREATOR rebuilds instances from that
 * stream. The only declared constructor takes a Parcel, so the class has no no-argument
 * constructor. Region ids and region names are stored side by side and set independently, and
 * nothing here keeps them consistent.
 */
package com.vallevel.platform.bean.main.my;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AddressBean implements Parcelable, MultiItemEntity {

    /**
     * id and user_id start at 0 explicitly, the same as the int default; when a bean is read from
     * a Parcel, readInt overwrites both.
     */
    private int id = 0;
    private int user_id = 0;
    private String receiving_name;//收货人姓名
    private int receiving_address_province_id;
    private int receiving_address_city_id;
    private int receiving_address_county_id;//区域id
    private String province_name;
    private String city_name;
    private String county_name;
    private String receiving_address_details;//收货详细地址
    private String receiving_phone;//收货人联系电话
    private String receiving_postcode;//收货地址邮政编码
    private int is_default;
    private int address_type;//地址类型
    private String receiving_compamy;//收货人公司
    private int is_exist; //地址选择状态 (1) 拼接地址正确 (2)省份不存在 (3)城市不存在  (4)地址不存在
    private boolean isSelect;

    /**
     * Reads fields in exactly the sequence writeToParcel writes them; adding, removing or
     * reordering a field on one side only shifts every later read, giving wrong values or a read
     * past the data rather than a clear error.
     */
    protected AddressBean(Parcel in) {
        province_name = in.readString();
        city_name = in.readString();
        county_name = in.readString();
        id = in.readInt();
        user_id = in.readInt();
        receiving_name = in.readString();
        receiving_address_province_id = in.readInt();
        receiving_address_city_id = in.readInt();
        receiving_address_county_id = in.readInt();
        receiving_address_details = in.readString();
        receiving_phone = in.readString();
        receiving_postcode = in.readString();
        is_default = in.readInt();
        address_type = in.readInt();
        receiving_compamy = in.readString();
        is_exist = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 or 0 that writeToParcel stores for
        // this flag.
        isSelect = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR, and the platform looks
     * it up by that name when unparceling, so it cannot be renamed.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public void setReceiving_address_province_id(int receiving_address_province_id) {
        this.receiving_address_province_id = receiving_address_province_id;
    }

    public int getReceiving_address_province_id() {
        return receiving_address_province_id;
    }

    public int getReceiving_address_city_id() {
        return receiving_address_city_id;
    }

    public void setReceiving_address_city_id(int receiving_address_city_id) {
        this.receiving_address_city_id = receiving_address_city_id;
    }

    public int getReceiving_address_county_id() {
        return receiving_address_county_id;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(county_name);
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeString(receiving_name);
        dest.writeInt(receiving_address_province_id);
        dest.writeInt(receiving_address_city_id);
        dest.writeInt(receiving_address_county_id);
        dest.writeString(receiving_address_details);
        dest.writeString(receiving_phone);
        dest.writeString(receiving_postcode);
        dest.writeInt(is_default);
        dest.writeInt(address_type);
        dest.writeString(receiving_compamy);
        dest.writeInt(is_exist);
        // Booleans go out as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getReceiving_name() {
        return receiving_name;
    }

    public void setReceiving_name(String receiving_name) {
        this.receiving_name = receiving_name;
    }

    public void setReceiving_address_county_id(int receiving_address_county_id) {
        this.receiving_address_county_id = receiving_address_county_id;
    }

    public String getReceiving_address_details() {
        return receiving_address_details;
    }

    public void setReceiving_address_details(String receiving_address_details) {
        this.receiving_address_details = receiving_address_details;
    }

    public String getReceiving_phone() {
        return receiving_phone;
    }

    public void setReceiving_phone(String receiving_phone) {
        this.receiving_phone = receiving_phone;
    }

    public String getReceiving_postcode() {
        return receiving_postcode;
    }

    public void setReceiving_postcode(String receiving_postcode) {
        this.receiving_postcode = receiving_postcode;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getAddress_type() {
        return address_type;
    }

    public void setAddress_type(int address_type) {
        this.address_type = address_type;
    }

    public String getReceiving_compamy() {
        return receiving_compamy;
    }

    public void setReceiving_compamy(String receiving_compamy) {
        this.receiving_compamy = receiving_compamy;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public int getIs_exist() {
        return is_exist;
    }

    public void setIs_exist(int is_exist) {
        this.is_exist = is_exist;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
