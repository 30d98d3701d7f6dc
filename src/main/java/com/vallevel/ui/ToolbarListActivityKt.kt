/*
 * Screen whose only work is inflating the toolbar list layout, with no state or listeners.
 */
package com.vallevel.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class ToolbarListActivityKt : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tkui_activity_tk_toolbar_list)
    }
}
