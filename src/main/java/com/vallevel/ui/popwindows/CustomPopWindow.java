/*
 * Wraps an Android PopupWindow that is set up through the nested PopupWindowBuilder. The builder
 * writes straight into the fields of one CustomPopWindow, and create() calls build(), which
 * inflates the layout when no view was given and creates the PopupWindow from the stored settings.
 * The show methods first dim the host activity's window, when dimming is enabled, and then show
 * the popup. The dimmed window is kept in mDimmedWindow. onDismiss, registered as the popup's
 * dismiss listener, sets that window's alpha back to 1 however the popup closes. The show methods
 * do nothing before create(), because mPopupWindow is still null then.
 */
package com.vallevel.ui.popwindows;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with PopupWindowBuilder: content view or layout, size, focus, outside
 * touch, animation, and an optional dimming of the activity behind it while it shows.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    /**
     * Used for inflating the layout. It is also unwrapped through any ContextWrapper layers to
     * find the activity whose window gets dimmed.
     */
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    /**
     * Read only when mContentView is still null at build time. setView(View) sets it to 0, so the
     * last setView call decides which source is used.
     */
    private int mLayoutResId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    /**
     * -1 means setAnimationStyle is never called, and the PopupWindow keeps its default animation.
     */
    private int mAnimationStyle = -1;
    private boolean mBackgroundDark;
    /**
     * The window alpha applied to the activity while the popup shows. onDismiss always restores
     * 1.0.
     */
    private float mBgDarkAlpha = 0.7f;
    /**
     * Non-null only between a dimBackground that found an activity and the next onDismiss.
     */
    private Window mDimmedWindow;

    public CustomPopWindow(Context context) {
        mContext = context;
    }

    /**
     * Inflates with a null parent, so the layout root's own width and height attributes are not
     * applied. The popup's size comes only from mWidth and mHeight.
     */
    private PopupWindow build() {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
        }
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // A background is needed for outside touches to reach the window and close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // Registering this instance is what lets onDismiss undo the dimming on every path: outside
        // touch, back key, or dissmiss().
        mPopupWindow.setOnDismissListener(this);
        return mPopupWindow;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Returns this for chaining. Before create() it neither dims nor shows.
     */
    public CustomPopWindow showAsDropDown(View anchor) {
        if (mPopupWindow != null) {
            // Dims before showing, so mDimmedWindow already holds the window that onDismiss will
            // restore.
            dimBackground();
            mPopupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            dimBackground();
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    /**
     * Dismisses only a popup that is showing, so calls before create() or repeated calls do
     * nothing. The dismiss listener then runs onDismiss.
     */
    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Undoes the dimming; subclasses that listen for the dismiss call through here.
     */
    @Override
    public void onDismiss() {
        if (mDimmedWindow != null) {
            WindowManager.LayoutParams params = mDimmedWindow.getAttributes();
            params.alpha = 1.0f;
            mDimmedWindow.setAttributes(params);
            // Cleared so a later onDismiss does not touch a window it did not dim.
            mDimmedWindow = null;
        }
    }

    private void dimBackground() {
        if (!mBackgroundDark) {
            return;
        }
        // mContext can be a wrapper around an activity, such as a themed context. When no activity
        // is found, for example with an application context, nothing is dimmed.
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        mDimmedWindow = activity.getWindow();
        WindowManager.LayoutParams params = mDimmedWindow.getAttributes();
        params.alpha = mBgDarkAlpha;
        mDimmedWindow.setAttributes(params);
    }

    /**
     * Walks down getBaseContext() links until it reaches an Activity. It returns null at the first
     * context that is not a ContextWrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Holds a single CustomPopWindow from construction on. Each setter writes that window's fields
     * directly and returns the builder.
     */
    public static class PopupWindowBuilder {
        private final CustomPopWindow mWindow;

        public PopupWindowBuilder(Context context) {
            mWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mWindow.mContentView = view;
            mWindow.mLayoutResId = 0;
            return this;
        }

        public PopupWindowBuilder setView(int layoutResId) {
            mWindow.mContentView = null;
            mWindow.mLayoutResId = layoutResId;
            return this;
        }

        /**
         * Both values go to the PopupWindow constructor, so they are pixel sizes or the
         * LayoutParams constants such as WRAP_CONTENT.
         */
        public PopupWindowBuilder size(int width, int height) {
            mWindow.mWidth = width;
            mWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mWindow.mOutsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mWindow.mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * Dims the activity behind the popup to setBgDarkAlpha while it shows.
         */
        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mWindow.mBackgroundDark = dark;
            return this;
        }

        /**
         * Has an effect only when enableBackgroundDark(true) is also set.
         */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mWindow.mBgDarkAlpha = alpha;
            return this;
        }

        /**
         * Always returns the same instance. Calling create() again builds a new PopupWindow into
         * that same object.
         */
        public CustomPopWindow create() {
            mWindow.build();
            return mWindow;
        }
    }
}
