/*
 * Three int region ids with one-line accessors. An unpicked level stays 0 and goes out as 0, so a
 * form saved before all three levels are chosen carries zeros.
 */
package com.vallevel.platform.bean.main.my.auth;

/**
 * The region ids of the company address chosen on the authentication page, sent with /authentication/edit.
 */
public class AuthAddressBean {

    private int user_company_address_province;
    private int user_company_address_city;
    private int user_company_address_county;

    public int getUser_company_address_province() { return user_company_address_province; }
    /**
     * The setters take any int and do not check that the city lies in the province, so callers
     * must set the levels consistently.
     */
    public void setUser_company_address_province(int v) { user_company_address_province = v; }
    public int getUser_company_address_city() { return user_company_address_city; }
    public void setUser_company_address_city(int v) { user_company_address_city = v; }
    public int getUser_company_address_county() { return user_company_address_county; }
    public void setUser_company_address_county(int v) { user_company_address_county = v; }
}
