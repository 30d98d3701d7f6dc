/*
 * Holds a pre-order's custom options: brand name and logo, insole and tongue engraving flags with
 * their image addresses, and for box, bag and tag a supply flag with a contact name and phone. It
 * is a plain data holder that also serves as a row in an expandable multi-type list, reporting
 * item type 5 at level 0. No method checks that a flag agrees with its related name, phone or
 * image fields, so each value is shown exactly as it was set.
 */
package com.vallevel.platform.bean.main.my.preorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CusProductBean extends AbstractExpandableItem implements MultiItemEntity {

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    private String brand_name;

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    private String brand_logo;

    /**
     * Plain int flags; the class does not derive them from whether insole_logo or tongue_logo is
     * set, so a flag of 1 can sit beside a null image address.
     */
    public int getInsole_flag() {
        return insole_flag;
    }

    public void setInsole_flag(int insole_flag) {
        this.insole_flag = insole_flag;
    }

    public int getTongue_flag() {
        return tongue_flag;
    }

    public void setTongue_flag(int tongue_flag) {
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

    //是否刻印鞋垫
    private int insole_flag;

    //是否刻印鞋舌
    private int tongue_flag;

    //刻印鞋舌图片地址
    private String tongue_logo;

    //刻印鞋垫图片地址
    private String insole_logo;

    /**
     * box_supply_flag : 0
     * box_supply_contact_name : (string): 自备鞋盒联系人 ,
     * box_supply_contact_phonenumber : (string): 自备鞋盒联系人电话 ,
     * bag_supply_flag : (integer): 是否自备鞋袋 0-不是 1-是 ,
     * bag_supply_contact_name : (string): 自备鞋袋联系人 ,
     * bag_supply_contact_phonenumber : (string): 自备鞋袋联系电话 ,
     * tag_supply_flag : (integer): 是否自备吊牌 0-不是 1-是 ,
     * tag_supply_contact_name : (string): 自备吊牌联系人 ,
     * tag_supply_contact_phonenumber : (string): 自备吊牌联系电话
     */

    private int box_supply_flag;//是否自备鞋盒
    /**
     * The contact name and phone fields for the box, bag and tag groups are independent strings;
     * nothing clears them when the matching flag is 0.
     */
    private String box_supply_contact_name;
    private String box_supply_contact_phonenumber;
    private int bag_supply_flag;//是否自备鞋袋
    private String bag_supply_contact_name;
    private String bag_supply_contact_phonenumber;
    /**
     * Per the sample block, 0 means no and 1 means yes, as for the bag flag. It is stored as an
     * int with no range check, so any other value passes through.
     */
    private int tag_supply_flag;
    private String tag_supply_contact_name;
    private String tag_supply_contact_phonenumber;

    public int getBox_supply_flag() {
        return box_supply_flag;
    }

    public void setBox_supply_flag(int box_supply_flag) {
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

    public int getBag_supply_flag() {
        return bag_supply_flag;
    }

    public void setBag_supply_flag(int bag_supply_flag) {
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

    public int getTag_supply_flag() {
        return tag_supply_flag;
    }

    public void setTag_supply_flag(int tag_supply_flag) {
        this.tag_supply_flag = tag_supply_flag;
    }

    public String getTag_supply_contact_name() {
        return tag_supply_contact_name;
    }

    public void setTag_supply_contact_name(String tag_supply_contact_name) {
        this.tag_supply_contact_name = tag_supply_contact_name;
    }

    public String getTag_supply_contact_phonenumber() {
        return tag_supply_contact_phonenumber;
    }

    public void setTag_supply_contact_phonenumber(String tag_supply_contact_phonenumber) {
        this.tag_supply_contact_phonenumber = tag_supply_contact_phonenumber;
    }

    /**
     * Type 5 selects this row's layout in the multi-type adapter. It differs from the 0, 7, 8 and
     * 9 used by the other row beans shown here, and changing it without updating the adapter's
     * type mapping would render the wrong layout.
     */
    @Override
    public int getItemType() {
        return 5;
    }

    /**
     * Level 0 marks this as a top-level entry for the expandable adapter rather than a child of
     * another row.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
