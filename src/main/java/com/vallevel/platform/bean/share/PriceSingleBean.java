/*
 * Holds the mark-up as text, set once by the constructor or filled from the answer; nothing here
 * parses or bounds it.
 */
package com.vallevel.platform.bean.share;

/** One mark-up choice of the share dialog: dic_name is the yuan added to the price ("0" = the price itself). */
public class PriceSingleBean {
    private String dic_name;

    public PriceSingleBean(String dic_name) {
        this.dic_name = dic_name;
    }

    public String getDic_name() {
        return dic_name;
    }
}
