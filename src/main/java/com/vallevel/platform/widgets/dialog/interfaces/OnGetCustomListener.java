/*
 * Callback passing a showCustomer flag with salesmanId, companyNum, productName, sprice and
 * productId.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

public interface OnGetCustomListener {
    void setShowCustomer(boolean showCustomer, int salesmanId, 
                         int companyNum, String productName, int sprice, int productId);
}
