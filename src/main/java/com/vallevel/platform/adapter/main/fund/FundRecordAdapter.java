/*
 * Renders fund movement records as rows showing the channel, the date and a formatted amount. The
 * amount is first formatted by PriceFormatter as a decimal. The record type string then decides
 * whether the amount gets a minus or plus sign and which colour it is drawn in. Records of any
 * other type show the formatted amount with no sign.
 */
package com.vallevel.platform.adapter.main.fund;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class FundRecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

  public FundRecordAdapter(@Nullable List<RecordBean> data) {
    super(R.layout.item_record_layout, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, RecordBean item) {
    helper.setText(R.id.tv_item_record_type, item.getRecord_channel())
        .setText(R.id.tv_item_record_date, item.getCreate_date());
    // The base formatting comes first so that the sign can be put in front of the finished string.
    String formatMoney = PriceFormatter.INSTANCE.forDecimal(item.getMoney());
    // "付款" records show as outgoing, for example a formatted amount of 12.50 becomes "-12.50" in
    // color333.
    if (item.getRecord_type().equals("付款")) {
      formatMoney = "-" + formatMoney;
      helper.setTextColor(R.id.tv_item_record_price, ContextCompat.getColor(mContext, R.color.color333));
    } else if (item.getRecord_type().equals("收款")) {
      formatMoney = "+" + formatMoney;
      helper.setTextColor(R.id.tv_item_record_price, ContextCompat.getColor(mContext, R.color.money_color));
    }
    // This runs after both branches, so the text always gets set, whether or not a sign was added.
    helper.setText(R.id.tv_item_record_price, formatMoney);
  }
}
