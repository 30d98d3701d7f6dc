/*
 * Mutable holder of the logged-in user: profile, review state, site, VIP card and the live
 * module's IM login, with one field per JSON key. The accessors only copy values and check neither
 * range nor null.
 */
package com.vallevel.platform.bean.login;

/**
 * The logged-in user as the server answers it on login (/login, /mobile_login, /check/verify) and on
 * /user_info/query_user_info; CommonUtil keeps it in Hawk (Content.USER_KEY). Field names are the JSON keys.
 */
public class UserBean {

    /** The user's id; the server sends a number, kept as text (push account, customer service, live host). */
    private String id;
    private String login_name;
    /** "1" once the login name has been changed (it may be changed only once). */
    private String is_update_login;
    private String user_name;
    /**
     * nick_name and user_name are separate fields, and neither falls back to the other here.
     */
    private String nick_name;
    private String user_head_imgurl;
    private String user_manage_name;
    private String user_manage_mobilephone;
    private String user_company_address_deails;
    /** 0 under review, 1 passed, 2 rejected, 3 to complete, 6 not joined. */
    private int user_state;
    /**
     * site_id and site_code are kept side by side as text; neither is derived from the other here.
     */
    private String site_id;
    private String site_code;
    /** VIP card: 1 when a card is open; expiration_flag 0 while it is still valid. */
    private int is_open_vip;
    private int expiration_flag;
    /**
     * The expiration date and the balance stay as the text sent. card_balance must be parsed
     * before amounts are compared, because as text "9.5" sorts after "10.0".
     */
    private String expiration_date;
    private String card_balance;
    /** Tencent IM login of the live module. */
    private String identifier;
    /**
     * userSig and sdkAppId complete the IM login together with identifier. sdkAppId is an int and
     * reads 0 when never set.
     */
    private String userSig;
    private int sdkAppId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getLogin_name() { return login_name; }
    public void setLogin_name(String login_name) { this.login_name = login_name; }

    public String getIs_update_login() { return is_update_login; }
    public void setIs_update_login(String is_update_login) { this.is_update_login = is_update_login; }

    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }

    public String getNick_name() { return nick_name; }
    public void setNick_name(String nick_name) { this.nick_name = nick_name; }

    public String getUser_head_imgurl() { return user_head_imgurl; }
    public void setUser_head_imgurl(String user_head_imgurl) { this.user_head_imgurl = user_head_imgurl; }

    public String getUser_manage_name() { return user_manage_name; }
    public void setUser_manage_name(String user_manage_name) { this.user_manage_name = user_manage_name; }

    public String getUser_manage_mobilephone() { return user_manage_mobilephone; }
    public void setUser_manage_mobilephone(String user_manage_mobilephone) { this.user_manage_mobilephone = user_manage_mobilephone; }

    public String getUser_company_address_deails() { return user_company_address_deails; }
    public void setUser_company_address_deails(String v) { this.user_company_address_deails = v; }

    public int getUser_state() { return user_state; }
    public void setUser_state(int user_state) { this.user_state = user_state; }

    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }

    public String getSite_code() { return site_code; }
    public void setSite_code(String site_code) { this.site_code = site_code; }

    public int getIs_open_vip() { return is_open_vip; }
    public void setIs_open_vip(int is_open_vip) { this.is_open_vip = is_open_vip; }

    public int getExpiration_flag() { return expiration_flag; }
    public void setExpiration_flag(int expiration_flag) { this.expiration_flag = expiration_flag; }

    public String getExpiration_date() { return expiration_date; }
    public void setExpiration_date(String expiration_date) { this.expiration_date = expiration_date; }

    public String getCard_balance() { return card_balance; }
    public void setCard_balance(String card_balance) { this.card_balance = card_balance; }

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }

    public String getUserSig() { return userSig; }
    public void setUserSig(String userSig) { this.userSig = userSig; }

    public int getSdkAppId() { return sdkAppId; }
    public void setSdkAppId(int sdkAppId) { this.sdkAppId = sdkAppId; }
}
