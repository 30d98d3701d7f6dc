/*
 * A read-only pair filled from the answer; there are no setters, and either field is null if the
 * server leaves it out.
 */
package com.vallevel.platform.bean.product;

/**
 * One row of a product's parameter table (/product_detail/parameter): name and value.
 */
public class ProductParameterBean {
    private String param_name;
    private String param_value;

    public String getParam_name() {
        return param_name;
    }

    public String getParam_value() {
        return param_value;
    }

}
