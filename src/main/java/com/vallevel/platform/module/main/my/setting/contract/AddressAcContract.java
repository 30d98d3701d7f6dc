/*
 * Declares a presenter contract adding nothing beyond IRxBusPresenter.
 */
package com.vallevel.platform.module.main.my.setting.contract;

import com.vallevel.platform.module.base.IRxBusPresenter;

public interface AddressAcContract {
    interface Presenter extends IRxBusPresenter {
    }
}
