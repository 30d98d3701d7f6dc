/*
 * Shows the details of one account record passed in by the caller: its signed amount, channel,
 * creation date, record number and remark. lunch packs the record and a type marker of 1 into the
 * Intent. initViews reads the record back only when that marker is present.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.utils.StatusBarUtil;
import com.dorletec.util.formatter.PriceFormatter;

public class PayDetailActivity extends BaseActivity {


    /**
     * Callers must pass a non-null record, because its fields are read as soon as the screen
     * opens.
     */
    public static void lunch(Activity activity, RecordBean recordBean) {
        Intent intent = new Intent(activity, PayDetailActivity.class);
        intent.putExtra("record", recordBean);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }
    @BindView(R.id.tv_pay_detail_channel)
    TextView channelTv;
    @BindView(R.id.tv_pay_detail_price)
    TextView priceTv;
    @BindView(R.id.tv_pay_detail_create_date)
    TextView createTv;
    @BindView(R.id.tv_pay_detail_id)
    TextView idTv;
    @BindView(R.id.tv_pay_detail_remark)
    TextView remarkTv;

    private RecordBean mRecordBean;

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "账单详情");
        // Without type 1, for example when the screen is started by some other Intent, no record
        // is read and the fields keep their layout contents.
        if (getIntent().getIntExtra("type", 0) == 1) {
            mRecordBean = getIntent().getParcelableExtra("record");
            initRecordInfo();
        }


        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));

    }


    private void initRecordInfo() {
        // Records of type 收款 show a plus sign and every other type shows a minus sign. The sign is
        // placed before PriceFormatter's decimal text of the amount.
        if (mRecordBean.getRecord_type().equals("收款")) {
            priceTv.setText("+" + PriceFormatter.INSTANCE.forDecimal(mRecordBean.getMoney()));
        } else {
            priceTv.setText("-" + PriceFormatter.INSTANCE.forDecimal(mRecordBean.getMoney()));
        }
        channelTv.setText(mRecordBean.getRecord_channel());
        createTv.setText(mRecordBean.getCreate_date());
        idTv.setText(mRecordBean.getRecord_number());
        remarkTv.setText(mRecordBean.getRemark());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pay_detail;
    }


}
