/*
 * Connects AccountCompanyFragment's six TextView fields to the views with matching ids under a
 * given root, and clears them again in unbind. The fragment's layout must already exist when the
 * constructor runs, and unbind works only once per binding.
 */
package com.vallevel.platform.module.main.my.account.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class AccountCompanyFragment_ViewBinding implements Unbinder {
  private AccountCompanyFragment target;

  /**
   * Each lookup throws if the id is missing under source or is not a TextView, and the quoted
   * field name appears in that error.
   */
  public AccountCompanyFragment_ViewBinding(AccountCompanyFragment target, View source) {
    this.target = target;

    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyNameTv'", TextView.class);
    target.companyCorTv = Utils.findRequiredViewAsType(source, R.id.tv_user_company_corporation, "field 'companyCorTv'", TextView.class);
    target.companyAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'companyAddressTv'", TextView.class);
    target.companyAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_user_company_address_deails, "field 'companyAddressDetailTv'", TextView.class);
    target.companyTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_user_company_type_name, "field 'companyTypeTv'", TextView.class);
    target.companyCommentTv = Utils.findRequiredViewAsType(source, R.id.tv_user_company_comment, "field 'companyCommentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountCompanyFragment target = this.target;
    // A second unbind fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on its old views, so they can be freed while
    // the fragment object lives on.
    target.companyNameTv = null;
    target.companyCorTv = null;
    target.companyAddressTv = null;
    target.companyAddressDetailTv = null;
    target.companyTypeTv = null;
    target.companyCommentTv = null;
  }
}
