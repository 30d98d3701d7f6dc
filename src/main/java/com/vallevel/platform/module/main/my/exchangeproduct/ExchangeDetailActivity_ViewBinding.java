/*
 * Looks up each required view of the return detail layout under a root view and stores it in the
 * activity's fields. It then wires eight views to activity methods through debounced click
 * listeners and keeps those eight views in its own fields so their listeners can be removed later.
 * The lookups run at construction, so the layout must already be inflated under the given root.
 * After unbind, every field it set on the activity is null and this object no longer points to the
 * activity.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.vallevel.platform.widgets.MeasureViewPage;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

/**
 * Binds the return detail's views and clicks onto ExchangeDetailActivity, in the form of the other
 * ButterKnife bindings of this app (the activity has @BindView / @OnClick but no binding class was
 * kept); unbind() reverses every assignment made here.
 */
public class ExchangeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a second unbind finds it null and throws.
   */
  private ExchangeDetailActivity target;

  /**
   * Each view field below keeps one clickable view only so that unbind can reach it and remove its
   * listener.
   */
  private View viewTvCardAddMore;

  private View viewTvCustomerService;

  private View viewTvReturnCancel;

  private View viewTvRequestReturnApply;

  private View viewTvReturnCheckBalance;

  private View viewTvReturnCheckSeller;

  private View viewLlIntroduceProduct;

  private View viewTvConfirmEdit;

  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeDetailActivity_ViewBinding(final ExchangeDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view below before that view is saved in its own field.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // ButterKnife's findRequiredViewAsType throws IllegalStateException naming the field when the
    // id is missing. If the view has a different class, it names the expected type instead. A
    // layout that loses one of these ids therefore fails here at bind time rather than later as a
    // null in the activity.
    target.lineRv = Utils.findRequiredViewAsType(source, R.id.rv_line, "field 'lineRv'", RecyclerView.class);
    target.logisticsNumberLayout = Utils.findRequiredViewAsType(source, R.id.ll_logistics_layout, "field 'logisticsNumberLayout'", LinearLayout.class);
    target.logisticsNumbersLayout = Utils.findRequiredViewAsType(source, R.id.ll_return_logistics_numbers, "field 'logisticsNumbersLayout'", LinearLayout.class);
    target.logisticsCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_company, "field 'logisticsCompanyTv'", TextView.class);
    target.logsticsRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_return_logistics_remark, "field 'logsticsRemarkTv'", TextView.class);
    target.mobileAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_back_mobile, "field 'mobileAddressTv'", TextView.class);
    target.nameAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'nameAddressTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_item, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MeasureViewPage.class);
    // findRequiredView checks only that the view exists; any view class in the layout is accepted
    // for these fields.
    target.logsticsRemarkView = Utils.findRequiredView(source, R.id.llRemarkView, "field 'logsticsRemarkView'");
    target.llLogisticsReturnInfoView = Utils.findRequiredView(source, R.id.llLogisticsReturnInfoView, "field 'llLogisticsReturnInfoView'");
    target.llLogisticsView = Utils.findRequiredView(source, R.id.llLogisticsView, "field 'llLogisticsView'");
    target.llLogImageView = Utils.findRequiredView(source, R.id.llLogImageView, "field 'llLogImageView'");
    target.llReturnDetailAddressView = Utils.findRequiredView(source, R.id.llReturnDetailAddressView, "field 'llReturnDetailAddressView'");
    target.logsticImgRv = Utils.findRequiredViewAsType(source, R.id.rv_logistics_img, "field 'logsticImgRv'", RecyclerView.class);
    target.logisticsRemarkEdt = Utils.findRequiredViewAsType(source, R.id.edt_logistics_remark, "field 'logisticsRemarkEdt'", EditText.class);
    target.returnBackAddressLAyout = Utils.findRequiredViewAsType(source, R.id.ll_return_back_address, "field 'returnBackAddressLAyout'", LinearLayout.class);
    target.logisticsRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_logistics_root_layout, "field 'logisticsRootLayout'", LinearLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_return_name, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_return_phone, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_return_address, "field 'addressTv'", TextView.class);
    target.returnTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_return_type, "field 'returnTypeTv'", TextView.class);
    target.returnDetailSLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_return_detail, "field 'returnDetailSLayout'", LinearLayout.class);
    target.returnTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_total_money, "field 'returnTotalMoneyTv'", TextView.class);
    target.returnSellerMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_seller_freight_money, "field 'returnSellerMoneyTv'", TextView.class);
    target.returnProductMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_product_money, "field 'returnProductMoneyTv'", TextView.class);
    target.returnDebitMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_debit_money, "field 'returnDebitMoneyTv'", TextView.class);
    target.returnCompensateMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_return_compensate_money, "field 'returnCompensateMoneyTv'", TextView.class);
    target.llAfterInfoView = Utils.findRequiredView(source, R.id.llAfterInfoView, "field 'llAfterInfoView'");
    target.mConsLayoutLogCompany = Utils.findRequiredView(source, R.id.consLayoutLogCompany, "field 'mConsLayoutLogCompany'");
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.ll_state_message_layout, "field 'messageLayout'", LinearLayout.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_state_message, "field 'messageTv'", TextView.class);
    target.alertTv = Utils.findRequiredViewAsType(source, R.id.tv_state_alert, "field 'alertTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state_type, "field 'stateTv'", TextView.class);
    target.logisticsRv = Utils.findRequiredViewAsType(source, R.id.log_rv, "field 'logisticsRv'", RecyclerView.class);
    target.logisticsAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_address, "field 'logisticsAddressTv'", TextView.class);
    target.cannotRoot = Utils.findRequiredViewAsType(source, R.id.ll_cannot_root, "field 'cannotRoot'", LinearLayout.class);
    target.cannotTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_cannot_title, "field 'cannotTitleTv'", TextView.class);
    target.cannotParentRoot = Utils.findRequiredViewAsType(source, R.id.llCannotParentView, "field 'cannotParentRoot'", LinearLayout.class);
    target.createDateTv = Utils.findRequiredViewAsType(source, R.id.tv_return_create_date, "field 'createDateTv'", TextView.class);
    // Each click block saves the view in its field before setting the listener. Without that save,
    // unbind would dereference a null field when clearing the listener.
    view = Utils.findRequiredView(source, R.id.tv_card_add_more, "method 'createNewLogistics'");
    viewTvCardAddMore = view;
    // DebouncingOnClickListener ignores a click that comes right after one already handled, until
    // it re-enables itself by a post to the main thread, so a quick double tap runs the action
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewLogistics();
      }
    });
    // Opens the activity's customer service action; the handler takes no arguments, so the clicked
    // view is dropped.
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "method 'openCustomService'");
    viewTvCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCustomService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_cancel, "method 'cancelApply'");
    viewTvReturnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_request_return_apply, "method 'applyReturnLogistics'");
    viewTvRequestReturnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyReturnLogistics();
      }
    });
    // The balance check and the seller check below both call returnCheckInfo. Each passes the
    // clicked view p0, which is the only thing the shared handler gets to tell the two apart.
    view = Utils.findRequiredView(source, R.id.tv_return_check_balance, "method 'returnCheckInfo'");
    viewTvReturnCheckBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnCheckInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_check_seller, "method 'returnCheckInfo'");
    viewTvReturnCheckSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnCheckInfo(p0);
      }
    });
    // Tapping the product introduction row calls openProductDialog.
    view = Utils.findRequiredView(source, R.id.ll_introduce_product, "method 'openProductDialog'");
    viewLlIntroduceProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProductDialog();
      }
    });
    // The confirm-edit view calls editOrder; like most handlers here it gets no view.
    view = Utils.findRequiredView(source, R.id.tv_confirm_edit, "method 'editOrder'");
    viewTvConfirmEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editOrder();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the clearing below, so this binding no longer keeps the activity reachable.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity keeps no views
    // after unbinding. A field added to the constructor needs a matching line here.
    target.recyclerView = null;
    target.lineRv = null;
    target.logisticsNumberLayout = null;
    target.logisticsNumbersLayout = null;
    target.logisticsCompanyTv = null;
    target.logsticsRemarkTv = null;
    target.mobileAddressTv = null;
    target.nameAddressTv = null;
    target.tabLayout = null;
    target.vp = null;
    target.logsticsRemarkView = null;
    target.llLogisticsReturnInfoView = null;
    target.llLogisticsView = null;
    target.llLogImageView = null;
    target.llReturnDetailAddressView = null;
    target.logsticImgRv = null;
    target.logisticsRemarkEdt = null;
    target.returnBackAddressLAyout = null;
    target.logisticsRootLayout = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.returnTypeTv = null;
    target.returnDetailSLayout = null;
    target.returnTotalMoneyTv = null;
    target.returnSellerMoneyTv = null;
    target.returnProductMoneyTv = null;
    target.returnDebitMoneyTv = null;
    target.returnCompensateMoneyTv = null;
    target.llAfterInfoView = null;
    target.mConsLayoutLogCompany = null;
    target.messageLayout = null;
    target.messageTv = null;
    target.alertTv = null;
    target.stateTv = null;
    target.logisticsRv = null;
    target.logisticsAddressTv = null;
    target.cannotRoot = null;
    target.cannotTitleTv = null;
    target.cannotParentRoot = null;
    target.createDateTv = null;

    // Listeners are removed through the saved views because the activity's fields never held these
    // eight views. Each saved reference is then dropped too.
    viewTvCardAddMore.setOnClickListener(null);
    viewTvCardAddMore = null;
    viewTvCustomerService.setOnClickListener(null);
    viewTvCustomerService = null;
    viewTvReturnCancel.setOnClickListener(null);
    viewTvReturnCancel = null;
    viewTvRequestReturnApply.setOnClickListener(null);
    viewTvRequestReturnApply = null;
    viewTvReturnCheckBalance.setOnClickListener(null);
    viewTvReturnCheckBalance = null;
    viewTvReturnCheckSeller.setOnClickListener(null);
    viewTvReturnCheckSeller = null;
    viewLlIntroduceProduct.setOnClickListener(null);
    viewLlIntroduceProduct = null;
    viewTvConfirmEdit.setOnClickListener(null);
    viewTvConfirmEdit = null;
  }
}
