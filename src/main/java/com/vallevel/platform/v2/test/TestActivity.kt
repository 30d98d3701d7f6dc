/*
 * Developer screen that lists fragment classes and opens each one on its own screen through
 * CommonNavActivity when tapped. A floating button fires a sample product-detail request. Both
 * views are built in code: the RecyclerView fills the window and the button sits over it at the
 * bottom end. Request subscriptions are collected in a shared CompositeDisposable, and only a
 * success leaves a trace, in the log.
 */
package com.vallevel.platform.v2.test

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.vallevel.platform.v2.api.ADApi
import com.vallevel.platform.v2.api.GoodsApi
import com.vallevel.platform.v2.ui.common.CommonNavActivity
import com.vallevel.platform.v2.ui.order.OnlyRefundDetailFragment
import com.vallevel.platform.v2.ui.orderanalysis.OrderAnalysisMainFragment
import io.reactivex.disposables.CompositeDisposable
import kotlin.random.Random

class TestActivity : AppCompatActivity() {


    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recyclerView = RecyclerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(recyclerView)
        recyclerView.adapter = ContentAdapter(contentClassList)
        recyclerView.layoutManager = LinearLayoutManager(this)

        val floatingActionButton = FloatingActionButton(this).apply {
            this.setOnClickListener {
                testGetProductImageList()
            }
        }
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.END or Gravity.BOTTOM
        // Both margins are raw pixel values of 32, not dp.
        lp.marginEnd = 32
        lp.bottomMargin = 32
        // addContentView layers the button above the RecyclerView in the window's content frame,
        // which is why FrameLayout params and gravity take effect.
        addContentView(floatingActionButton, lp)
    }

    private fun testGetProductImageList(){
        // Success writes the result's toString to the log under TAG; errors are received and
        // ignored.
        disposables.add(GoodsApi().getProductDetailDescribe("2698587").subscribe({
            // success
            Log.d(TAG,it.toString())
        }, {
            // failed
        }))
    }

    private fun testAdApi() {
        disposables.add(ADApi().getMainAdInfo("123").subscribe({
                // success
            }, {
                // failed
            }))
    }

    /**
     * One row per fragment class, in the order of contentClassList.
     */
    private class ContentAdapter(private val dataList: List<Class<out Fragment>>) : RecyclerView.Adapter<VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bindData(dataList[position])
        }

    }

    private class VH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {

        /**
         * The simple_list_item_1 root is a TextView, which the cast below relies on. Each bind
         * shows the class's simple name and sets a new click listener that replaces the old one.
         */
        fun bindData(contentClass: Class<out Fragment>) {
            // nextInt(0xFF) yields 0 to 254, so every channel, alpha included, is random and a row
            // can come out nearly transparent.
            itemView.setBackgroundColor(
                Color.argb(
                    random.nextInt(0xFF),
                    random.nextInt(0xFF),
                    random.nextInt(0xFF),
                    random.nextInt(0xFF)
                )
            )
            (itemView as TextView).text = contentClass.simpleName
            itemView.setOnClickListener {
                navToContent(contentClass)
            }
        }

        private fun navToContent(clazz: Class<out Fragment>) {
            itemView.context.startActivity(CommonNavActivity.intentFor(itemView.context, clazz))
        }

        companion object {
            /**
             * One generator shared by all rows and seeded with the current time, so row colors
             * differ from run to run.
             */
            private val random = Random(System.currentTimeMillis())
        }
    }

    companion object {
        internal val TAG = TestActivity::class.java.simpleName
        /**
         * Add a fragment class here to list it; the list order is the row order.
         */
        private val contentClassList = listOf<Class<out Fragment>>(
            OrderAnalysisMainFragment::class.java,
            OnlyRefundDetailFragment::class.java,
        )
    }
}
