/*
 * Mutable row of the feedback list. Like FeedbackDetailBean, it keeps type and state as text.
 */
package com.vallevel.platform.bean.feedback;

/**
 * 意见反馈列表的一条：state 以 1 结尾为处理中，否则为已回复。
 */
public class FeedbackListBean {
    private String id;
    private String type;
    private String content;
    private String feedback_phone;
    /**
     * The "ends with 1" rule is a string test on this text: for example, "1" and "11" both read as
     * in progress, and "2" as replied.
     */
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

    public String getFeedback_phone() {
        return feedback_phone;
    }

    public void setFeedback_phone(String feedback_phone) {
        this.feedback_phone = feedback_phone;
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
