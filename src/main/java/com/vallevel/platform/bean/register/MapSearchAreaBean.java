/*
 * A plain settable holder for one result row; select lives only on the phone, and nothing here
 * keeps a single row selected, so the list must clear the others itself.
 */
package com.vallevel.platform.bean.register;

/**
 * A place in the registration map's result list: its name, its address line, and whether it is the chosen one.
 */
public class MapSearchAreaBean {

    private String title;
    private String detailInfo;
    private boolean select;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDetailInfo() { return detailInfo; }
    public void setDetailInfo(String detailInfo) { this.detailInfo = detailInfo; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
