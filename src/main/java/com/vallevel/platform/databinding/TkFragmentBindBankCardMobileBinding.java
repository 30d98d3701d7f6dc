/*
 * Declares the typed binding for the SMS-code step of binding a bank card. It exposes a bind
 * button, a code input, a send-code text, a toolbar and two labels, plus a
 * BindBankCardMobileViewModel variable. Every static inflate and bind overload resolves the same
 * layout resource through ViewDataBinding. The generated subclass wires the model's verify code
 * and click handlers onto these views once setViewModel is called.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel;

public abstract class TkFragmentBindBankCardMobileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBind;

  @NonNull
  public final EditText etVerCode;

  @NonNull
  public final TextView sentSmsCode;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvVTitle;

  /**
   * May be null. In that case the subclass clears both click listeners, empties the code input and
   * no longer writes typed text back.
   */
  @Bindable
  protected BindBankCardMobileViewModel mViewModel;

  protected TkFragmentBindBankCardMobileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBind, EditText etVerCode, TextView sentSmsCode, View toolbar,
      TextView tvMsg, TextView tvVTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBind = btnBind;
    this.etVerCode = etVerCode;
    this.sentSmsCode = sentSmsCode;
    this.toolbar = toolbar;
    this.tvMsg = tvMsg;
    this.tvVTitle = tvVTitle;
  }

  /**
   * The subclass stores the model, marks it dirty, notifies property 15 and schedules a rebind.
   * Nothing reaches the views until that rebind runs.
   */
  public abstract void setViewModel(@Nullable BindBankCardMobileViewModel viewModel);

  @Nullable
  public BindBankCardMobileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TkFragmentBindBankCardMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TkFragmentBindBankCardMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout params without the view being added to
    // it.
    return ViewDataBinding.<TkFragmentBindBankCardMobileBinding>inflateInternal(inflater, R.layout.tk_fragment_bind_bank_card_mobile, root, attachToRoot, component);
  }

  @NonNull
  public static TkFragmentBindBankCardMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TkFragmentBindBankCardMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TkFragmentBindBankCardMobileBinding>inflateInternal(inflater, R.layout.tk_fragment_bind_bank_card_mobile, null, false, component);
  }

  public static TkFragmentBindBankCardMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TkFragmentBindBankCardMobileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view inflated from this same layout and casts the result to this type.
    return (TkFragmentBindBankCardMobileBinding)bind(component, view, R.layout.tk_fragment_bind_bank_card_mobile);
  }
}
