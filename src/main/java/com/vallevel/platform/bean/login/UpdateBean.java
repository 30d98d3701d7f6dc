/*
 * Holds update information for one system entry: the app link, the minimum and latest versions
 * both as strings and as int codes, a remark, a creation date, and two further ints,
 * function_state and rnEnabled. No method here compares versions; callers read the values and
 * decide.
 */
package com.vallevel.platform.bean.login;

import com.google.gson.annotations.SerializedName;

public class UpdateBean {

    private String system;
    private int id;
    private String app_url;
    /**
     * Text forms are kept apart from the int codes; only the codes compare correctly with < or >,
     * since comparing "1.10" with "1.9" as strings puts "1.10" first.
     */
    private String minimum_version;
    private int minimum_version_code;
    private String latest_version;
    private int latest_version_code;
    private String remark;
    private int function_state;
    private String create_date;

    public int getRnEnabled() {
        return rnEnabled;
    }

    public void setRnEnabled(int rnEnabled) {
        this.rnEnabled = rnEnabled;
    }

    /**
     * Gson maps this field to the JSON key "enabled_rn" rather than its field name; with the key
     * absent it stays 0, and renaming the field leaves the key unchanged.
     */
    @SerializedName("enabled_rn")
    private int rnEnabled;

    public int getFunction_state() {
        return function_state;
    }

    public void setFunction_state(int function_state) {
        this.function_state = function_state;
    }

    public int getId() {
        return id;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getMinimum_version() {
        return minimum_version;
    }

    public void setMinimum_version(String minimum_version) {
        this.minimum_version = minimum_version;
    }

    public int getMinimum_version_code() {
        return minimum_version_code;
    }

    public void setMinimum_version_code(int minimum_version_code) {
        this.minimum_version_code = minimum_version_code;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public int getLatest_version_code() {
        return latest_version_code;
    }

    public void setLatest_version_code(int latest_version_code) {
        this.latest_version_code = latest_version_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
