/*
 * Binds withdrawal records to rows showing the record type, date and amount, and a state label.
 * The label is taken from the record's numeric state code. Each known code maps to one fixed
 * Chinese label. Any other code clears the label, so a recycled row never keeps the text of a
 * record it showed before.
 */
package com.vallevel.platform.adapter.main.fund;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.WithdrawBean;

import java.util.List;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawBean, BaseViewHolder> {

  public WithdrawAdapter(@Nullable List<WithdrawBean> data) {
    super(R.layout.item_withdraw_layout, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, WithdrawBean item) {
    // The money value is set as it comes from the bean, without any formatting, unlike the fund
    // record list.
    helper.setText(R.id.tv_item_record_type, item.getRecord_type())
        .setText(R.id.tv_item_record_date, item.getCreate_date())
        .setText(R.id.tv_item_record_money, item.getMoney());
    // Codes -1, 1, 2, 3, 4, 5 and 10 have labels; for example, state 2 shows "待打款".
    switch (item.getState()) {
      case -1:
        helper.setText(R.id.tv_item_record_state, "1 提现用户取消提现申请");
        break;
      case 10:
        helper.setText(R.id.tv_item_record_state, "审核驳回");
        break;
      case 1:
        helper.setText(R.id.tv_item_record_state, "待财务审核");
        break;
      case 2:
        helper.setText(R.id.tv_item_record_state, "待打款");
        break;
      case 3:
        helper.setText(R.id.tv_item_record_state, "已打款");
        break;
      case 4:
        helper.setText(R.id.tv_item_record_state, "打款到帐");
        break;
      case 5:
        helper.setText(R.id.tv_item_record_state, "打款失败");
        break;
      // Setting an empty string, rather than skipping the call, matters because view holders are
      // reused.
      default:
        helper.setText(R.id.tv_item_record_state, "");
        break;
    }
  }
}
