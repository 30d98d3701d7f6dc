package com.vallevel.platform.bean;

/**
 * 行政区域（省、市、区县）：cityCode 为数字编码（也作为下一级的 parent_id），cityName 为名称。
 */
public class CityBean {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
