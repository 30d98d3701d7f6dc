/*
 * Shows one membership card taken from the launching Intent and lets the user pick how many to
 * buy. The screen shows the total balance and total price, and enables the pay button only when
 * the quantity is above zero and the terms box is ticked. Paying asks the presenter for an order.
 * On success the order id is handed to the cashier screen.
 */
package com.vallevel.platform.module.main.my.setting.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.VipCardBean;
import com.vallevel.platform.bean.main.my.VipCardDetailInfoBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.setting.vip.contract.VipCardDetailContract;
import com.vallevel.platform.module.main.my.setting.vip.presenter.VipCardDetialPresenterImpl;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.AmountView;
import com.vallevel.platform.widgets.dialog.VipProntalDialog;
import com.dorletec.util.formatter.PriceFormatter;

import java.math.BigDecimal;

public class VipBuyDetailActivity extends BaseActivity<VipCardDetailContract.VipCardDetailPresenter> implements VipCardDetailContract.VipCardDeatilView {

    @BindView(R.id.tv_vip_name)
    TextView vipcardNameTv;
    @BindView(R.id.tv_card_balance)
    TextView vipcardBalanceTv;
    @BindView(R.id.tv_vip_card_sales)
    TextView vipcardSalesTv;
    @BindView(R.id.tv_vip_card_date)
    TextView vipcardDateTv;
    @BindView(R.id.tv_detail_vipcard_balance)
    TextView vipcardBalanceDetailTv;
    @BindView(R.id.tv_vipcard_detail_date)
    TextView vipcardDetailDateTv;
    @BindView(R.id.tv_vipcard_detail_price)
    TextView vipcardDetailPriceTv;
    @BindView(R.id.tv_sale_amount)
    TextView salesTv;
    @BindView(R.id.tv_sale_money)
    TextView salesMoneyTv;
    @BindView(R.id.amount_view)
    AmountView mAmountView;
    @BindView(R.id.chk_vipcard_explain)
    CheckBox mCheckBox;
    @BindView(R.id.tv_vipcard_pay)
    TextView payVipTv;

    /**
     * Total price, that is the card price times the chosen quantity. calAmount sets it and
     * payVipCard reads it, so it must be set before any pay click.
     */
    private BigDecimal priceBigDecimal;
    private String salesman_name;
    private VipCardBean mVipCardBean;
    private VipProntalDialog mVipProntalDialog;

    /**
     * Puts the card and the salesman name in the Intent. initViews reads the card back with
     * getSerializableExtra.
     */
    public static void lunch(Context context, VipCardBean vipCardBean, String salesman_name) {
        Intent intent = new Intent(context, VipBuyDetailActivity.class);
        intent.putExtra("salesman_name", salesman_name);
        intent.putExtra("data", vipCardBean);
        context.startActivity(intent);
    }

    @Override
    protected VipCardDetailContract.VipCardDetailPresenter createPresenter() {
        return new VipCardDetialPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_vip_buy_detail;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "会员卡详情");
        // Hides the view with the id that, in the list screen's rows, opens this screen.
        findViewById(R.id.tv_item_vip_card_sales).setVisibility(View.GONE);
        // Every following line dereferences the card, so the Intent must carry "data".
        mVipCardBean = (VipCardBean) getIntent().getSerializableExtra("data");
        salesman_name = getIntent().getStringExtra("salesman_name");
        vipcardNameTv.setText(mVipCardBean.getRefill_card_name());
        vipcardBalanceTv.setText(mVipCardBean.getRefill_card_amount().toPlainString());
        vipcardSalesTv.setText(getString(R.string.vip_card_sales,mVipCardBean.getRefill_card_price().toPlainString()));
        vipcardDateTv.setText(getString(R.string.vip_card_sales_date,String.valueOf(mVipCardBean.getExpiry_period())));
        vipcardBalanceDetailTv.setText(getString(R.string.vipcard_balance_detail,mVipCardBean.getRefill_card_amount().toPlainString()));
        vipcardDetailDateTv.setText(getString(R.string.vipcard_date_detail,String.valueOf(mVipCardBean.getExpiry_period())));
        vipcardDetailPriceTv.setText(getString(R.string.vipcard_balance_detail,mVipCardBean.getRefill_card_price().toPlainString()));
        // Sets both totals to zero before any quantity change. This leaves priceBigDecimal
        // non-null, even if pay is reached before the amount changes.
        calAmount(0);
        mAmountView.setGoods_storage(999);
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // The totals are recomputed before the button state is checked again on every
                // quantity change.
                calAmount(amount);
                checkPayCanBuy();
            }
        });
        mCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPayCanBuy();
            }
        });
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        // Sets the starting button state. It is disabled unless the quantity is above zero and the
        // box is already ticked.
        checkPayCanBuy();
    }

    private void checkPayCanBuy() {
        // The pay button is enabled only if both hold: quantity greater than 0 and the terms box
        // ticked.
        if (mAmountView.getAmountEdtCount() > 0 && mCheckBox.isChecked()) {
            payVipTv.setEnabled(true);
        } else {
            payVipTv.setEnabled(false);
        }
    }

    private void calAmount(int amount) {
        // Example: card amount 100, price 90, amount 2 gives a shown balance of 200 and
        // priceBigDecimal of 180. The money text is PriceFormatter's formatting of 180.0.
        BigDecimal amountTemp = mVipCardBean.getRefill_card_amount().multiply(new BigDecimal(amount));
        priceBigDecimal = mVipCardBean.getRefill_card_price().multiply(new BigDecimal(amount));

        salesTv.setText(getString(R.string.vipcard_balance_detail, amountTemp.toPlainString()));
        salesMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(priceBigDecimal.doubleValue())));
    }

    @OnClick(R.id.tv_vipcard_pay)
    void payVipCard() {
        // The agreement is checked again here, before any order request.
        if (!mCheckBox.isChecked()) {
            showMessage("请阅读权益说明并且同意");
            return;
        }
        // Sends the card id, the total as the text of its double (180 becomes "180.0"), the
        // salesman name from the Intent, and the quantity now in the AmountView.
        mPresenter.getVipcardPay(mVipCardBean.getId(), String.valueOf(priceBigDecimal.doubleValue()), salesman_name, mAmountView.getAmountEdtCount());

    }

    @OnClick(R.id.tv_vipcard_detail_prontal)
    void openDialog() {
        // The dialog is created once and reused. Agreeing in it ticks the checkbox; setChecked does
        // not fire the click listener, so the pay button state is re-checked here.
        if (mVipProntalDialog == null) {
            mVipProntalDialog = new VipProntalDialog(this);
            mVipProntalDialog.setOnAgreeListener(new VipProntalDialog.OnAgreeListener() {
                @Override
                public void onClick() {
                    mCheckBox.setChecked(true);
                    checkPayCanBuy();
                }
            });
        }
        mVipProntalDialog.show();
    }

    @Override
    public void loadVipcardPayInfoSuccess(String order_id, VipCardDetailInfoBean vipCardDetailInfoBean) {
        // The order is paid at the cashier, which finds its payment by the order number.
        PayCashierActivity.lunchPayId(this, order_id);
    }
}
