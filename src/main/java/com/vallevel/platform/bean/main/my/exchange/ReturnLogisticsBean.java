/*
 * Groups return shipment details: logistics company, logistics number, remark, after-sale address
 * and a list of image strings. The field names match the same fields in ReturnInfoBean, but here
 * no field has a default and no getter guards against null, so each reads null until set.
 */
package com.vallevel.platform.bean.main.my.exchange;

import java.util.List;

public class ReturnLogisticsBean {
    private  String return_logistics_company ;

    private  String return_logistics_number ;

    private  String return_logistics_remark ;

    private  String return_after_sale_address ;

    /**
     * The getter returns this same list instance, not a copy, so changes made through it reach
     * this bean.
     */
    private List<String> logistics_images;

    public String getReturn_logistics_company() {
        return return_logistics_company;
    }

    public void setReturn_logistics_company(String return_logistics_company) {
        this.return_logistics_company = return_logistics_company;
    }

    public String getReturn_logistics_number() {
        return return_logistics_number;
    }

    public void setReturn_logistics_number(String return_logistics_number) {
        this.return_logistics_number = return_logistics_number;
    }

    public String getReturn_logistics_remark() {
        return return_logistics_remark;
    }

    public void setReturn_logistics_remark(String return_logistics_remark) {
        this.return_logistics_remark = return_logistics_remark;
    }

    public String getReturn_after_sale_address() {
        return return_after_sale_address;
    }

    public void setReturn_after_sale_address(String return_after_sale_address) {
        this.return_after_sale_address = return_after_sale_address;
    }

    public List<String> getLogistics_images() {
        return logistics_images;
    }

    public void setLogistics_images(List<String> logistics_images) {
        this.logistics_images = logistics_images;
    }
}
