/*
 * Shows a POS payment screen for one recharge order. The order id arrives in the "pay_id" extra
 * and the amount in the "pay_money" extra. The amount is formatted into a text view, and the id is
 * drawn as a square QR code sized from the screen width. getData passes the id to the presenter to
 * check the charge. When the presenter reports success through loadPaySuccess, the screen returns
 * RESULT_OK to the fragment that launched it.
 */
package com.vallevel.platform.module.pay.recharge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.pay.recharge.contract.PosRechargeContract;
import com.vallevel.platform.module.pay.recharge.presenter.PosRechargePresenterImpl;
import com.vallevel.platform.utils.EncodingUtils;
import com.vallevel.platform.utils.StatusBarUtil;
import com.dorletec.util.formatter.PriceFormatter;

public class PosRechargeActivity extends BaseActivity<PosRechargeContract.Presenter> implements PosRechargeContract.View {


    /**
     * Created in initViews at the same size as the image view, and recycled in onDestroy.
     */
    private Bitmap qrBitmap = null;


    @BindView(R.id.iv_pos_qrcode)
    ImageView qrCodeIv;

    @BindView(R.id.tv_pos_money)
    TextView moneyTv;

    @BindView(R.id.tv_pos_message)
    TextView posMsgTv;


    /**
     * Launches through the fragment with request code 2, so the result arrives in that fragment's
     * onActivityResult. The extras are read back under the same two keys.
     */
    public static void lunch(Fragment fragment, String payId, String money) {
        Intent intent = new Intent(fragment.getContext(), PosRechargeActivity.class);
        intent.putExtra("pay_id", payId);
        intent.putExtra("pay_money", money);
        fragment.startActivityForResult(intent, 2);
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pos_recharge;
    }

    @Override
    protected PosRechargeContract.Presenter createPresenter() {
        return new PosRechargePresenterImpl(this);
    }


    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "POS扫码支付");
        StatusBarUtil.darkModeToolbar(this, toolbar);

        moneyTv.setText(PriceFormatter.INSTANCE.forDecimal(getIntent().getStringExtra("pay_money")));


        // The code fills the screen width minus 120dp. For example, a 1080px wide screen at
        // density 3 gives 120dp = 360px, so qrSize is 1080 - 360 = 720px.
        int qrSize = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(120);

        ViewGroup.LayoutParams layoutParams = qrCodeIv.getLayoutParams();
        layoutParams.width = qrSize;
        layoutParams.height = qrSize;
        qrCodeIv.setLayoutParams(layoutParams);
        // The bitmap is rendered at the view's exact pixel size, so the image is not scaled.
        qrBitmap = EncodingUtils.createQRCodeBitmap(getIntent().getStringExtra("pay_id"), qrSize, qrSize);
        qrCodeIv.setImageBitmap(qrBitmap);

        // The message gets the same width as the QR code, so its text wraps within the code's
        // width.
        ViewGroup.LayoutParams layoutParams2 = posMsgTv.getLayoutParams();
        layoutParams2.width = qrSize;
        posMsgTv.setLayoutParams(layoutParams2);


        // Closes the screen without calling setResult, so the launching fragment gets the default
        // RESULT_CANCELED.
        findViewById(R.id.tableLineOther).setOnClickListener(v -> {
            finish();
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the QR bitmap's pixel memory when the screen is torn down.
        if (!qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        qrBitmap = null;
    }

    @Override
    protected void getData() {
        String payId = getIntent().getStringExtra("pay_id");
        // A missing or empty order id shows a message instead of starting the status check.
        if (!StringUtils.isEmpty(payId)) {
            mPresenter.getPersonalChargeCheckLoad(payId);
        } else {
            showMessage("充值单号异常");
        }
    }



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 充值成功
     */
    @Override
    public void loadPaySuccess() {
        // The intent carries no extras; the RESULT_OK code alone signals a completed charge.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    /**
     * 充值失败
     */
    @Override
    public void loadPayFail(String message) {
    }

}
