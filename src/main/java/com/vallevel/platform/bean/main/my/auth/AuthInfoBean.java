/*
 * Holds one verification application: the submitted identity and company details, the review
 * outcome with its dates, and region names kept for display. Only getters and setters exist, and
 * nothing checks or derives any value. Region choices appear twice, as ids in the
 * user_company_address_* fields and as names in province_name, city_name and county_name, and the
 * class does not tie the two together.
 */
package com.vallevel.platform.bean.main.my.auth;

public class AuthInfoBean {
    /**
     * user_id is a String here but an int in AddressBean and NewAddressBean, so matching records
     * across these types needs conversion.
     */
    private String user_id; //用户ID
    private String user_real_name;//真实姓名
    private String user_manage_cardid;//身份证号
    private String user_manage_cardid_img;//身份证图片
    /**
     * Unlike AddressBean, which holds region ids as int, these ids are Strings, so moving a region
     * between the two needs parsing that may fail on empty text.
     */
    private String user_company_address_province;//省级id
    private String user_company_address_city;//市级id
    private String user_company_address_county;//区级id
    private String user_company_img;//名片照片
    private String rejected_reason;//拒绝理由
    /**
     * Both dates are raw Strings with no format enforced here, so comparing approval_date against
     * the current time requires parsing them first.
     */
    private String create_date;//创建时间
    private String approval_date;//审批过期时间
    /**
     * Primitive int, so a bean whose state was never set reads as 0, the same value listed for a
     * pending review; a missing state cannot be told apart from a real one.
     */
    private int state;//0 审批中 1审批通过 2已拒绝 3审批过期 4删除
    //显示用
    private String province_name;//省级名称
    /**
     * No code in this class fills these names in from the ids; each must be set explicitly.
     */
    private String city_name;//市级名称
    private String county_name;//区级名称
    private String user_company_address_deails;//详细地址
    private String user_manage_current_address;//当前所在地

    public String getUser_company_address_deails() {
        return user_company_address_deails;
    }

    public String getUser_manage_current_address() {
        return user_manage_current_address;
    }

    public void setUser_manage_current_address(String user_manage_current_address) {
        this.user_manage_current_address = user_manage_current_address;
    }

    public void setUser_company_address_deails(String user_company_address_deails) {
        this.user_company_address_deails = user_company_address_deails;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_real_name() {
        return user_real_name;
    }

    public void setUser_real_name(String user_real_name) {
        this.user_real_name = user_real_name;
    }

    public String getUser_manage_cardid() {
        return user_manage_cardid;
    }

    public void setUser_manage_cardid(String user_manage_cardid) {
        this.user_manage_cardid = user_manage_cardid;
    }

    public String getUser_manage_cardid_img() {
        return user_manage_cardid_img;
    }

    public void setUser_manage_cardid_img(String user_manage_cardid_img) {
        this.user_manage_cardid_img = user_manage_cardid_img;
    }

    public String getUser_company_address_province() {
        return user_company_address_province;
    }

    public void setUser_company_address_province(String user_company_address_province) {
        this.user_company_address_province = user_company_address_province;
    }

    public String getUser_company_address_city() {
        return user_company_address_city;
    }

    public void setUser_company_address_city(String user_company_address_city) {
        this.user_company_address_city = user_company_address_city;
    }

    public String getUser_company_address_county() {
        return user_company_address_county;
    }

    public void setUser_company_address_county(String user_company_address_county) {
        this.user_company_address_county = user_company_address_county;
    }

    public String getUser_company_img() {
        return user_company_img;
    }

    public void setUser_company_img(String user_company_img) {
        this.user_company_img = user_company_img;
    }

    public String getRejected_reason() {
        return rejected_reason;
    }

    public void setRejected_reason(String rejected_reason) {
        this.rejected_reason = rejected_reason;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getApproval_date() {
        return approval_date;
    }

    public void setApproval_date(String approval_date) {
        this.approval_date = approval_date;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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
}
