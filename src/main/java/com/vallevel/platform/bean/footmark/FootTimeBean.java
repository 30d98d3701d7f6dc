package com.vallevel.platform.bean.footmark;

/**
 * 有浏览足迹的一天，create_date 形如 20240105（yyyyMMdd）。
 */
public class FootTimeBean {
    private String create_date;

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
