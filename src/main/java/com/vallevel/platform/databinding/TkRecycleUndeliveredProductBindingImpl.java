/*
 * Fills one undelivered-product row from its product and forwards taps to the row's listener.
 * Setting the product marks bit 0x1 and setting the listener marks 0x2, while invalidateAll,
 * called once from the constructor, sets 0x4 for a full redraw. executeBindings then updates the
 * image and three texts on 0x1 or 0x4, and attaches the click handlers only on 0x4. Taps on the
 * row container and on the open image both arrive in _internalCallbackOnClick, which reads the
 * current product and listener at that moment, so replacing either one needs no rebind to affect
 * clicks.
 */
package com.vallevel.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TkRecycleUndeliveredProductBindingImpl extends TkRecycleUndeliveredProductBinding implements com.vallevel.platform.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id; all seven come from binding tags in mapBindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public TkRecycleUndeliveredProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TkRecycleUndeliveredProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes imgOpenClick and slot 2 becomes ivProductThumb; these indexes must follow
        // the layout's tags.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        this.imgOpenClick.setTag(null);
        this.ivProductThumb.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.vallevel.platform.generated.callback.OnClickListener(this, 1);
        // The two handlers differ only in source id, 1 for the row container and 2 for the open
        // image, which _internalCallbackOnClick switches on.
        mCallback2 = new com.vallevel.platform.generated.callback.OnClickListener(this, 2);
        // Runs after the callbacks exist, since the full redraw it schedules is what attaches them
        // to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit 0x4 is the only one that attaches listeners, so a setter's bit alone in
                // its place would leave the row without click handlers.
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
        // Ids 9 and 6 are this layout's variables; any other id returns false, and a value of the
        // wrong type makes the cast throw.
        switch (variableId) {
            // productInfo
            case 9 :
                setProductInfo((com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredProduct) variable);
                break;
            // itemClick
            case 6 :
                setItemClick((com.vallevel.platform.v2.ui.statisticsundelivered.UndeliveredFragment.UndeliveredProductAdapter.OnImageClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setProductInfo(@Nullable com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredProduct ProductInfo) {
        this.mProductInfo = ProductInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setItemClick(@Nullable com.vallevel.platform.v2.ui.statisticsundelivered.UndeliveredFragment.UndeliveredProductAdapter.OnImageClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The listener change still requests a rebind, but no view update depends on 0x2, since
        // clicks read mItemClick directly.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredProduct productInfo = mProductInfo;
        com.vallevel.platform.v2.ui.statisticsundelivered.UndeliveredFragment.UndeliveredProductAdapter.OnImageClickListener itemClick = mItemClick;
        java.lang.String productInfoProduct_img_url = null;
        java.lang.String productInfoTotal_count = null;
        java.lang.String productInfoProduct_name = null;
        java.lang.String productInfoItemNumber = null;

        // The mask 0x5 means the product changed or a full redraw is due; a listener-only change
        // (0x2) skips reading the product.
        if ((dirtyFlags & 0x5L) != 0) {



                if (productInfo != null) {
                    // read productInfo.product_img_url
                    productInfoProduct_img_url = productInfo.getProduct_img_url();
                    // read productInfo.total_count
                    productInfoTotal_count = productInfo.getTotal_count();
                    // read productInfo.product_name
                    productInfoProduct_name = productInfo.getProduct_name();
                    // read productInfo.itemNumber
                    productInfoItemNumber = productInfo.getItemNumber();
                }
        }
        // The callbacks never change, so they are attached once on the full redraw; later product
        // or listener updates do not touch them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imgOpenClick.setOnClickListener(mCallback2);
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null product the URL and all three texts are passed on as null.
            com.vallevel.platform.v2.utils.ImageBindingAdapter.setImageUrl(this.ivProductThumb, productInfoProduct_img_url, 60);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, productInfoItemNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, productInfoProduct_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, productInfoTotal_count);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // productInfo
        com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredProduct productInfo = mProductInfo;
        // itemClick
        com.vallevel.platform.v2.ui.statisticsundelivered.UndeliveredFragment.UndeliveredProductAdapter.OnImageClickListener itemClick = mItemClick;
        // itemClick != null
        boolean itemClickJavaLangObjectNull_2 = false;

        // Both sources call the same listener method with the tapped view and the current product,
        // which is null if none was set; with no listener the tap does nothing.
        switch(sourceId) {
            case 1: {
                // itemClick != null
                itemClickJavaLangObjectNull_2 = (itemClick) != (null);
                if (itemClickJavaLangObjectNull_2) {

                    itemClick.onClicked(callbackArg_0, productInfo);
                }
                break;
            }
            case 2: {
                // itemClick != null
                itemClickJavaLangObjectNull_2 = (itemClick) != (null);
                if (itemClickJavaLangObjectNull_2) {

                    itemClick.onClicked(callbackArg_0, productInfo);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
