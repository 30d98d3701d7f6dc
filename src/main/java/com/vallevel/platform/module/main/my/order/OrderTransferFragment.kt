/*
 * Shows an order's payment details in one RecyclerView made of ConcatAdapter sections. The order
 * number and pre-confirm flag come from the arguments built by buildArguments. onViewCreated sets
 * the layout manager and observes the ViewModel's detail LiveData. onResume queries again on every
 * resume, and each result that carries data rebuilds the whole section list and swaps in a new
 * ConcatAdapter.
 */
package com.vallevel.platform.module.main.my.order

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R
import com.vallevel.platform.module.main.my.order.adapter.GeneratedOrderCommentAdapter
import com.vallevel.platform.module.main.my.order.adapter.GeneratedOrderFooterAdapter
import com.vallevel.platform.module.main.my.order.adapter.GeneratedOrderHeaderAdapter
import com.vallevel.platform.module.main.my.order.adapter.GeneratedOrderItemAdapter
import com.vallevel.platform.module.main.my.order.adapter.OrderTransferHeaderAdapter
import com.vallevel.platform.module.main.my.order.adapter.RemainPayAmountAdapter
import com.vallevel.platform.module.main.my.order.model.OrderTransferViewModel
import com.vallevel.platform.module.main.my.order.model.PreOrderPayDetail
import com.vallevel.platform.module.main.my.order.model.TailOrder
import com.dorletec.repo.Resource
import java.math.BigDecimal

class OrderTransferFragment : Fragment(R.layout.fragment_order_transfer) {

    companion object {

        private const val KEY_ORDER_NUMBER = "com.vallevel.platform:orderNumber"
        private const val KEY_PRE_CONFIRM = "com.vallevel.platform:preConfirm"

        @JvmStatic
        fun newInstance(orderNumber: String, isPreConfirm: Boolean): Fragment {
            val fragment = OrderTransferFragment()
            fragment.arguments = buildArguments(orderNumber, isPreConfirm)
            return fragment
        }

        @JvmStatic
        fun buildArguments(orderNumber: String, isPreConfirm: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString(KEY_ORDER_NUMBER, orderNumber)
            bundle.putBoolean(KEY_PRE_CONFIRM, isPreConfirm)
            return bundle
        }
    }

    /**
     * This is assigned in onViewCreated, which runs before onResume, so the query in onResume sees
     * an initialised ViewModel.
     */
    private lateinit var viewModel: OrderTransferViewModel
    /**
     * These adapters are reused across rebuilds, and each update pushes new data into them. Only
     * the section header and footer adapters are created fresh on each update.
     */
    private val orderRemainPayInfoAdapter = RemainPayAmountAdapter()
    private val generatedOrderAdapter = GeneratedOrderItemAdapter()
    private val generatedCommentAdapter = GeneratedOrderCommentAdapter()

    private val headerAdapter = OrderTransferHeaderAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_content).let {
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        // Scoping to this fragment keeps the same ViewModel across configuration changes. The
        // observer uses viewLifecycleOwner, so it is removed when the view is destroyed.
        viewModel = ViewModelProvider(this).get(OrderTransferViewModel::class.java)
        viewModel.preOrderPayDetailLiveData.observe(viewLifecycleOwner, dataObserver)

    }

    override fun onResume() {
        super.onResume()
        // Re-querying on each resume refreshes the list whenever the user comes back to this
        // fragment.
        viewModel.queryOrderDetail(orderNumber)
    }

    /**
     * Property initialisers run at construction, so this observer exists before onViewCreated uses
     * it even though it is declared later. A resource with null data is ignored.
     */
    private val dataObserver = Observer<Resource<PreOrderPayDetail>> { resource ->
        resource.data?.let { updateAdapter(it) }
    }

    private fun updateAdapter(data: PreOrderPayDetail) {
        val baseOrders: List<TailOrder> = data.tailOrders ?: emptyList()
        headerAdapter.updateHeader(data)
        orderRemainPayInfoAdapter.summit(data, orderNumber, isPreConfirm())
        // The header section always comes first, followed by the remaining-payment block and then
        // the generated tail orders, each only when it applies.
        val concatAdapter = ConcatAdapter(headerAdapter)

        try {
            // A null amount counts as "0.0". compareTo ignores scale, so "0.00" equals zero and
            // hides the block, while "12.50" shows it. A malformed string throws and is caught
            // below.
            val remainAmount = BigDecimal(data.remainAmount ?: "0.0")
            if (remainAmount.compareTo(BigDecimal.ZERO) != 0) {
                concatAdapter.addAdapter(GeneratedOrderHeaderAdapter("支付剩余尾款"))
                concatAdapter.addAdapter(orderRemainPayInfoAdapter)
                concatAdapter.addAdapter(GeneratedOrderFooterAdapter())
            }
        } catch (e: NumberFormatException) {
            // a malformed amount just hides the remaining-payment section
        }

        // A null or empty tailOrders list leaves out the whole generated-orders block, including
        // its header and footer.
        if (baseOrders.isNotEmpty()) {
            generatedOrderAdapter.summit(baseOrders)
            concatAdapter.addAdapter(GeneratedOrderHeaderAdapter("已生成的尾款单"))
            concatAdapter.addAdapter(generatedOrderAdapter)
            concatAdapter.addAdapter(generatedCommentAdapter)
            concatAdapter.addAdapter(GeneratedOrderFooterAdapter())
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view_content).let {
            it.adapter = concatAdapter
        }
    }

    /**
     * Missing arguments fall back to an empty order number and false for pre-confirm.
     */
    private val orderNumber: String get() = arguments?.getString(KEY_ORDER_NUMBER) ?: ""
    private fun isPreConfirm(): Boolean = arguments?.getBoolean(KEY_PRE_CONFIRM) ?: false
}
