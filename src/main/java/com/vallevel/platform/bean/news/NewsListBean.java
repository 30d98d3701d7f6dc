/*
 * A read-only item that Gson fills through the SerializedName keys. The string getters turn null
 * into an empty string, so views can bind them directly. The item type is the only writable field.
 */
package com.vallevel.platform.bean.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * One news item of /news/list: id, title, picture and label. The list shows the first item as its
 * head (type 0) and the rest as rows (type 1); the screen sets the type.
 */
public class NewsListBean implements MultiItemEntity {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("img_url")
    private String img_url;
    @SerializedName("label_text")
    private String label_text;

    /**
     * Transient keeps the display type out of Gson, so every decoded item starts as a row (1)
     * until the screen sets 0 for the head.
     */
    private transient int itemType = 1;

    public long getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getImg_url() {
        return img_url == null ? "" : img_url;
    }

    public String getLabel_text() {
        return label_text == null ? "" : label_text;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
