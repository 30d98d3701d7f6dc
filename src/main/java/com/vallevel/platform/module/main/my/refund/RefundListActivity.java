/*
 * Hosts a single RefundListFragment, created with an empty return number, under a toolbar whose
 * search menu item opens RefundSearchActivity. The activity has no presenter and its getData does
 * nothing, so the fragment does all the fetching.
 */
package com.vallevel.platform.module.main.my.refund;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.utils.StatusBarUtil;

@Deprecated
public class RefundListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

  public static void lunch(Context context) {
    context.startActivity(new Intent(context, RefundListActivity.class));


  }

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_refund_list;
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
    StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
    StatusBarUtil.darkMode(this);
    initToolBar(toolbar, true, "仅退款商品");
    toolbar.setOnMenuItemClickListener(this);
    // An empty return number, unlike the "-1" that the search screen passes, lets the fragment
    // fetch as soon as its getData runs.
    loadMultipleRootFragment(com.syvador.platform.R.id.frame, 0, RefundListFragment.newInstance(""));
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_order_search, menu);
    return true;
  }


  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    RefundSearchActivity.lunch(this);
    // Returning false reports the click as not consumed, but the search screen has already been
    // started by then.
    return false;

  }
}
