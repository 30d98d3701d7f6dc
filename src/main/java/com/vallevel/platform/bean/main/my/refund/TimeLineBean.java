/*
 * Holds one timeline step as plain settable fields; the only logic is in the description getter,
 * which lends the step name when no description was set.
 */
package com.vallevel.platform.bean.main.my.refund;

/**
 * One step of a refund or return timeline: its state (0 not reached, 1 current, 2 done), name,
 * description and date.
 */
public class TimeLineBean {

    private int state;
    private String stateName;
    private String text_describe;
    private String date;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getText_describe() {
        // A null description falls back to stateName, so a step set with only a name still shows
        // text; an empty string is returned as it is.
        return text_describe != null ? text_describe : stateName;
    }

    public void setText_describe(String text_describe) {
        this.text_describe = text_describe;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
