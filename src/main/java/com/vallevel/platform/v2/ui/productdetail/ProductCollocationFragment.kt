/*
 * Shows the collocation list for one product, loaded through an activity-scoped
 * ProductCollocationViewModel. onViewCreated copies the fragment arguments into the view model,
 * builds the adapter and the row decoration, registers observers and then asks the view model to
 * load. Because of that order, the request uses the argument values. Each LiveData emission
 * refills dataList, which both the adapter and the decoration read. Child clicks either open a SKU
 * dialog for a product whose productState is 0 or open the product detail page.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.adapter.productdetail.ProductCollocationAdapter
import com.vallevel.platform.module.sku.SkuDialogFragment
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.repo.entity.Product
import com.vallevel.platform.v2.ui.common.TkAppFragment

class ProductCollocationFragment : TkAppFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * request fields. It is created on first access.
     */
    val viewModel by lazy {
        ViewModelProvider(
            requireActivity()
        ).get(ProductCollocationViewModel::class.java)
    }
    private lateinit var mProductCollocationAdapter: ProductCollocationAdapter
    /**
     * The adapter and the item decoration receive this same list instance, so both see the same
     * positions.
     */
    private val dataList = mutableListOf<MultiItemEntity>()

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_product_collocation
    }

    override fun onCreateView(mainView: View) {
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, with the white color resource passed for the toolbar.
        setToolbarCustomTheme(requireView().findViewById(R.id.toolbar), R.color.white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setPaddingSmart(requireContext(), requireView().findViewById(R.id.toolbar))
        // Without arguments, the view model keeps its defaults. With arguments but a missing key,
        // getString yields "" and getLong yields 0.
        arguments?.run {
            viewModel.sale_product_id = this.getString(SALE_PRODUCT_ID, "")
            viewModel.collocationId = this.getLong(PRODUCT_COLLOCATION_ID)
        }
        mProductCollocationAdapter = ProductCollocationAdapter(emptyList()).apply {
            setOnItemChildClickListener { adapter, view, position ->
                if (AntiShakeUtils.isInvalidClick(view)) return@setOnItemChildClickListener
                when (view.id) {
                    R.id.ivProductSku -> {
                        // Only Product rows can open the SKU dialog; other entity types are
                        // ignored here.
                        if (adapter.getItem(position) !is Product) {
                            return@setOnItemChildClickListener
                        }
                        val productBean = adapter.getItem(position) as Product
                        // Only productState 0 leads to the dialog, and the CommonUtil user check
                        // must also pass; otherwise the click is dropped.
                        if (productBean.productState == 0) {
                            if (!CommonUtil.getInstance().checkUserState(requireContext()))
                                return@setOnItemChildClickListener
                            val skuDialogFragment =
                                    SkuDialogFragment.newInstance(productBean.sale_product_id)
                            skuDialogFragment.show(
                                childFragmentManager,
                                "sku_dialog_product_collocation"
                            )
                        } else {
                            // Any non-zero productState shows a toast instead of the dialog.
                            FlexibleToast.showCustomToast(requireContext(), "商品已售罄")
                        }

                    }

                    // The thumbnail id comes from the com.vallevel.ui R class. Both views open the
                    // detail page using sale_product_id.
                    com.vallevel.ui.R.id.ivProductThumb, R.id.productInfoParent -> {
                        val productBean = adapter.getItem(position) as Product
                        IntentUtil.lunchProductDetail(requireContext(), productBean.sale_product_id)
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager =
                LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter =
                mProductCollocationAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler)
                .addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Rows whose itemType is 0 get a 10dp top gap. The size check skips the
                        // footer, whose layout position lies past the end of dataList.
                        val padding = ConvertUtils.dp2px(10f)
                        val position = parent.getChildLayoutPosition(view)
                        if (position < dataList.size) {
                            if (dataList[position].itemType == 0) {
                                outRect.top = padding
                            }
                        }
                    }
                })
        initLiveDate()
        // Runs after the arguments have been copied into the view model, because the request reads
        // those fields.
        viewModel.getCollocationPurchaseList()

    }

    private fun initLiveDate() {

        viewModel.listLiveData.observe(viewLifecycleOwner, object : Observer<List<MultiItemEntity>> {
            override fun onChanged(t: List<MultiItemEntity>?) {

                // The shared list is cleared and refilled rather than replaced, so the reference
                // held by the decoration stays current.
                dataList.clear()
                dataList.addAll(t!!)
                mProductCollocationAdapter.setNewData(dataList)
                // Removing footers first keeps exactly one footer after repeated emissions.
                mProductCollocationAdapter.removeAllFooterView()
                mProductCollocationAdapter.addFooterView(
                        LayoutInflater.from(requireContext()).inflate(R.layout.tk_recycler_item_footer_view, null, false)
                )
                LogUtils.d(dataList)
            }
        })

        // Loading-state changes go to the base fragment's mFragmentLoadingState observer, tied to
        // the view lifecycle.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
                mFragmentLoadingState
        )


    }

    companion object {

        private const val PRODUCT_COLLOCATION_ID = "com.vallevel.platform.product_collocation_id"
        private const val SALE_PRODUCT_ID = "com.vallevel.platform.product_item_number"


        /**
         * Builds the arguments that onViewCreated reads back with the same two keys.
         */
        fun getCollocationArgs(sale_product_id: String, collocation_id: Long): Bundle {
            return Bundle().apply {
                putString(SALE_PRODUCT_ID, sale_product_id)
                putLong(PRODUCT_COLLOCATION_ID, collocation_id)
            }
        }
    }

}
