/*
 * Defines the add, edit, load and delete operations for a single address. The screen calls the
 * presenter, the presenter calls the Model, which returns each request as an Observable, and the
 * View is told of each success.
 */
package com.vallevel.platform.module.main.my.setting.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.NewAddressBean;

import io.reactivex.Observable;

public interface NewAddressContract {
    interface Presenter extends IBasePresenter<View> {
        void deleteAddress(int id);

        void getReceivingData(int id);

        /**
         * Takes the same address fields as addNewAddress plus the id of the record to change;
         * isDefalt is an int flag rather than a boolean.
         */
        void updateAddressInfo(final int id, int type, String receivingName, int provinceId, int cityId, int countyId,
                               String details, String phone, String postcode, int isDefalt);

        void addNewAddress(int type, String receivingName, int provinceId, int cityId, int countyId, String details,
                           String phone, String postcode, int isDefalt);
    }

    interface View extends IBaseView {
        void deleteAddressSuccess();

        void loadReceivingData(String receivingName, String receivingPhone, String receivingDetails);

        void updateAddressSuccess();

        void addAddressSuccess();
    }

    interface Model {

        /**
         * addNewAddress and updateAddressInfo return raw Observables, so callers receive untyped
         * results.
         */
        Observable addNewAddress(int type, String receivingName, int provinceId, int cityId, int countyId, String details, String
                phone, String postcode, int isDefalt);

        Observable updateAddressInfo(int id, int type, String receivingName, int provinceId, int cityId, int countyId, String
                details, String phone, String postcode, int isDefalt);

        Observable<NewAddressBean> getReceivingData(int id);

        Observable<String> deleteAddress(int id);
    }
}
