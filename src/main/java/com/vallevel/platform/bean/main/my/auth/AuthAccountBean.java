/*
 * Groups one account's login name, personal identity and contact details, and company details into
 * a Serializable value with a getter and setter for each field and no logic. Every field is a
 * String except local_auth_type, an int. Strings and ints serialize on their own, so the whole
 * object can pass through Java serialization, for instance as a Bundle extra. Company location
 * appears only as province, city and county names plus a detail field, not as ids, unlike
 * AddressBean, which stores both.
 */
package com.vallevel.platform.bean.main.my.auth;

import java.io.Serializable;

/**
 * Any field added here must itself be Serializable or marked transient, or serializing an instance
 * throws NotSerializableException.
 */
public class AuthAccountBean implements Serializable {

    /**
     * id is a String here, while AddressBean keeps its ids as int, so values moving between them
     * need conversion.
     */
    private String id;
    private String login_name;
    private String user_manage_name;
    /**
     * Identity values are held as plain Strings with no format checks, so an empty or malformed
     * value passes through unchanged.
     */
    private String user_manage_cardid;
    private String user_manage_mobilephone;
    private String user_manage_telephone;
    /**
     * Each of these stays null until set, since no field has an initializer.
     */
    private String user_manage_qq;
    private String user_manage_weixin;
    private String user_manage_email;
    private String user_manage_current_address;
    private String user_company_corporation;
    private String user_company_name;
    /**
     * The company type is stored only by name, with no id or code beside it.
     */
    private String user_company_type_name;
    private String company_province_name;
    private String company_city_name;
    private String company_county_name;
    private String user_company_address_deails;
    /**
     * The comment is free text of any length; nothing here trims or limits it.
     */
    private String user_company_comment;
    /**
     * local_auth_type is the one int field and defaults to 0 when never set; its getter and setter
     * come first in the class although the field is declared last.
     */
    private int local_auth_type;

    public int getLocal_auth_type() {
        return local_auth_type;
    }

    public void setLocal_auth_type(int local_auth_type) {
        this.local_auth_type = local_auth_type;
    }

    /**
     * The current address is a single free-text String, separate from the company location fields.
     */
    public String getUser_manage_current_address() {
        return user_manage_current_address;
    }

    public void setUser_manage_current_address(String user_manage_current_address) {
        this.user_manage_current_address = user_manage_current_address;
    }


    public String getUser_company_name() {
        return user_company_name;
    }

    public void setUser_company_name(String user_company_name) {
        this.user_company_name = user_company_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getUser_manage_name() {
        return user_manage_name;
    }

    public void setUser_manage_name(String user_manage_name) {
        this.user_manage_name = user_manage_name;
    }

    public String getUser_manage_cardid() {
        return user_manage_cardid;
    }

    public void setUser_manage_cardid(String user_manage_cardid) {
        this.user_manage_cardid = user_manage_cardid;
    }

    public String getUser_manage_mobilephone() {
        return user_manage_mobilephone;
    }

    public void setUser_manage_mobilephone(String user_manage_mobilephone) {
        this.user_manage_mobilephone = user_manage_mobilephone;
    }

    public String getUser_manage_telephone() {
        return user_manage_telephone;
    }

    public void setUser_manage_telephone(String user_manage_telephone) {
        this.user_manage_telephone = user_manage_telephone;
    }

    public String getUser_manage_qq() {
        return user_manage_qq;
    }

    public void setUser_manage_qq(String user_manage_qq) {
        this.user_manage_qq = user_manage_qq;
    }

    public String getUser_manage_weixin() {
        return user_manage_weixin;
    }

    public void setUser_manage_weixin(String user_manage_weixin) {
        this.user_manage_weixin = user_manage_weixin;
    }

    public String getUser_manage_email() {
        return user_manage_email;
    }

    public void setUser_manage_email(String user_manage_email) {
        this.user_manage_email = user_manage_email;
    }

    public String getUser_company_corporation() {
        return user_company_corporation;
    }

    public void setUser_company_corporation(String user_company_corporation) {
        this.user_company_corporation = user_company_corporation;
    }

    public String getUser_company_type_name() {
        return user_company_type_name;
    }

    public void setUser_company_type_name(String user_company_type_name) {
        this.user_company_type_name = user_company_type_name;
    }

    public String getCompany_province_name() {
        return company_province_name;
    }

    public void setCompany_province_name(String company_province_name) {
        this.company_province_name = company_province_name;
    }

    public String getCompany_city_name() {
        return company_city_name;
    }

    public void setCompany_city_name(String company_city_name) {
        this.company_city_name = company_city_name;
    }

    public String getCompany_county_name() {
        return company_county_name;
    }

    public void setCompany_county_name(String company_county_name) {
        this.company_county_name = company_county_name;
    }

    public String getUser_company_address_deails() {
        return user_company_address_deails;
    }

    public void setUser_company_address_deails(String user_company_address_deails) {
        this.user_company_address_deails = user_company_address_deails;
    }

    public String getUser_company_comment() {
        return user_company_comment;
    }

    public void setUser_company_comment(String user_company_comment) {
        this.user_company_comment = user_company_comment;
    }
}
