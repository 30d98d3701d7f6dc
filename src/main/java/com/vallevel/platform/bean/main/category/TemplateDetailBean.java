/*
 * Holds a product template's branding and packaging settings. These are an Integer id, a name, a
 * brand name and logo, and certificate and registration strings. Box, bag and tag supply each form
 * a group of a flag with a contact name and phone number, while insole and tongue have a flag and
 * a logo each. Every member is a plain getter or setter with no cross-field checks, so keeping a
 * flag and its contact fields consistent is left to the caller.
 */
package com.vallevel.platform.bean.main.category;

public class TemplateDetailBean {


    /**
     * id : 43
     * template_name : 自定义模板名称
     * brand_name : 自定义品牌名称
     * brand_logo : 自定义品牌logo
     * certificate : 质量合格证书
     * registration : 商标注册证
     * insole_flag : 0,1  0 生厂商贴标  1供应链统一贴标
     * tongue_flag : 0,1 0 生厂商贴标  1供应链统一贴标
     * tongue_logo : 自定义舌头标
     * insole_logo : 自定义袜垫标
     * box_supply_flag : 0,1  0 生厂商提供包装箱  1供应链提供包装箱
     * box_supply_contact_name : 联系人名
     * box_supply_contact_phonenumber : 联系人电话
     * bag_supply_flag : 0,1  0 生厂商提供包装袋 1供应链提供包装袋
     * bag_supply_contact_name : 联系人名
     * bag_supply_contact_phonenumber : 联系人电话
     * tag_supply_flag : 0,1 0 生厂商提供吊牌  1供应链提供吊牌
     * tag_supply_contact_name : 联系人名
     * tag_supply_contact_phonenumber : 联系人电话
     */

    private Integer id;
    /**
     * The template name and brand fields are free text with no length or emptiness check.
     */
    private String template_name;
    private String brand_name;
    private String brand_logo;
    private String certificate;
    private String registration;
    /**
     * The flag fields are boxed Integer, so a value never set stays null instead of defaulting to
     * 0, which keeps "not set" distinct from the 0 choice listed above.
     */
    private Integer insole_flag;
    private Integer tongue_flag;
    private String tongue_logo;
    private String insole_logo;
    /**
     * The box, bag and tag groups each pair one flag with a contact name and phone number. Nothing
     * here ties the contact fields to a particular flag value, so they may be set whatever the
     * flag holds.
     */
    private Integer box_supply_flag;
    private String box_supply_contact_name;
    /**
     * Phone numbers are kept as strings, which preserves leading zeros and any separators.
     */
    private String box_supply_contact_phonenumber;
    private Integer bag_supply_flag;
    private String bag_supply_contact_name;
    private String bag_supply_contact_phonenumber;
    private Integer tag_supply_flag;
    private String tag_supply_contact_name;
    private String tag_supply_contact_phonenumber;

    /**
     * May return null, since id is a boxed Integer.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    /**
     * Returns null when the flag was never set. Unboxing that into an int, as in int f =
     * getInsole_flag(), throws NullPointerException, so check for null first.
     */
    public Integer getInsole_flag() {
        return insole_flag;
    }

    public void setInsole_flag(Integer insole_flag) {
        this.insole_flag = insole_flag;
    }

    public Integer getTongue_flag() {
        return tongue_flag;
    }

    public void setTongue_flag(Integer tongue_flag) {
        this.tongue_flag = tongue_flag;
    }

    public String getTongue_logo() {
        return tongue_logo;
    }

    public void setTongue_logo(String tongue_logo) {
        this.tongue_logo = tongue_logo;
    }

    public String getInsole_logo() {
        return insole_logo;
    }

    public void setInsole_logo(String insole_logo) {
        this.insole_logo = insole_logo;
    }

    /**
     * Same null rule as the insole flag: check for null before unboxing.
     */
    public Integer getBox_supply_flag() {
        return box_supply_flag;
    }

    public void setBox_supply_flag(Integer box_supply_flag) {
        this.box_supply_flag = box_supply_flag;
    }

    public String getBox_supply_contact_name() {
        return box_supply_contact_name;
    }

    public void setBox_supply_contact_name(String box_supply_contact_name) {
        this.box_supply_contact_name = box_supply_contact_name;
    }

    public String getBox_supply_contact_phonenumber() {
        return box_supply_contact_phonenumber;
    }

    public void setBox_supply_contact_phonenumber(String box_supply_contact_phonenumber) {
        this.box_supply_contact_phonenumber = box_supply_contact_phonenumber;
    }

    public Integer getBag_supply_flag() {
        return bag_supply_flag;
    }

    public void setBag_supply_flag(Integer bag_supply_flag) {
        this.bag_supply_flag = bag_supply_flag;
    }

    public String getBag_supply_contact_name() {
        return bag_supply_contact_name;
    }

    public void setBag_supply_contact_name(String bag_supply_contact_name) {
        this.bag_supply_contact_name = bag_supply_contact_name;
    }

    public String getBag_supply_contact_phonenumber() {
        return bag_supply_contact_phonenumber;
    }

    public void setBag_supply_contact_phonenumber(String bag_supply_contact_phonenumber) {
        this.bag_supply_contact_phonenumber = bag_supply_contact_phonenumber;
    }

    /**
     * Same null rule as the other flag getters.
     */
    public Integer getTag_supply_flag() {
        return tag_supply_flag;
    }

    public void setTag_supply_flag(Integer tag_supply_flag) {
        this.tag_supply_flag = tag_supply_flag;
    }

    public String getTag_supply_contact_name() {
        return tag_supply_contact_name;
    }

    public void setTag_supply_contact_name(String tag_supply_contact_name) {
        this.tag_supply_contact_name = tag_supply_contact_name;
    }

    /**
     * Returns the tag contact phone as stored, with no formatting or validation.
     */
    public String getTag_supply_contact_phonenumber() {
        return tag_supply_contact_phonenumber;
    }

    public void setTag_supply_contact_phonenumber(String tag_supply_contact_phonenumber) {
        this.tag_supply_contact_phonenumber = tag_supply_contact_phonenumber;
    }
}
