/*
 * Holds an account record as a flat set of String properties, each paired with a getter and setter
 * that keep the field's underscores in their names. No method validates, parses, trims or defaults
 * anything, so every value is null until its setter runs, and whatever is set comes back
 * unchanged. Counts, rates, money, coordinates and yes/no style markers are all kept as text, so
 * any caller that does arithmetic, comparisons or boolean tests must parse the string itself and
 * handle null or non-numeric content. Nothing links one field to another; each one is stored on
 * its own.
 */
package com.vallevel.platform.bean.register;

public class RegisterSuccessBean {

    /**
     * The identifier is text, so ordering must use string rules, not numeric ones: "10" sorts
     * before "9".
     */
    private String id;
    private String user_name;
    private String login_name;
    private String user_pwd;
    private String user_manage_name;
    private String user_manage_sex;
    private String user_manage_mobilephone;
    private String user_company_type;
    /**
     * The company address is split across this field, the province, city and county fields and the
     * deails field. Setting one never updates the others, so keeping them consistent is up to the
     * caller.
     */
    private String user_company_address_max;
    private String user_company_address_province;
    private String user_company_address_city;
    private String user_company_address_county;
    private String user_company_address_deails;
    /**
     * This count is a String with no default of "0", so parse it and expect null when it was never
     * set.
     */
    private String user_login_count;
    /**
     * State values are stored as raw text with no allowed set defined here, so compare them
     * against whatever codes the caller expects.
     */
    private String apply_state;
    private String user_state;
    private String referee_user_id;
    private String market_supervision_user_id;
    /**
     * has_paypwd, is_temp, is_sample_user_group, is_open_vip, flag and expiration_flag are all
     * Strings, not booleans, so a test must compare text, and null means unset rather than false.
     */
    private String has_paypwd;
    private String user_resource;
    private String distribution_state;
    private String is_temp;
    private String site_id;
    private String sale_type;
    private String user_type;
    /**
     * commission_rate, service_rate and credit_money are text. A caller converting them should
     * prefer a decimal type, since "0.1" parsed to double is not exactly one tenth.
     */
    private String commission_rate;
    private String partner_user_id;
    private String supervisor_user_id;
    private String flag;
    /**
     * These two counts are independent Strings, and nothing here compares one against the other.
     */
    private String pre_aprv_allowed_number;
    private String pre_aprv_login_number;
    private String credit_money;
    /**
     * Longitude and latitude are separate Strings that can be set independently, so a reader must
     * handle one being null while the other is set before building a coordinate pair.
     */
    private String user_longitude;
    private String user_latitude;
    /**
     * This location address is stored apart from the split company address fields and is not
     * derived from them.
     */
    private String user_company_location_address;
    /**
     * The store address fields form a second province, city and county set, independent of the
     * company address fields.
     */
    private String user_store_address_province;
    private String user_store_address_city;
    private String user_store_address_county;
    private String service_rate;
    private String is_sample_user_group;
    private String other_sync_state;
    private String sleep_state;
    private String is_open_vip;
    private String expiration_flag;
    /**
     * shop_id, stationed_user_id, share_id and share_user_id are stored exactly as given and never
     * resolved to other records here.
     */
    private String shop_id;
    private String stationed_user_id;
    private String login_page;
    private String share_id;
    private String share_user_id;

    /**
     * Returns the stored reference directly, or null if setId was never called. Every getter in
     * this class works the same way.
     */
    public String getId() {
        return id;
    }

    /**
     * Stores the argument as is, null or empty text included, and overwrites any earlier value.
     * Every setter in this class behaves the same way.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public String getUser_manage_name() {
        return user_manage_name;
    }

    public void setUser_manage_name(String user_manage_name) {
        this.user_manage_name = user_manage_name;
    }

    public String getUser_manage_sex() {
        return user_manage_sex;
    }

    public void setUser_manage_sex(String user_manage_sex) {
        this.user_manage_sex = user_manage_sex;
    }

    public String getUser_manage_mobilephone() {
        return user_manage_mobilephone;
    }

    public void setUser_manage_mobilephone(String user_manage_mobilephone) {
        this.user_manage_mobilephone = user_manage_mobilephone;
    }

    public String getUser_company_type() {
        return user_company_type;
    }

    public void setUser_company_type(String user_company_type) {
        this.user_company_type = user_company_type;
    }

    public String getUser_company_address_max() {
        return user_company_address_max;
    }

    public void setUser_company_address_max(String user_company_address_max) {
        this.user_company_address_max = user_company_address_max;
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

    public String getUser_company_address_deails() {
        return user_company_address_deails;
    }

    public void setUser_company_address_deails(String user_company_address_deails) {
        this.user_company_address_deails = user_company_address_deails;
    }

    public String getUser_login_count() {
        return user_login_count;
    }

    /**
     * Accepts any text, non-numeric values included, because nothing is parsed when a value is
     * set.
     */
    public void setUser_login_count(String user_login_count) {
        this.user_login_count = user_login_count;
    }

    public String getApply_state() {
        return apply_state;
    }

    public void setApply_state(String apply_state) {
        this.apply_state = apply_state;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public String getReferee_user_id() {
        return referee_user_id;
    }

    public void setReferee_user_id(String referee_user_id) {
        this.referee_user_id = referee_user_id;
    }

    public String getMarket_supervision_user_id() {
        return market_supervision_user_id;
    }

    public void setMarket_supervision_user_id(String market_supervision_user_id) {
        this.market_supervision_user_id = market_supervision_user_id;
    }

    public String getHas_paypwd() {
        return has_paypwd;
    }

    public void setHas_paypwd(String has_paypwd) {
        this.has_paypwd = has_paypwd;
    }

    public String getUser_resource() {
        return user_resource;
    }

    public void setUser_resource(String user_resource) {
        this.user_resource = user_resource;
    }

    public String getDistribution_state() {
        return distribution_state;
    }

    public void setDistribution_state(String distribution_state) {
        this.distribution_state = distribution_state;
    }

    public String getIs_temp() {
        return is_temp;
    }

    public void setIs_temp(String is_temp) {
        this.is_temp = is_temp;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getPartner_user_id() {
        return partner_user_id;
    }

    public void setPartner_user_id(String partner_user_id) {
        this.partner_user_id = partner_user_id;
    }

    public String getSupervisor_user_id() {
        return supervisor_user_id;
    }

    public void setSupervisor_user_id(String supervisor_user_id) {
        this.supervisor_user_id = supervisor_user_id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPre_aprv_allowed_number() {
        return pre_aprv_allowed_number;
    }

    public void setPre_aprv_allowed_number(String pre_aprv_allowed_number) {
        this.pre_aprv_allowed_number = pre_aprv_allowed_number;
    }

    public String getPre_aprv_login_number() {
        return pre_aprv_login_number;
    }

    public void setPre_aprv_login_number(String pre_aprv_login_number) {
        this.pre_aprv_login_number = pre_aprv_login_number;
    }

    public String getCredit_money() {
        return credit_money;
    }

    public void setCredit_money(String credit_money) {
        this.credit_money = credit_money;
    }

    /**
     * The value comes back as raw text, so parse it before any distance or map calculation.
     */
    public String getUser_longitude() {
        return user_longitude;
    }

    public void setUser_longitude(String user_longitude) {
        this.user_longitude = user_longitude;
    }

    public String getUser_latitude() {
        return user_latitude;
    }

    public void setUser_latitude(String user_latitude) {
        this.user_latitude = user_latitude;
    }

    public String getUser_company_location_address() {
        return user_company_location_address;
    }

    public void setUser_company_location_address(String user_company_location_address) {
        this.user_company_location_address = user_company_location_address;
    }

    public String getUser_store_address_province() {
        return user_store_address_province;
    }

    public void setUser_store_address_province(String user_store_address_province) {
        this.user_store_address_province = user_store_address_province;
    }

    public String getUser_store_address_city() {
        return user_store_address_city;
    }

    public void setUser_store_address_city(String user_store_address_city) {
        this.user_store_address_city = user_store_address_city;
    }

    public String getUser_store_address_county() {
        return user_store_address_county;
    }

    public void setUser_store_address_county(String user_store_address_county) {
        this.user_store_address_county = user_store_address_county;
    }

    public String getService_rate() {
        return service_rate;
    }

    public void setService_rate(String service_rate) {
        this.service_rate = service_rate;
    }

    public String getIs_sample_user_group() {
        return is_sample_user_group;
    }

    public void setIs_sample_user_group(String is_sample_user_group) {
        this.is_sample_user_group = is_sample_user_group;
    }

    public String getOther_sync_state() {
        return other_sync_state;
    }

    public void setOther_sync_state(String other_sync_state) {
        this.other_sync_state = other_sync_state;
    }

    public String getSleep_state() {
        return sleep_state;
    }

    public void setSleep_state(String sleep_state) {
        this.sleep_state = sleep_state;
    }

    public String getIs_open_vip() {
        return is_open_vip;
    }

    public void setIs_open_vip(String is_open_vip) {
        this.is_open_vip = is_open_vip;
    }

    public String getExpiration_flag() {
        return expiration_flag;
    }

    public void setExpiration_flag(String expiration_flag) {
        this.expiration_flag = expiration_flag;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getStationed_user_id() {
        return stationed_user_id;
    }

    public void setStationed_user_id(String stationed_user_id) {
        this.stationed_user_id = stationed_user_id;
    }

    public String getLogin_page() {
        return login_page;
    }

    public void setLogin_page(String login_page) {
        this.login_page = login_page;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getShare_user_id() {
        return share_user_id;
    }

    public void setShare_user_id(String share_user_id) {
        this.share_user_id = share_user_id;
    }
}
