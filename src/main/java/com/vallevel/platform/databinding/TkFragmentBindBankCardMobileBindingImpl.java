/*
 * Concrete binding that keeps the code input in two-way sync with the view model's verifyCode
 * field and routes two clickable views to the model's sendCode and onSubmit. Three bits in
 * mDirtyFlags drive executeBindings: 0x1 when the observed verifyCode field reports a change, 0x2
 * when setViewModel replaces the model, and 0x4 on a full invalidate. Typed text flows back
 * through an InverseBindingListener that writes into verifyCode. That field then notifies this
 * binding through registration slot 0, which schedules a rebind that pushes the text to the input.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.live.R;

public class TkFragmentBindBankCardMobileBindingImpl extends TkFragmentBindBankCardMobileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the three views with ids sit in fixed slots 4 to 6. Slots 0 to 3 come from binding
        // tags, which gives the array size of 7 used below.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(com.syvador.platform.R.id.tvMsg, 5);
        sViewsWithIds.put(com.vallevel.platform.R.id.tvVTitle, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Listener objects are created once and reused across rebinds; each rebind only swaps the
     * model they forward to.
     */
    private OnClickListenerImpl mViewModelSendCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnSubmitAndroidViewViewOnClickListener;
    /**
     * Runs when the text watcher installed in executeBindings sees the input change. It drops the
     * text without error when either the model or its verifyCode field is null.
     */
    private androidx.databinding.InverseBindingListener etVerCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCode.get()
            //         is viewModel.verifyCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVerCode);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel viewModel = mViewModel;
            // viewModel.verifyCode
            androidx.databinding.ObservableField<java.lang.String> viewModelVerifyCode = null;
            // viewModel.verifyCode != null
            boolean viewModelVerifyCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelVerifyCode = viewModel.getVerifyCode();

                viewModelVerifyCodeJavaLangObjectNull = (viewModelVerifyCode) != (null);
                if (viewModelVerifyCodeJavaLangObjectNull) {




                    // When the value differs, ObservableField notifies this binding through slot
                    // 0. That marks bit 0x1 and schedules a rebind that writes the same text back
                    // into the input.
                    viewModelVerifyCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public TkFragmentBindBankCardMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TkFragmentBindBankCardMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves registration slot 0 for viewModel.verifyCode.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags on the views that mapBindings found by tag.
        this.btnBind.setTag(null);
        this.etVerCode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sentSmsCode.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass reads the model, sets the listeners and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 15 is the only accepted one, and any other id returns false without effect.
        // A value of another type fails the cast.
        if (15 == variableId) {
            setViewModel((com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 alone makes executeBindings reread verifyCode, re-register slot 0 and rebuild
        // both click listeners, but it does not reinstall the text watcher.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the verifyCode field registered in executeBindings. Returning true
                // tells the base class a rebind is needed.
                return onChangeViewModelVerifyCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVerifyCode(androidx.databinding.ObservableField<java.lang.String> ViewModelVerifyCode, int fieldId) {
        // Only fieldId 0 counts as a change; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change arriving during this pass sets new
            // bits for another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVerifyCodeGet = null;
        com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelVerifyCode = null;
        OnClickListenerImpl viewModelSendCodeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnSubmitAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.verifyCode
                    viewModelVerifyCode = viewModel.getVerifyCode();
                }
                // Registers the current field in slot 0, or unregisters when it is null, so the
                // field of a replaced model no longer drives this binding.
                updateRegistration(0, viewModelVerifyCode);


                if (viewModelVerifyCode != null) {
                    // read viewModel.verifyCode.get()
                    viewModelVerifyCodeGet = viewModelVerifyCode.get();
                }
        }
        // Mask 0x6 rebuilds the listeners only when the model was replaced or everything was
        // invalidated. A plain text change (0x1) skips this block.
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model both locals stay null, so the views below are left with no click
            // listener.
            if (viewModel != null) {
                // read viewModel::sendCode
                viewModelSendCodeAndroidViewViewOnClickListener = (((mViewModelSendCodeAndroidViewViewOnClickListener == null) ? (mViewModelSendCodeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSendCodeAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel::onSubmit
                viewModelOnSubmitAndroidViewViewOnClickListener = (((mViewModelOnSubmitAndroidViewViewOnClickListener == null) ? (mViewModelOnSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnSubmitAndroidViewViewOnClickListener).setValue(viewModel));
            }
            this.btnBind.setOnClickListener(viewModelOnSubmitAndroidViewViewOnClickListener);
            this.sentSmsCode.setOnClickListener(viewModelSendCodeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVerCode, viewModelVerifyCodeGet);
        }
        // Only a full invalidate (0x4) reaches this, so the watcher is installed once per
        // invalidate rather than on every text change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVerCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etVerCodeandroidTextAttrChanged);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel value;
        /**
         * Returns null for a null model so the result can go straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to sendCode on the model given to the last setValue.
            value.sendCode(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to onSubmit.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel value;
        public OnClickListenerImpl1 setValue(com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onSubmit(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
