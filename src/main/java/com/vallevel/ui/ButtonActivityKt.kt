/*
 * Screen that inflates a layout with a single bottom button and shows a long toast with a fixed
 * text on every tap of that button.
 */
package com.vallevel.ui

import android.os.Bundle
import android.os.PersistableBundle
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class ButtonActivityKt : AppCompatActivity() {

    /**
     * Only forwards to super; the framework calls this overload instead of the one-argument form
     * only for activities set to persist across reboots.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.tkui_activity_button)

        // Must run after setContentView, or the lookup has no view tree to search.
        val buttonBottom = findViewById<Button>(R.id.buttonBottom)
        buttonBottom.setOnClickListener {
            showMessage("test001")
        }
    }


    /**
     * Builds the toast against this activity as its context.
     */
    fun showMessage(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show()
    }

}
