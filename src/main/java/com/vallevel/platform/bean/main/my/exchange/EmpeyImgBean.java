/*
 * Field-less item that tells the adapter to use view type 3.
 */
package com.vallevel.platform.bean.main.my.exchange;

public class EmpeyImgBean extends BaseReturnProductBean {
    @Override
    public int getItemType() {
        return 3;
    }
}
