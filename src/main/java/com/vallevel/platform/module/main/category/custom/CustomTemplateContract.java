package com.vallevel.platform.module.main.category.custom;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

/**
 * Empty contract; only fixes the view and presenter types.
 */
public interface CustomTemplateContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }

}
