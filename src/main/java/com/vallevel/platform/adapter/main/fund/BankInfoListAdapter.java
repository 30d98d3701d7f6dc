/*
 * Binds a list of bank entries to rows of the list_item_bank_info layout, with each row showing
 * only the entry's bank name; everything else about the list is handled by BaseQuickAdapter.
 */
package com.vallevel.platform.adapter.main.fund;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.BankInfoBean;

import java.util.List;

public class BankInfoListAdapter extends BaseQuickAdapter<BankInfoBean, BaseViewHolder> {

  public BankInfoListAdapter(@Nullable List<BankInfoBean> data) {
    super(R.layout.list_item_bank_info, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, BankInfoBean item) {
    // The bank name is the only field bound, so every other view in the row keeps whatever the
    // layout defines.
    helper.setText(R.id.tv_bank_name, item.getBank_name());
  }
}
