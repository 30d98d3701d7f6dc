/*
 * Carries one int return type, which reads 0 if its setter is never called.
 */
package com.vallevel.platform.bean.main.my.exchange;

public class ReturnListEvent {
    private int return_type;

    public int getReturn_type() {
        return return_type;
    }

    public void setReturn_type(int return_type) {
        this.return_type = return_type;
    }
}
