/*
 * MVP contract for the final registration step. It covers loading the working-group list, loading
 * earlier registration info and submitting the profile. The view gets the list, the info, and
 * either a success or a failure callback.
 */
package com.vallevel.platform.module.login.register.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.RegisterInfoBean;
import com.vallevel.platform.bean.register.WorkingGroupBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.util.List;

public interface RegisterFinishContract {

    interface View extends IBaseView {
        /**
         * Receives the list that Model.getManagerState emits.
         */
        void loadManagerState(List<WorkingGroupBean> managerWorkGroups);

        void loadRegisterInfo(RegisterInfoBean registerInfoBean);

        void loadRegisterSuccess();

        void loadRegisterFail();

    }

    interface Presenter extends IRxBusPresenter<View> {
        void getUserWorkingGroup();

        void getUserRegisterInfo();

        /**
         * Company name and legal person go on to Model.getRegister and the request; license code
         * and phone have no request keys, so they never reach the request.
         */
        void getUserRegister(String realName, String sex, String IDCardsCode, String companyName, String legalPerson, String licenseCode, String mobilePhone, long provinceId, long cityId, long townId, String address, String longitude, String latitude, String addressPosition, int managerWorkType);

    }

    interface Model {
        Observable<List<WorkingGroupBean>> getManagerState();

        Observable<RegisterInfoBean> getUserRegisterInfo();

        /**
         * The province, city and county ids are longs, and managerWorkType is an int; the model
         * sends them as numbers.
         */
        Observable<String> getRegister(String realName, String sex, String IDCardsCode, String companyName, String legalPerson, long provinceId, long cityId, long townId, String address, String longitude, String latitude, String addressPosition, int managerWorkType);
    }
}
