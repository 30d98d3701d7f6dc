/*
 * Declares model, view and presenter roles that add nothing beyond the base view and presenter
 * interfaces.
 */
package com.vallevel.platform.widgets.dialog.product.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

public interface WithCodeDetailContract {
    interface Model{


    }
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter<View> {

    }


}
