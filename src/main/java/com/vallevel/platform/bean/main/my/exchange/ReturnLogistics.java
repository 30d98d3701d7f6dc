/*
 * An id and a display name, both strings with no checks. The name is what a picker can show, and
 * the id is what it can submit.
 */
package com.vallevel.platform.bean.main.my.exchange;

/**
 * A logistics company the waybill of a return can be sent with.
 */
public class ReturnLogistics {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
