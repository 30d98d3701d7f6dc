/*
 * Callback that hands its implementer one ExpressCompanyBean.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

import com.vallevel.platform.bean.confirmorder.ExpressCompanyBean;

public interface OnGetExpressCompanyListener {
    void setExpressCompany(ExpressCompanyBean company);
}
