/*
 * Plain address record that can be built with its implicit no-argument constructor, with a getter
 * and setter for every field and no behaviour of its own. It carries the same receiving, region
 * and contact fields as AddressBean plus is_delete. It lacks is_exist and the selection flag, and
 * it is neither Parcelable nor a list item type, so passing it between Android components needs a
 * conversion or another mechanism.
 */
package com.vallevel.platform.bean.main.my;

public class NewAddressBean {


    /**
     * id : 0
     * user_id : 0
     * receiving_name : string
     * receiving_address_province_id : 0
     * province_name : string
     * receiving_address_city_id : 0
     * city_name : string
     * receiving_address_county_id : 0
     * county_name : string
     * receiving_address_details : string
     * receiving_phone : string
     * receiving_postcode : string
     * is_default : 0
     * address_type : 0
     * receiving_compamy : string
     * is_delete : 0
     */

    private int id;
    /**
     * Primitive int fields such as this start at 0, so an unset id and a real 0 look the same to
     * callers.
     */
    private int user_id;
    private String receiving_name;
    /**
     * The region is given as three id and name pairs; setting an id does not update its name, so
     * both must be set together to stay consistent.
     */
    private int receiving_address_province_id;
    private String province_name;
    private int receiving_address_city_id;
    private String city_name;
    private int receiving_address_county_id;
    private String county_name;
    private String receiving_address_details;
    /**
     * Phone and postcode are Strings, which keeps leading zeros that an int would drop.
     */
    private String receiving_phone;
    private String receiving_postcode;
    /**
     * is_default is an int rather than a boolean, so any value can be stored, not only 0 or 1.
     */
    private int is_default;
    private int address_type;
    private String receiving_compamy;
    /**
     * is_delete exists only in this address type; AddressBean has no matching field, so copying
     * between the two drops it.
     */
    private int is_delete;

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

    public int getReceiving_address_province_id() {
        return receiving_address_province_id;
    }

    public void setReceiving_address_province_id(int receiving_address_province_id) {
        this.receiving_address_province_id = receiving_address_province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public int getReceiving_address_city_id() {
        return receiving_address_city_id;
    }

    public void setReceiving_address_city_id(int receiving_address_city_id) {
        this.receiving_address_city_id = receiving_address_city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getReceiving_address_county_id() {
        return receiving_address_county_id;
    }

    public void setReceiving_address_county_id(int receiving_address_county_id) {
        this.receiving_address_county_id = receiving_address_county_id;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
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

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public String getReceiving_compamy() {
        return receiving_compamy;
    }

    public void setReceiving_compamy(String receiving_compamy) {
        this.receiving_compamy = receiving_compamy;
    }
}
