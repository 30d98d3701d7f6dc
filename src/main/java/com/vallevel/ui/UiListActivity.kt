/*
 * Screen that only inflates the UI list layout and adds no behavior of its own.
 */
package com.vallevel.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class UiListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tkui_activity_ui_list)
    }

}
