/*
 * Concrete binding for activity_channel_h5 that finds its views by id once at construction and has
 * no variables or expressions to bind. The static id table tells mapBindings which array slot each
 * view fills, and the private constructor casts the slots into the superclass fields. The dirty
 * flag only records that a rebind was requested.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvador.platform.R;

public class ActivityChannelH5BindingImpl extends ActivityChannelH5Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers for views found by id; slot 0 is the root view, which becomes rlRootView, so
    // nine slots are filled in all, e.g. tab_layout lands in slot 7 and is passed as tabLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_bg_channel, 1);
    sViewsWithIds.put(R.id.topView, 2);
    sViewsWithIds.put(com.vallevel.live.R.id.toolbar, 3);
    sViewsWithIds.put(R.id.ivChannelTitle, 4);
    sViewsWithIds.put(com.vallevel.library.R.id.tv_title, 5);
    sViewsWithIds.put(com.vallevel.platform.R.id.tabFrame, 6);
    sViewsWithIds.put(R.id.tab_layout, 7);
    sViewsWithIds.put(R.id.viewpager, 8);
  }

  public ActivityChannelH5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityChannelH5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[6]
        , (com.flyco.tablayout.SlidingTabImgLayout) bindings[7]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (com.vallevel.widgets.ScrollViewPager) bindings[8]
        );
    // Clears the root's tag used during mapping, then setRootTag stores this binding on the root
    // so later lookups from that view return it.
    this.rlRootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means bindings are pending; requestRebind schedules executeBindings,
        // which here only resets the flag to 0.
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
    // Accepts any variable id without storing anything and reports it as set.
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
