/*
 * Declares the RefundDetailInfoBean variable and the static factories for the
 * item_refund_detail_info layout. No view handles are exposed, so callers reach the row only
 * through getRoot and the variable. Overloads without a component pass DataBindingUtil's default
 * component on to the deprecated overloads, which call inflateInternal or the base bind with this
 * layout id. setDetailInfo is left to the subclass, which stores the bean in mDetailInfo and
 * schedules a rebind.
 */
package com.vallevel.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;

public abstract class ItemRefundDetailInfoBinding extends ViewDataBinding {
    protected ItemRefundDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // Only the observable field count is passed up; every view is held privately by the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations accept null, in which case the texts are written as null and the count as 0.
     */
    public abstract void setDetailInfo(@Nullable com.vallevel.platform.bean.main.my.refund.RefundDetailInfoBean detailInfo);
    @Nullable
    public com.vallevel.platform.bean.main.my.refund.RefundDetailInfoBean getDetailInfo() {
        return mDetailInfo;
    }

    @Bindable
    @Nullable
    protected com.vallevel.platform.bean.main.my.refund.RefundDetailInfoBean mDetailInfo;

    @NonNull
    public static ItemRefundDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemRefundDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the view is added to root; when it is false, root only
        // supplies the layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemRefundDetailInfoBinding>inflateInternal(inflater, R.layout.item_refund_detail_info, root, attachToRoot, component);
    }
    @NonNull
    public static ItemRefundDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemRefundDetailInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and false, so the inflated view is not attached anywhere.
        return androidx.databinding.ViewDataBinding.<ItemRefundDetailInfoBinding>inflateInternal(inflater, R.layout.item_refund_detail_info, null, false, component);
    }
    @NonNull
    public static ItemRefundDetailInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRefundDetailInfoBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on view being the root of an item_refund_detail_info layout.
        return (ItemRefundDetailInfoBinding)bind(component, view, R.layout.item_refund_detail_info);
    }
}
