/*
 * Defines three roles for the authentication-info screen. The presenter loads saved info, uploads
 * ID-card or company photos and submits the form. The view receives the loaded info, uploaded
 * image URLs and submit outcomes. The model exposes the requests as Observables.
 * AuthInfoPresenterImpl drives the view through AuthModelImpl, and AuthPresenterImpl reuses the
 * same model for the account check.
 */
package com.vallevel.platform.module.main.my.account;

import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.bean.main.my.auth.AuthAddressBean;
import com.vallevel.platform.bean.main.my.auth.AuthInfoBean;

import io.reactivex.Observable;

import java.util.List;

public interface AuthInfoContract {

    interface Presenter extends IBasePresenter<View> {
        void getData();

        //获取OSS上传凭证并上传图片
        void getOssToken(int imgType, List<LocalMedia> images);

        void uploadAuthEdit(String userRealName, String uesr_cardid, String uesr_cardid_img, String user_company_address_deails, String user_company_img, AuthAddressBean user_company_address_city_id);
    }

    interface View extends IBaseView {
        void loadAuthInfo(AuthInfoBean authInfoBean);


        void upLoadCompanyImgSuccess(String url);

        void upLoadIdcardImgSuccess(String url);

        void upDataSuccess();

        void upDataFaild();
    }


    interface AuthInfoModel {
        Observable<AuthInfoBean> getAuthInfo();

        /**
         * Returns the auth state as an integer; AuthPresenterImpl copies it into the account
         * bean's local_auth_type.
         */
        Observable<Integer> checkAuthAccount();

        Observable<AuthAccountBean> getAuthAccount();

        Observable<String> upDataAuthInfo(String userRealName, String uesr_cardid, String uesr_cardid_img, String user_company_address_deails, String user_company_img, AuthAddressBean authAddressBean);
    }
}
