/*
 * One entry of the message list, read from server data. The int type is returned unchanged as the
 * adapter item type, so the list picks the picture or text layout straight from the server value.
 */
package com.vallevel.platform.bean.main.my;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A message or notice: type 1 is an activity message (with a picture), 2 a notice (with text);
 * state "1" is unread.
 */
public class MsgBean implements MultiItemEntity {
    private String id;
    private int type;
    private String name;
    private String content;
    private String img_url;
    /**
     * A String, so the unread check must compare it with the text "1", not the number 1. A missing
     * state stays null.
     */
    private String state;
    private String create_date;

    @Override
    public int getItemType() {
        // There is no mapping or default here. A missing type parses as 0, and 0 is also what the
        // adapter receives as the view type.
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
