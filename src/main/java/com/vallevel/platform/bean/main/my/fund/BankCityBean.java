/*
 * Adapts a bank-area node to CityInterface so a shared region picker can use it. getCityName,
 * getCityCode and getCityNodeCode read the same fields as the snake-case getters, so a value set
 * through one path is seen by the other.
 */
package com.vallevel.platform.bean.main.my.fund;

import com.vallevel.wigets.CityInterface;

/**
 * A province, city or county of the bank-area tree (node_type 1, 2, 3). node_code is asked for
 * the next level down; city_code is the area code a bank card is bound with.
 */
public class BankCityBean implements CityInterface {
    private String city_name;
    private String city_code;
    private String node_code;
    /**
     * node_type is a String and is not exposed through CityInterface. A picker that uses only the
     * interface cannot tell from it whether a node is a province, city or county.
     */
    private String node_type;

    @Override
    public String getCityName() {
        return city_name;
    }

    @Override
    public String getCityCode() {
        return city_code;
    }

    @Override
    public String getCityNodeCode() {
        return node_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getNode_code() {
        return node_code;
    }

    public void setNode_code(String node_code) {
        this.node_code = node_code;
    }

    public String getNode_type() {
        return node_type;
    }

    public void setNode_type(String node_type) {
        this.node_type = node_type;
    }
}
