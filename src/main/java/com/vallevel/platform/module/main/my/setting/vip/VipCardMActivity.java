/*
 * Shows the user's VIP card state. initViews reads the locally cached user from CommonUtil and
 * shows either the member panel, with balance and expiry date, or the non-member panel. getData
 * asks the presenter for fresh user info. loadUserInfo caches that result and runs initViews
 * again, so the screen draws from the cache first and then redraws from the server's data.
 */
package com.vallevel.platform.module.main.my.setting.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.setting.vip.contract.VipCardMContract;
import com.vallevel.platform.module.main.my.setting.vip.presenter.VipCardMPresenterImpl;
import com.vallevel.platform.utils.CommonUtil;
import com.dorletec.util.formatter.PriceFormatter;

public class VipCardMActivity extends BaseActivity<VipCardMContract.Presenter>
    implements VipCardMContract.VipUserView {
  @BindView(R.id.rl_vip)
  RelativeLayout vipLayout;
  @BindView(R.id.rl_novip)
  RelativeLayout noVipLayout;
  @BindView(R.id.tv_card_balance)
  TextView balanceTv;
  @BindView(R.id.tv_vip_card_date)
  TextView vipCardDateTv;

  public static void lunch(Context mContext) {
    mContext.startActivity(new Intent(mContext, VipCardMActivity.class));
  }

  @Override
  protected VipCardMContract.Presenter createPresenter() {
    return new VipCardMPresenterImpl(this);
  }

  @Override
  protected void initViews() {
    initToolBar(toolbar,true,"我的会员卡");
    UserBean userBean = CommonUtil.getInstance().getTokens();
    // Only an open VIP (flag 1) that has not expired (flag 0) gets the member panel; a null user
    // or any other flag value gets the non-member panel.
    if (userBean != null && userBean.getIs_open_vip() == 1 && userBean.getExpiration_flag() == 0) {
      vipLayout.setVisibility(View.VISIBLE);
      noVipLayout.setVisibility(View.GONE);

      // An empty balance is passed to the formatter as an empty string, and a missing expiry date
      // fills the format string with an empty string.
      balanceTv.setText(PriceFormatter.INSTANCE.forDecimal(StringUtils.isEmpty(userBean.getCard_balance())?"":userBean.getCard_balance()));
      vipCardDateTv.setText(getString(R.string.vip_card_date,!StringUtils.isEmpty(userBean.getExpiration_date())?userBean.getExpiration_date():""));

    } else {
      vipLayout.setVisibility(View.GONE);
      noVipLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void getData() {
    mPresenter.getUserInfo();
  }


  @Override
  public void loadUserInfo(UserBean userBean) {
    CommonUtil.getInstance().saveUserInfo(userBean);
    // Saving must come before initViews, because initViews reads the user back from the cache, not
    // from this argument.
    initViews();
  }

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_vip_card_manager;
  }
}
