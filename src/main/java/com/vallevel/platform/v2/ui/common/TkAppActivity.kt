/*
 * A subclass calls one of the initToolBar overloads after setting its layout, and the toolbar
 * becomes the support action bar. The title view found there is kept for getTitleTv. The
 * four-argument overload runs the plain setup first and tints afterwards, so the navigation icon
 * that setDisplayHomeAsUpEnabled adds already exists when it is recoloured.
 */
package com.vallevel.platform.v2.ui.common

import android.graphics.PorterDuff
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.v2.ui.AppActivity

/**
 * Base of the v2 activities that have a toolbar: initToolBar makes it the action bar with a title
 * and an optional back arrow, setToolbarCustomTheme recolours arrow and title. It is the cancel
 * listener of the progress dialogs it shows through ProgressUtil; cancelling does nothing unless a
 * subclass overrides onCancelProgress.
 */
abstract class TkAppActivity : AppActivity(), ProgressCancelListener {

    /**
     * Kept so that subclasses can change the title text later without searching the toolbar again.
     */
    private var mTitleTv: TextView? = null

    /** The toolbar's tv_title view found by initToolBar; null before it or when there is none. */
    protected fun getTitleTv(): TextView? = mTitleTv

    /**
     * The title goes into the toolbar's tv_title view when it has one (the action bar title is then
     * blanked so it does not show twice), else into the action bar title. The back arrow behaves
     * like the back key.
     */
    protected open fun initToolBar(toolbar: Toolbar?, showIcon: Boolean, title: String?) {
        if (toolbar == null) {
            // A missing toolbar fails at once rather than leaving the activity without an action
            // bar.
            throw NullPointerException("please init toolbar")
        }
        setSupportActionBar(toolbar)
        val titleView = toolbar.findViewById<TextView?>(com.vallevel.library.R.id.tv_title)
        mTitleTv = titleView
        if (titleView != null) {
            titleView.text = title
            setTitle("")
        } else {
            // A null title becomes an empty action bar title.
            setTitle(title ?: "")
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(showIcon)
        if (showIcon) {
            // The navigation listener is only installed when the arrow is shown; with showIcon
            // false, taps on the navigation area do nothing here.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * initToolBar, then the back arrow and title tinted with the colour resource colorRes.
     */
    protected open fun initToolBar(toolbar: Toolbar?, showIcon: Boolean, title: String?, colorRes: Int) {
        initToolBar(toolbar, showIcon, title)
        // The !! holds because initToolBar has already thrown for a null toolbar.
        setToolbarCustomTheme(toolbar!!, colorRes)
    }

    /**
     * Tints the back arrow and the title with the colour resource colorRes.
     */
    protected open fun setToolbarCustomTheme(toolbar: Toolbar, colorRes: Int) {
        val color = ContextCompat.getColor(this, colorRes)
        toolbar.navigationIcon?.let { icon ->
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            toolbar.navigationIcon = icon
        }
        val titleView = toolbar.findViewById<TextView?>(com.vallevel.library.R.id.tv_title)
        // The same title-view lookup as initToolBar decides which of the two titles gets the
        // colour.
        if (titleView != null) {
            titleView.setTextColor(color)
        } else {
            toolbar.setTitleTextColor(color)
        }
    }

    /**
     * Does nothing by default; a subclass whose progress dialog stands for cancellable work
     * overrides it.
     */
    override fun onCancelProgress() {
    }
}
