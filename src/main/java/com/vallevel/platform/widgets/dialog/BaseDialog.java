/*
 * Base for bottom-anchored dialogs. Subclasses supply a layout id and an initView hook; this class
 * inflates the layout, binds annotated views and then calls the hook. Each time the dialog starts,
 * the window is set to full width at the bottom with a half-strength dim and a transparent
 * background. Subclasses can call the height variant to choose their own height and get a
 * slide-from-bottom animation.
 */
package com.vallevel.platform.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.vallevel.platform.R;

/**
 * description：基础对话框
 */

public abstract class BaseDialog extends Dialog {

    /**
     * 返回布局文件的id
     *
     * @return 布局文件的id
     */
    protected abstract int attachLayoutRes();

    /**
     * 初始化布局文件
     */
    protected abstract void initView();


    public BaseDialog(Context context) {
        // Uses base_dialog_style unless a theme is passed to the other constructor.
        super(context, R.style.base_dialog_style);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initWindowConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before binding looks up views, and binding
        // must finish before initView reads the bound fields.
        setContentView(attachLayoutRes());
        ButterKnife.bind(this);
        initView();
    }

    private void initWindowConfig() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null && dialogWindow.getAttributes() != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.alpha = 1f;
            lp.dimAmount = 0.5f;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Dividing before multiplying truncates: a 1001 px tall screen gives 333 × 2 = 666 px,
            // where multiplying first would give 667.
            lp.height = ScreenUtils.getScreenHeight() / 3 * 2;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The transparent background lets the layout's own shape and corners show instead of
            // the theme's window background.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.setCanceledOnTouchOutside(true);
    }

    protected void initWindowConfig(int height) {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null && dialogWindow.getAttributes() != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Unlike the no-argument version, this one also sets the AnimBottom window animation
            // and takes the height from the caller, e.g. WRAP_CONTENT.
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            lp.gravity = Gravity.BOTTOM;
            lp.alpha = 1f;
            lp.dimAmount = 0.5f;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.setCanceledOnTouchOutside(true);
    }
}
