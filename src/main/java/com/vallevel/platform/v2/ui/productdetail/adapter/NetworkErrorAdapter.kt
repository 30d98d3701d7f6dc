/*
 * The retry callback is given to the adapter and passed into each ViewHolder, whose init binds it
 * to the retry button. A caller can therefore build a ViewHolder directly with a callback of its
 * own.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R

/**
 * A single "network error, tap to retry" page. The product page uses its [ViewHolder] on its own,
 * laid over the content, with the retry action reloading the product.
 */
class NetworkErrorAdapter(private val onRetry: () -> Unit) : RecyclerView.Adapter<NetworkErrorAdapter.ViewHolder>() {

    class ViewHolder(parent: ViewGroup, onRetry: () -> Unit) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.product_detail_network_error, parent, false)
    ) {
        init {
            // Bound once at creation, since no binding step follows.
            itemView.findViewById<Button>(R.id.btn_retry).setOnClickListener { onRetry() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent, onRetry)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    /**
     * Always one row: used as an adapter it shows only the error page.
     */
    override fun getItemCount(): Int = 1
}
