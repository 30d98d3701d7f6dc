/*
 * Pairs the empty view role with a model built in the constructor; it offers no requests of its
 * own.
 */
package com.vallevel.platform.widgets.dialog.product.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.widgets.dialog.product.contract.WithCodeDetailContract;
import com.vallevel.platform.widgets.dialog.product.model.WithCodeDetailModelImpl;

public class WithCodeDetailPresenterImpl extends BasePresenter<WithCodeDetailContract.View> implements WithCodeDetailContract.Presenter{

    private WithCodeDetailContract.Model model;

    public WithCodeDetailPresenterImpl(WithCodeDetailContract.View view) {
        super(view);
        model = new WithCodeDetailModelImpl();

    }

}
