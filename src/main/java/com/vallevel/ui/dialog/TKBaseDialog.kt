/*
 * Base class for dialogs whose content is built in an abstract initView, called right after
 * AppCompatDialog's onCreate. The theme id defaults to 0, which leaves AppCompatDialog its default
 * dialog theme. @JvmOverloads gives Java callers a context-only constructor.
 */
package com.vallevel.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the TK dialogs: initView runs in onCreate, once the dialog has been set up, so a
 * subclass installs its content there.
 */
abstract class TKBaseDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    AppCompatDialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    abstract fun initView()
}
