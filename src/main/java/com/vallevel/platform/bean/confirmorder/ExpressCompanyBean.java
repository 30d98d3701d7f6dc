/*
 * Mutable carrier entry. Its id, code and name come from the server, and the selection flag is set
 * by the picker.
 */
package com.vallevel.platform.bean.confirmorder;

/**
 * A carrier a warehouse can ship with (an entry of "logistics_list"): its id, code and name as
 * the server gives them, and whether the user picked it in the carrier list (local only).
 */
public class ExpressCompanyBean {
    private long id;
    private String code;
    private String name;
    /**
     * transient keeps the selection out of Java serialisation, and Gson skips transient fields by
     * default, so the flag is false after parsing.
     */
    private transient boolean isSelect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
