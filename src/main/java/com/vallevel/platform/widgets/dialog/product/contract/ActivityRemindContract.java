/*
 * Declares the three roles for a reminder request: the presenter's getData takes the same five
 * values that the model sends, and the view receives the resulting reminder text through
 * loadRemind.
 */
package com.vallevel.platform.widgets.dialog.product.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

import io.reactivex.Observable;

public interface ActivityRemindContract {
    interface Model{
        Observable<String> getActivityRemind(String sale_product_id, long activity_id, String product_name, String ahead_date, String activity_date);

    }
    interface View extends IBaseView {
        void loadRemind(String remind);
    }

    interface Presenter extends IBasePresenter<View> {
        void getData(String sale_product_id, long activity_id, String product_name, String ahead_date, String activity_date);
    }


}
