/*
 * Read-only region entry served through CityInterface. It has no setters, so its fields are filled
 * only by deserialisation.
 */
package com.vallevel.platform.bean;

/**
 * 行政区域（省、市、区县）：cityCode 为数字编码，也是查询下一级时的 parent_id（即节点编码），
 * cityName 为名称。
 */
public class CityBean implements com.vallevel.wigets.CityInterface {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    /** 下一级按本级的编码查询，所以节点编码就是 cityCode。 */
    public String getCityNodeCode() {
        return cityCode;
    }
}
