/*
 * Confirms that a bank card was bound and shows a five-second countdown, then opens the bank card
 * list and closes. Three things lead to goToBankCankList: the timer completing, the toolbar arrow
 * and the back key. goToBankCankList returns early once the screen is finishing. The screen has no
 * presenter and loads no data.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.fund.bind.BankCardListActivity;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.rx.RxHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Deprecated
public class OldBindSuccessActivity extends BaseActivity {


    public static void lunch(Context context) {
        Intent intent = new Intent(context, OldBindSuccessActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_time_)
    TextView timeTv;

    /**
     * There is no presenter, because the screen only shows a timer and navigates.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "绑定银行卡成功");
        // The toolbar's back arrow goes to the bank card list, matching the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBankCankList();
            }
        });
        // Counts down five seconds, then opens the bank card list
        RxHelper.countdown(5)
                .compose(this.bindToLife())
                .subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // Each emitted value is shown with the seconds suffix, so 3 shows as 3秒.
                timeTv.setText(integer+"秒");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                goToBankCankList();
            }
        });


        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));

    }

    /**
     * There is nothing to fetch, because the screen's content comes from its layout and the timer.
     */
    @Override
    protected void getData() {

    }


    // This screen closes as the list opens; the countdown, which completes as the screen goes,
    // then opens no second list.
    private void goToBankCankList(){
        if (isFinishing()) return;
        BankCardListActivity.lunch(this);
        finish();
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bind_bank_card_success;
    }



    /**
     * The back key is consumed, so the default close does not run and the bank card list opens
     * instead. Other keys get the normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                goToBankCankList();
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode,keyEvent);
    }
}
