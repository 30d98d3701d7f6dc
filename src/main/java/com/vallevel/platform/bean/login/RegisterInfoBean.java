/*
 * Mutable holder of the saved registration form, with one getter and setter pair per JSON key. The
 * field names are the keys, spelling included, as in user_company_address_deails. Renaming a field
 * therefore leaves it unread when parsing and changes the key it is written under.
 */
package com.vallevel.platform.bean.login;

/**
 * The registration form as the server keeps it (/user_info/user_data), read back when a rejected
 * registration is submitted again. Region ids are sent as numbers and kept as text; the names come beside them.
 */
public class RegisterInfoBean {

    /**
     * Like every form field except user_company_type, this is held as a String and defaults to
     * null when never set.
     */
    private String user_manage_name;
    /** "男" or "女". */
    private String user_manage_sex;
    private String user_manage_cardid;
    private String user_company_name;
    private String user_company_corporation;
    /**
     * The three region ids pair level by level with company_province_name, company_city_name and
     * company_county_name below. Setting an id without its name leaves the two disagreeing, since
     * nothing here keeps them in step.
     */
    private String user_company_address_province;
    private String user_company_address_city;
    private String user_company_address_county;
    /**
     * These names are what the form shows; nothing in this class derives them from the ids.
     */
    private String company_province_name;
    private String company_city_name;
    private String company_county_name;
    /**
     * Free-text address details, kept apart from the map place in user_company_location_address.
     */
    private String user_company_address_deails;
    /** The place picked on the map, with its coordinates. */
    private String user_company_location_address;
    /**
     * The coordinates are text as received and must be parsed before any arithmetic, for example
     * Double.parseDouble("30.25").
     */
    private String user_latitude;
    private String user_longitude;
    /** The business type's type_id (WorkingGroupBean). */
    private int user_company_type;

    /**
     * The accessors do no checking or trimming, so whatever is set is what gets sent back.
     */
    public String getUser_manage_name() { return user_manage_name; }
    public void setUser_manage_name(String v) { user_manage_name = v; }
    public String getUser_manage_sex() { return user_manage_sex; }
    public void setUser_manage_sex(String v) { user_manage_sex = v; }
    public String getUser_manage_cardid() { return user_manage_cardid; }
    public void setUser_manage_cardid(String v) { user_manage_cardid = v; }
    public String getUser_company_name() { return user_company_name; }
    public void setUser_company_name(String v) { user_company_name = v; }
    public String getUser_company_corporation() { return user_company_corporation; }
    public void setUser_company_corporation(String v) { user_company_corporation = v; }
    public String getUser_company_address_province() { return user_company_address_province; }
    public void setUser_company_address_province(String v) { user_company_address_province = v; }
    public String getUser_company_address_city() { return user_company_address_city; }
    public void setUser_company_address_city(String v) { user_company_address_city = v; }
    public String getUser_company_address_county() { return user_company_address_county; }
    public void setUser_company_address_county(String v) { user_company_address_county = v; }
    public String getCompany_province_name() { return company_province_name; }
    public void setCompany_province_name(String v) { company_province_name = v; }
    public String getCompany_city_name() { return company_city_name; }
    public void setCompany_city_name(String v) { company_city_name = v; }
    public String getCompany_county_name() { return company_county_name; }
    public void setCompany_county_name(String v) { company_county_name = v; }
    public String getUser_company_address_deails() { return user_company_address_deails; }
    public void setUser_company_address_deails(String v) { user_company_address_deails = v; }
    public String getUser_company_location_address() { return user_company_location_address; }
    public void setUser_company_location_address(String v) { user_company_location_address = v; }
    public String getUser_latitude() { return user_latitude; }
    public void setUser_latitude(String v) { user_latitude = v; }
    public String getUser_longitude() { return user_longitude; }
    public void setUser_longitude(String v) { user_longitude = v; }
    public int getUser_company_type() { return user_company_type; }
    public void setUser_company_type(int v) { user_company_type = v; }
}
