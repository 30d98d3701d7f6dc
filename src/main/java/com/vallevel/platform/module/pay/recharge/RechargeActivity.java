/*
 * Hosts the account recharge screen. initViews sets up the status bar and toolbar, then places
 * RechargeFragment in the frame container. The activity creates no presenter and loads no data
 * itself. The three lunch overloads start it plainly, with a "defaultPostion" extra, or for a
 * result.
 */
package com.vallevel.platform.module.pay.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.utils.StatusBarUtil;
import com.syvador.platform.R;

public class RechargeActivity extends BaseActivity {
	/**
	 * The request code used only by the Activity overload of lunch.
	 */
	public static final int RequestCode = 20020;

	public static void lunch(Context context) {
		context.startActivity(new Intent(context, RechargeActivity.class));
	}

	public static void lunch(Context context, int defaultPosition) {
		Intent intent = new Intent(context, RechargeActivity.class);
		// The extra key is stored with this exact spelling, so any reader must use the same
		// string.
		intent.putExtra("defaultPostion", defaultPosition);
		context.startActivity(intent);
	}

	public static void lunch(Activity context) {
		Intent intent = new Intent(context, RechargeActivity.class);
		context.startActivityForResult(intent, RequestCode);
	}

	@Override
	protected IBasePresenter createPresenter() {
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected int attachLayoutRes() {
		return com.vallevel.platform.R.layout.activity_recharge;
	}

	@Override
	protected void initViews() {
		StatusBarUtil.setPaddingSmart(this, toolbar);
		StatusBarUtil.darkMode(this);
		initToolBar(toolbar, true, "账户充值");
		// replace swaps out any fragment already in the frame container instead of stacking a
		// second one.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame, RechargeFragment.newInstance()).commit();
	}

	@Override
	protected void getData() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
