/*
 * Mutable holder of one feedback entry's detail. It has setters for every field and a toString
 * that prints them all on one line.
 */
package com.vallevel.platform.bean.feedback;

import java.util.Arrays;

/**
 * 意见反馈详情：type 1 投诉、2 建议；suggest_img 是上传的图片地址，deal_suggest 是平台的回复（未回复时为空）。
 */
public class FeedbackDetailBean {
    private String id;
    /**
     * type is kept as text, so it must be compared with "1" or "2", not with numbers.
     */
    private String type;
    private String content;
    /**
     * Null when no images are sent. toString still works then, printing null.
     */
    private String[] suggest_img;
    private String deal_suggest;
    private String state;
    private String create_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getSuggest_img() {
        return suggest_img;
    }

    public void setSuggest_img(String[] suggest_img) {
        this.suggest_img = suggest_img;
    }

    public String getDeal_suggest() {
        return deal_suggest;
    }

    public void setDeal_suggest(String deal_suggest) {
        this.deal_suggest = deal_suggest;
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

    @Override
    public String toString() {
        // Arrays.toString prints the image addresses themselves rather than the array's identity
        // hash, and prints null for a missing array.
        return "FeedbackDetailBean{id='" + id + "', type='" + type + "', content='" + content
                + "', suggest_img=" + Arrays.toString(suggest_img) + ", deal_suggest='" + deal_suggest
                + "', state='" + state + "', create_date='" + create_date + "'}";
    }
}
