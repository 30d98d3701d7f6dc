/*
 * A plain settable holder; type_id and type_name come from the answer, and nothing here keeps a
 * single tile selected.
 */
package com.vallevel.platform.bean.register;

/**
 * One business type of the registration form (/user/company/type); select is the form's own mark of
 * the chosen tile, not sent by the server.
 */
public class WorkingGroupBean {

    private int type_id;
    private String type_name;
    /**
     * Starts false on every decoded item.
     */
    private boolean select;

    public int getType_id() { return type_id; }
    public void setType_id(int type_id) { this.type_id = type_id; }
    public String getType_name() { return type_name; }
    public void setType_name(String type_name) { this.type_name = type_name; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
