/*
 * Lets the user look refunds up by number. It hosts a RefundListFragment created with "-1", so
 * nothing loads until the search button passes non-empty text to getSearch. The back button
 * finishes the activity, and there is no presenter.
 */
package com.vallevel.platform.module.main.my.refund;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.utils.StatusBarUtil;
import com.syvador.platform.R;

public class RefundSearchActivity extends BaseActivity {
  @BindView(R.id.edt_search_capture)
  EditText searchEdt;

  private RefundListFragment refundListFragment;

  public static void lunch(Context context) {
    context.startActivity(new Intent(context, RefundSearchActivity.class));
  }

  @OnClick(R.id.icv_back)
  void onBackMeth() {
    finish();
  }

  @OnClick(R.id.tv_search)
  void searchORder() {
    // Empty input only shows a prompt and leaves the fragment untouched. refundListFragment is
    // assigned in initViews, which must have run before any click.
    if (!StringUtils.isEmpty(searchEdt.getText().toString())) {
      refundListFragment.getSearch(searchEdt.getText().toString());
    } else {
      showMessage("请输入退款编号");
    }

  }

  @Override
  protected int attachLayoutRes() {
    return com.vallevel.platform.R.layout.activity_refund_search;
  }

  @Override
  protected IBasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void getData() {

  }

  @Override
  protected void initViews() {
    StatusBarUtil.setPaddingSmart(this, findViewById(com.vallevel.platform.R.id.top_view));
    StatusBarUtil.darkMode(this);
    // Kept in a field so that searchORder reaches the same fragment instance that was loaded into
    // the frame.
    refundListFragment = RefundListFragment.newInstance("-1");
    loadMultipleRootFragment(com.vallevel.platform.R.id.frame_layout, 0, refundListFragment);


  }
}
