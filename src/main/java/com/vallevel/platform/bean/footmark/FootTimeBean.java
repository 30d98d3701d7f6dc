/*
 * Mutable holder of one day that has footprints. It pairs the shown date with the key used to
 * query that day.
 */
package com.vallevel.platform.bean.footmark;

/**
 * 有浏览足迹的一天：create_date 是显示的日期，timestamp 是按天查询足迹用的键（yyyyMMdd，如 20240105）。
 */
public class FootTimeBean {
    private String create_date;
    /**
     * Despite its name, this is a day key and not a count of seconds or milliseconds. It is passed
     * on unchanged as text.
     */
    private String timestamp;

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
