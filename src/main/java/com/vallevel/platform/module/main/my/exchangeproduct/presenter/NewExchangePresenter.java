/*
 * Holds no behaviour of its own and only passes the view to the raw base presenter type.
 */
package com.vallevel.platform.module.main.my.exchangeproduct.presenter;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.BaseRxBusPresenter;

public class NewExchangePresenter extends BaseRxBusPresenter {
    public NewExchangePresenter(IBaseView view) {
        super(view);
    }

}
