/*
 * Shows a QR code built from the id of the user who just registered, then sends the user on to
 * MainActivity. lunch puts the id into the intent under "user_id", and initViews reads it back
 * through initData. Tapping the visited text opens tab 0. Back, and the toolbar's navigation
 * button, which routes through onBackPressedSupport, open tab 4. Both paths finish this activity.
 */
package com.vallevel.platform.module.login.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.EncodingUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_visited)
    TextView visitedTv;

    /**
     * Writes the id under "user_id", the same key initData reads, so this screen should be started
     * through this method.
     */
    public static void lunch(Context mContext, String userId) {
        Intent mIntent = new Intent(mContext, RegisterSuccessActivity.class);
        mIntent.putExtra("user_id", userId);
        mContext.startActivity(mIntent);
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register_success;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "\u6ce8\u518c\u8d26\u53f7");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        initData();
        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so MainActivity is not launched twice.
        RxView.clicks(visitedTv).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLife())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {

                        MainActivity.lunchTabFragment(RegisterSuccessActivity.this, 0, true);
                        RegisterSuccessActivity.this.finish();
                    }
                });
    }

    @Override
    public void onBackPressedSupport() {
        // The super call runs first, then tab 4 of MainActivity is opened and this screen is
        // finished.
        super.onBackPressedSupport();
        MainActivity.lunchTabFragment(this, 4, true);
        finish();
    }

    private void initData() {
        String userId = getIntent().getStringExtra("user_id");
        // Width and height are both 80dp converted to pixels, which gives a square code.
        ivImage.setImageBitmap(EncodingUtils.createQRCode(userId, ConvertUtils.dp2px(80), ConvertUtils.dp2px(80), null));
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is needed, because everything on this screen comes from the intent.
        return null;
    }

    @Override
    protected void getData() {

    }
}
