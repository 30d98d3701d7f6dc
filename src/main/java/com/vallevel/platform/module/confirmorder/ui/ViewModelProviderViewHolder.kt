/*
 * Gives RecyclerView rows the ChooseLogisticsViewModel scoped to the hosting FragmentActivity, so
 * all rows share one instance with that activity.
 */
package com.vallevel.platform.module.confirmorder.ui

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dorletec.util.android.ContextHelper

abstract class ViewModelProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Declared before viewModel because initializers run in order, and viewModel's initializer
     * needs this helper.
     */
    private val contextHelper = ContextHelper(itemView.context)
    protected fun getActivityHost(): FragmentActivity {
        return contextHelper.findFragmentActivityContext() ?: throw IllegalStateException("Invalid activity host")
    }

    /**
     * Resolved during construction, so a view outside a FragmentActivity throws here.
     */
    val viewModel: ChooseLogisticsViewModel =
        ViewModelProvider(getActivityHost())[ChooseLogisticsViewModel::class.java]
}
