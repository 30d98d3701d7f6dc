/*
 * Dialog fragment in which the user picks a reminder option for an activity and confirms it.
 * newInstance stores an ActivityRemindRequestBean in the arguments, initViews reads it back,
 * option clicks update aheade_date, and confirm sends the bean's fields with aheade_date to the
 * presenter. When the presenter calls loadRemind, the registered listener receives code 1 and the
 * dialog closes.
 */
package com.vallevel.platform.widgets.dialog.product;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.product.ActivityRemindRequestBean;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.widgets.dialog.interfaces.OnGetActivityRemindListener;
import com.vallevel.platform.widgets.dialog.product.contract.ActivityRemindContract;
import com.vallevel.platform.widgets.dialog.product.presenter.ActivityRemindPresenterImpl;

public class ActivityRemindDialog extends BaseDialogFragment<ActivityRemindContract.Presenter> implements ActivityRemindContract.View {
    private OnGetActivityRemindListener mOnGetActivityRemindListener;
    private ActivityRemindRequestBean remindRequestBean;
    /**
     * Option value sent on confirm; it starts as "05", the same value the five-minutes option
     * sets, so confirming without picking an option sends "05".
     */
    private String aheade_date = "05";


    public void setmOnGetActivityRemindListener(OnGetActivityRemindListener mOnGetActivityRemindListener) {
        this.mOnGetActivityRemindListener = mOnGetActivityRemindListener;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_activity_remind;
    }

    public static ActivityRemindDialog newInstance(ActivityRemindRequestBean requestBean) {
        Bundle bundle = new Bundle();
        // This key must match the one read in initViews; putSerializable requires the bean to be
        // Serializable.
        bundle.putSerializable("com.vallevel:activityRemindRequestBean", requestBean);
        ActivityRemindDialog fragment = new ActivityRemindDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ActivityRemindContract.Presenter createPresenter() {
        return new ActivityRemindPresenterImpl(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        remindRequestBean = (ActivityRemindRequestBean) getArguments().getSerializable("com.vallevel:activityRemindRequestBean");
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    @Override
    public void loadRemind(String msg) {
        // setmOnGetActivityRemindListener must have been called before the presenter reports a
        // remind, because the listener is invoked directly here.
        mOnGetActivityRemindListener.setActivityRemindCode(1);
        getDialog().dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tapping outside closes the dialog; the remaining window setup is left to
        // DialogWindowHelper.initWindows.
        getDialog().setCanceledOnTouchOutside(true);
        DialogWindowHelper.initWindows(getDialog().getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @OnClick({R.id.iv_close, R.id.rb_five_minutes_early, R.id.rb_one_hour_in_advance, R.id.rb_thirty_minutes_early,
            R.id.rb_one_day_in_advance, R.id.tv_confirm, })
    void dismissDialog(View view) {
        // Option clicks only overwrite aheade_date, so the last option tapped before confirm wins;
        // only iv_close dismisses at once, while confirm leaves closing to loadRemind.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_one_day_in_advance:
                aheade_date = "1440";
                break;
            case R.id.rb_five_minutes_early:
                aheade_date = "05";
                break;
            case R.id.rb_one_hour_in_advance:
                aheade_date = "60";
                break;
            case R.id.rb_thirty_minutes_early:
                aheade_date = "30";
                break;
            case R.id.tv_confirm:
                // remindRequestBean is set in initViews from the arguments, so the dialog must be
                // created through newInstance for it to be present here.
                mPresenter.getData(remindRequestBean.getSale_product_id(),remindRequestBean.getActivity_id(),
                        remindRequestBean.getProduct_name(),aheade_date,remindRequestBean.getActivity_date());
                break;

        }
    }
}
