/*
 * Presenter for the address host screen that only passes its view to BaseRxBusPresenter and adds
 * no behavior of its own.
 */
package com.vallevel.platform.module.main.my.setting.presenter;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.setting.contract.AddressAcContract;

public class AddressAcPresenterImpl extends BaseRxBusPresenter implements AddressAcContract.Presenter {

    public AddressAcPresenterImpl(IBaseView view) {
        super(view);
    }

}
