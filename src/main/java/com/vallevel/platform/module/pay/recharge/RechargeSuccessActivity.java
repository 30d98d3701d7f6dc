/*
 * Shows a recharge success screen and lets the user leave it two ways. It extends TkAppActivity
 * rather than BaseActivity, so onCreate sets the layout and calls initViews itself. The
 * "pay_money" extra is inserted into the recharge_success string. One button opens
 * FundRecordActivity; the other starts RechargeActivity again. Both paths finish this screen.
 */
package com.vallevel.platform.module.pay.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.vallevel.live.R;
import com.vallevel.platform.module.main.my.fund.view.FundRecordActivity;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.ui.common.TkAppActivity;

public class RechargeSuccessActivity extends TkAppActivity {

	public static void lunch(Context context, String money) {
		Intent intent = new Intent(context, RechargeSuccessActivity.class);
		intent.putExtra("pay_money", money);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById in it depends on
		// that content view.
		setContentView(attachLayoutRes());
		initViews();
	}

	private void initViews() {
		StatusBarUtil.darkMode(this);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		StatusBarUtil.setPaddingSmart(this, toolbar);
		toolbar.setBackgroundResource(com.vallevel.platform.R.drawable.tk_pay_cashier_toolbar_bg_shape);
		initToolBar(toolbar, true, "");
		// Applies white as the toolbar's custom theme colour over the background set just above.
		setToolbarCustomTheme(toolbar, com.vallevel.platform.R.color.white);
		((TextView) findViewById(com.vallevel.platform.R.id.tv_rec_pay_money))
				.setText(getString(com.vallevel.platform.R.string.recharge_success,
						getIntent().getStringExtra("pay_money")));

		findViewById(com.vallevel.platform.R.id.tv_rec_my_account).
				setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Leaves the success screen for the fund record list.
						openAccount();
					}
				});

		findViewById(com.vallevel.platform.R.id.tv_rec_my_continue).
				setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openContinue();
					}
				});
	}

	/**
	 * finish removes this screen, so pressing back from the record list does not return here.
	 */
	private void openAccount() {
		startActivity(new Intent(this, FundRecordActivity.class));
		finish();
	}

	private void openContinue() {
		// Because this is an Activity, Java picks the lunch(Activity) overload. RechargeActivity
		// is therefore started for a result with request code 20020, and this screen then
		// finishes.
		RechargeActivity.lunch(this);
		finish();
	}


	private int attachLayoutRes() {
		return com.vallevel.platform.R.layout.activity_recharge_success;
	}
}
