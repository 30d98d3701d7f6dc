/*
 * Every field is a String with a bare getter and setter, so whoever fills the bean decides the
 * formatting. Nothing validates the phone, and a null field stays null.
 */
package com.vallevel.platform.bean.main.my;

/**
 * A shipping address as the cart's H5 page reads it (sent as JSON): ids and type as strings, the
 * address joined with commas.
 */
public class H5AddressBean {
    private String province_id;
    private String city_id;
    private String name;
    private String phone;
    /**
     * The whole address is one joined string, so its parts cannot be read back separately from
     * this bean.
     */
    private String address;
    /**
     * No set of allowed type values is defined here.
     */
    private String type;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
