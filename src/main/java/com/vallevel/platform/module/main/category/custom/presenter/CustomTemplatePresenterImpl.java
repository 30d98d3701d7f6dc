/*
 * Presenter for the custom template screen that only hands its view to BasePresenter's constructor
 * and adds no behaviour of its own.
 */
package com.vallevel.platform.module.main.category.custom.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.main.category.custom.CustomTemplateContract;

public class CustomTemplatePresenterImpl extends BasePresenter<CustomTemplateContract.View> implements CustomTemplateContract.Presenter {

    public CustomTemplatePresenterImpl(CustomTemplateContract.View view) {
        super(view);
    }
}
