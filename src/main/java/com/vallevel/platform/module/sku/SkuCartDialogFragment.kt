/*
 * Shows a centered dialog listing a product's cart entries, grouped by color and then by size. The
 * sale product id is passed in the fragment arguments, copied into SkuCartViewModel in onCreate,
 * and used when the view model loads data. onViewCreated wires the close and open-cart buttons,
 * observes the sku list and toast LiveData, then asks the view model to load. The outer adapter
 * makes one row per color, and each row holds a nested list built from that color's size_list.
 */
package com.vallevel.platform.module.sku

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.module.sku.bean.SkuCartData
import com.vallevel.platform.module.sku.bean.SkuCartSize
import com.vallevel.platform.module.sku.viewmodel.SkuCartViewModel
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.widgets.dialog.DialogWindowHelper
import com.dorletec.util.formatter.PriceFormatter

/**
 * 商品SKU 弹窗
 */
class SkuCartDialogFragment : DialogFragment() {

    companion object {

        /**
         * Bundle key under which newInstance stores the sale product id and onCreate reads it
         * back.
         */
        private const val SKU_PRODUCT_ITEM_NUMBER = "com.vallevel.platform.module.sku.sale_product_id"

        /**
         * Use this factory so the id travels in the arguments, which the framework restores when
         * it recreates the fragment.
         */
        fun newInstance(saleProductId: String): SkuCartDialogFragment {
            val bundle = Bundle().apply {
                putString(SKU_PRODUCT_ITEM_NUMBER, saleProductId)
            }
            return SkuCartDialogFragment().also {
                it.arguments = bundle
            }
        }
    }

    /**
     * Scoped to this fragment; the first access, in onCreate, creates it.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(SkuCartViewModel::class.java)
    }

    /**
     * Created together with the fragment and starts with an empty list until the first LiveData
     * emission.
     */
    private val mSkuCartAdapter = SkuCartAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, saleProductId keeps the view model's own value; if the key is
        // absent, it becomes an empty string.
        arguments?.run {
            val saleProductId = getString(SKU_PRODUCT_ITEM_NUMBER, "")
            viewModel.saleProductId = saleProductId
        }
    }

    /**
     * Sizing runs in onStart, once the dialog window exists. Width is the screen width minus 20dp;
     * for example, a 1080px screen at density 3 gives 1080 - 60 = 1020px.
     */
    override fun onStart() {
        super.onStart()
        DialogWindowHelper.initWindows(
            dialog?.window,
            Gravity.CENTER,
            ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20F),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.dialog_top_view)
            .findViewById<TextView>(R.id.tv_bottom_title).text = "查看详情"
        requireView().findViewById<View>(R.id.dialog_top_view).findViewById<View>(com.syvador.platform.R.id.btn_close)
            .setOnClickListener {
                dismiss()
            }

        requireView().findViewById<RecyclerView>(R.id.recycler_cart_sku).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_cart_sku).adapter = mSkuCartAdapter


        // Does nothing until skuJsonLiveData holds a value. link_url is deep-copied so that adding
        // sale_product_id does not change the object held in the LiveData.
        requireView().findViewById<TextView>(R.id.tv_open_cart).setOnClickListener {
            viewModel.skuJsonLiveData.value?.let {
                val copyJson = it.link_url.deepCopy().also { copy ->
                    copy.addProperty(
                        "sale_product_id",
                        viewModel.saleProductId
                    )
                }
                TkNavHelper.navToNativePage(requireContext(), copyJson.toString())
            }
        }

        // Each emission replaces the whole outer list.
        viewModel.skuListDataLiveData.observe(viewLifecycleOwner, Observer { skuData ->
            mSkuCartAdapter.setNewData(skuData)
            if (skuData?.isEmpty() == true) {
            }
        })


        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, Observer {
            FlexibleToast.showCustomToast(requireContext(), it)
        })

        // The load starts only after both observers are registered.
        viewModel.getSkuCartData()


    }

    /**
     * On every bind, a new nested adapter and layout manager are built from the color's size_list,
     * so recycled rows never show another color's sizes.
     */
    private class SkuCartAdapter :
        BaseQuickAdapter<SkuCartData, BaseViewHolder>(
            R.layout.tk_recycler_sku_cart_item,
            listOf()
        ) {
        override fun convert(helper: BaseViewHolder, item: SkuCartData) {
            helper.setText(R.id.tv_color_name, item.colorName)
            helper.getView<RecyclerView>(R.id.recycler_sku_item).layoutManager =
                LinearLayoutManager(mContext)
            helper.getView<RecyclerView>(R.id.recycler_sku_item).adapter =
                SkuCartItemDetailAdapter(
                    item.size_list
                )
        }
    }

    /**
     * Takes its list at construction; it is rebuilt rather than updated when the outer row
     * rebinds.
     */
    private class SkuCartItemDetailAdapter(dataList: List<SkuCartSize>) :
        BaseQuickAdapter<SkuCartSize, BaseViewHolder>(
            R.layout.tk_recycler_sku_cart_item_detail,
            dataList
        ) {
        override fun convert(helper: BaseViewHolder, item: SkuCartSize) {
            // The price goes through PriceFormatter.forDecimal and is then inserted into the
            // money_string resource template.
            helper.setText(R.id.tv_sku_cart_item_size, item.product_size)
                .setText(R.id.tv_sku_cart_item_count, item.cart_count.toString())
                .setText(
                    R.id.tv_sku_cart_item_price,
                    mContext.getString(
                        R.string.money_string,
                        PriceFormatter.forDecimal(
                            item.product_prize_sale
                        )
                    )
                )
                .setText(R.id.tv_sku_cart_item_des, item.description)


            val view = helper.getView<TextView>(R.id.tv_sku_cart_item_des)
            // If textColor cannot be parsed, any exception is caught and a fixed fallback color is
            // used instead.
            try {
                view.setTextColor(Color.parseColor(item.textColor))
            } catch (e: Exception) {
                view.setTextColor(Color.parseColor("#ff0000"))
            }

        }

    }

    /**
     * Only inflates the layout; all lookups and listeners are set up later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.tk_fragment_dialog_sku_cart, container, false)

    }
}
