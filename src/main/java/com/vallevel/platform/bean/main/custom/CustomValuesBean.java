/*
 * Carries one row of customisation data as three nullable strings with plain accessors. The class
 * itself does not choose between text and picture; the code that renders it must test image_url.
 */
package com.vallevel.platform.bean.main.custom;

/**
 * 定制确认页的一行定制信息：标题，以及文字值或图片地址（有图片时显示图片）。
 */
public class CustomValuesBean {
    private String titleName;
    private String normal_values;
    /**
     * Both value fields can be set at once, because neither setter clears the other.
     */
    private String image_url;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getNormal_values() {
        return normal_values;
    }

    public void setNormal_values(String normal_values) {
        this.normal_values = normal_values;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
