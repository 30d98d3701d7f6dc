/*
 * Declares the brand customization screen. TemplateModel lists, loads, deletes and saves templates
 * through Observables. The View receives one image path per slot (register, logo, tongue, insole,
 * auth), template lists and details, and parameter maps. The Presenter uploads images by an int
 * type, posts the whole form and manages templates by id.
 */
package com.vallevel.platform.module.main.category.custom;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.category.CustomTemplateBean;
import com.vallevel.platform.bean.main.category.TemplateDetailBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface BrandCustomContract {

    interface TemplateModel {

        Observable<TemplateDetailBean> getTemplateDetailData(int id);

        Observable<List<CustomTemplateBean>> getTemplateList();

        Observable<String> removeTemplate(int id);

        /**
         * Takes the template's fields as a prepared map rather than the separate strings that the
         * presenter's saveTemplate receives.
         */
        Observable<String> saveTemplate(String name, Map<String, Object> params);
    }


    interface View extends IBaseView {

        void loadRegisterImage(String path);

        void loadLogoImage(String path);

        void loadShoesTongueImage(String path);

        void loadShoesInsoleImage(String path);

        void loadAuthImage(String path);

        void cleanDataView();

        void loadCustomTemplateData(List<CustomTemplateBean> list);

        void loadCustomParams(Map<String, Object> mTemplateParams);

        void loadCustomTemplateDetail(TemplateDetailBean data);

        void editTempSuccess();
    }

    interface Presenter extends IRxBusPresenter<View> {

        void uploadImage(String path, int type);

        void getTemplateList();

        /**
         * Every form field is a separate String, so swapping two of them still compiles. isOpen
         * and isAuth sit between the image paths and the text fields, and the positions have to be
         * kept exactly.
         */
        void postData(String brandTxt, String registerImg, String brandLogoImg, String tongueImg, boolean isOpen,
                      String insoleImg, String xyb, boolean isAuth, String rem, String bzm,
                      String userName, String address, String cate, String code);

        void cleanData();

        void getTemplateData(int templateId);

        void removeTemplate(int templateId);

        /**
         * Same fields as postData with a leading title, but without the isOpen and isAuth flags.
         */
        void saveTemplate(String title, String brandTxt, String registerImg, String brandLogoImg, String tongueImg, String insoleImg, String xyb, String rem, String bzm, String userName, String address, String cate, String code);
    }

}
