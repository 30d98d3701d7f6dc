/*
 * Sends the reminder values to the model, ties the subscription to the view's lifecycle, and
 * returns the outcome to the view as reminder text or as a message.
 */
package com.vallevel.platform.widgets.dialog.product.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.widgets.dialog.product.contract.ActivityRemindContract;
import com.vallevel.platform.widgets.dialog.product.model.ActivityRemindModelImpl;

public class ActivityRemindPresenterImpl extends BasePresenter<ActivityRemindContract.View> implements ActivityRemindContract.Presenter {

    /**
     * Created in the constructor, so it already exists when getData runs.
     */
    private ActivityRemindContract.Model remindModle;

    public ActivityRemindPresenterImpl(ActivityRemindContract.View view) {
        super(view);
        remindModle = new ActivityRemindModelImpl();
    }

    @Override
    public void getData(String sale_product_id, long activity_id, String product_name, String ahead_date, String activity_date) {
        remindModle.getActivityRemind(sale_product_id, activity_id, product_name, ahead_date, activity_date)
                .compose(getView().<String>bindToLife())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // An error carrying code 200 is passed on as an empty reminder rather than
                        // a message. For example, code 200 calls loadRemind(""), while code 500
                        // shows e.message.
                        if (200 == e.code) {
                            getView().loadRemind("");
                        } else {
                            getView().showMessage(e.message);
                        }
                    }

                    @Override
                    public void _onNext(String s) {
                        getView().loadRemind(s);
                    }
                });
    }
}
