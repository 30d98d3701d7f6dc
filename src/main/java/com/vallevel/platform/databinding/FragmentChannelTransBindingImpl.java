/*
 * Concrete binding for fragment_channel_trans that finds its seven views by id once at
 * construction and binds no variables or expressions. mapBindings fills a seven-slot array guided
 * by the static id table, and the private constructor casts each slot into its superclass field.
 * The dirty flag only tracks whether a rebind was requested.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;

public class FragmentChannelTransBindingImpl extends FragmentChannelTransBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root view, which becomes rlBackgroundColor; the ids listed here fill slots 1
    // to 6, e.g. wv goes to slot 5 and is passed as the WebView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivImageBg, 1);
    sViewsWithIds.put(com.syvador.platform.R.id.smartRefresh, 2);
    sViewsWithIds.put(com.syvador.platform.R.id.header, 3);
    sViewsWithIds.put(com.vallevel.live.R.id.multipleStatusView, 4);
    sViewsWithIds.put(com.syvador.platform.R.id.wv, 5);
    sViewsWithIds.put(R.id.wb_progressbar, 6);
  }

  public FragmentChannelTransBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentChannelTransBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.vallevel.ui.refreshheader.TKRefreshHeader) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (com.classic.common.MultipleStatusView) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
        , (android.widget.ProgressBar) bindings[6]
        , (com.tencent.smtt.sdk.WebView) bindings[5]
        );
    // Clears the root's tag used during mapping, then setRootTag stores this binding on the root
    // so later lookups from that view return it.
    this.rlBackgroundColor.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means bindings are pending; requestRebind schedules executeBindings,
        // which only resets the flag.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
