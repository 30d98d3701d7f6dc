/*
 * The dialog has no state or arguments. onCreateView inflates the layout and wires its single OK
 * button to dismiss, so when and how often it appears is decided entirely by its caller.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.vallevel.platform.R

/**
 * Told once when the user first taps a hot colour (is_top) on the product page: this colour is
 * the best seller.
 */
class SaleChampionDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.product_detail_sale_champion_dialog, container, false)
        view.findViewById<View>(R.id.btn_sale_champion_ok).setOnClickListener { dismiss() }
        return view
    }
}
