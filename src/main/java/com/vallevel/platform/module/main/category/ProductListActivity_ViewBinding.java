/*
 * Looks up the views of a ProductListActivity under a root view, stores them in the activity's
 * fields and routes clicks on the filter text view to target.openDrawers(). All binding happens in
 * the constructor. unbind() later clears each field and removes the click listener. It may run
 * only once, since a second call finds target already null and throws IllegalStateException.
 */
package com.vallevel.platform.module.main.category;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvador.platform.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can null the activity's fields; unbind() sets it to null, which is how a
   * repeated unbind is detected.
   */
  private ProductListActivity target;

  /**
   * Holds the filter view that received the click listener, so unbind() can detach the listener
   * without looking the view up again.
   */
  private View view7f0a0a9e;

  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // Binds against the window's decor view, so the activity's layout has to be in place first;
    // each required lookup fails with an exception when its id is not found under the root.
    this(target, target.getWindow().getDecorView());
  }

  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    View view;
    // Each call finds the view by id under source and casts it to the given class; the quoted text
    // names the field in the error raised when the view is missing or of another type.
    target.mNativeButton = Utils.findRequiredViewAsType(source, R.id.btn_back_light, "field 'mNativeButton'", ImageButton.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRGroup = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.radio_group_product, "field 'mRGroup'", RadioGroup.class);
    target.mCheckLayoutManager = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.checkbox_product_list, "field 'mCheckLayoutManager'", CheckBox.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchEdt'", EditText.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.drawer_product_list, "field 'drawerLayout'", DrawerLayout.class);
    // The filter view is looked up once and used twice, as the filterTv field and as the click
    // target, so the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'filterTv' and method 'openDrawers'");
    target.filterTv = Utils.castView(view, R.id.tv_filter, "field 'filterTv'", TextView.class);
    view7f0a0a9e = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap calls
    // openDrawers() once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openDrawers();
      }
    });
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab_top, "field 'mFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind() hit the check above and throw
    // instead of nulling fields twice.
    this.target = null;

    target.mNativeButton = null;
    target.mRv = null;
    target.mRGroup = null;
    target.mCheckLayoutManager = null;
    target.smartRefreshLayout = null;
    target.searchEdt = null;
    target.drawerLayout = null;
    target.filterTv = null;
    target.mFab = null;

    // The anonymous listener captures target, so removing it drops the view's reference to the
    // activity along with the field.
    view7f0a0a9e.setOnClickListener(null);
    view7f0a0a9e = null;
  }
}
