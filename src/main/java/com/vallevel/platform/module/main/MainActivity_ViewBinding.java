/*
 * Assigns MainActivity's bottom navigation bar and main frame from a source view, holding the
 * activity until unbind clears both fields and itself.
 */
package com.vallevel.platform.module.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.vallevel.platform.R;

/**
 * ButterKnife binding of MainActivity's two @BindView fields (the tree holds no generated one for it).
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the search covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another class; the quoted text
        // names the field in that error.
        target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_main, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigationBar = null;
        target.frameLayout = null;
    }
}
