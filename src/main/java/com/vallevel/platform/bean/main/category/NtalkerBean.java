/*
 * Holds eight string values, siteid, settingid, uid, uname, erpparam, itemid, itemparam and
 * appkey, which match the keys of the JSON sample above. Each has a plain getter and setter, and
 * nothing is validated.
 */
package com.vallevel.platform.bean.main.category;

/**
 * {
 * "siteid": "<SITE_ID>",
 * "settingid": "<SETTING_ID>",
 * "uid": "<USER_ID>",
 * "uname": "<USER_NAME>",
 * "erpparam": "%7B%0D%0A%09%22platformCode%22%3A%20%22appKeFu%22%2C%0D%0A%09%22appName%22%3A%20%22app%22%0D%0A%7D%0D%0A",
 * "itemid": "",
 * "itemparam": "",
 * "appkey": "<APP_KEY>"
 * }
 */
public class NtalkerBean {
    private String siteid;
    private String settingid;
    private String uid;
    private String uname;
    /**
     * Kept verbatim as the string given; this class does no decoding or encoding of it.
     */
    private String erpparam;
    /**
     * The sample sends itemid and itemparam as empty strings, which these fields hold as they are,
     * distinct from the null left when a value is never set.
     */
    private String itemid;
    private String itemparam;
    private String appkey;

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSettingid() {
        return settingid;
    }

    public void setSettingid(String settingid) {
        this.settingid = settingid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getErpparam() {
        return erpparam;
    }

    public void setErpparam(String erpparam) {
        this.erpparam = erpparam;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemparam() {
        return itemparam;
    }

    public void setItemparam(String itemparam) {
        this.itemparam = itemparam;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
