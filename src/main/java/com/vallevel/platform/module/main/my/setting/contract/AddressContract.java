/*
 * Defines the paged address list: the presenter loads pages through AddressModel and reports to
 * View. Row operations carry the list position index through so the view can act on the matching
 * row after success or error.
 */
package com.vallevel.platform.module.main.my.setting.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.my.AddressBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 收货地址
 */
public interface AddressContract {
    interface Presenter extends IBasePresenter<View> {
        void getAddress(int type,boolean isRefresh);

        void getMoreAddress(int type);

        /**
         * index is never sent to the model; it only comes back in editDefaultSuccess or
         * editDefaultError.
         */
        void editDefaultAddress(int id, int index);

        void deleteAddress(int id, int index);
    }

    interface View extends IBaseListView<AddressBean> {
        void editDefaultSuccess(int index);

        void editDefaultError(int index);

        void deleteAddressSuccess(int index);

        void deleteAddressError(int index);
    }


    interface AddressModel {
        Observable<List<AddressBean>> getAddressData(int type, int index);

        Observable<String> editDefaultAddress(int id);

        Observable<String> deleteAddress(int id);
    }
}
