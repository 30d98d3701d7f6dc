/*
 * Shows a live session's sale products in a bottom sheet that is 80% of the screen tall and opens
 * fully expanded, with search, a cart badge and a cart button. List data, cart count and scroll
 * position live in an activity-scoped SaleProductViewModel. The scroll listener saves the first
 * visible position and its offset there, and SaleProductListObserver reads them back after each
 * new list. In onActivityCreated the observers are registered on the view lifecycle before
 * initWithLiveId runs.
 */
package com.vallevel.live.fragment

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vallevel.live.R
import com.vallevel.live.interaction.HostInteraction
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.utils.ActionRecorder
import com.vallevel.live.utils.NavHelper
import com.vallevel.live.utils.ToastUtil

class SaleProductFragment : BottomSheetDialogFragment() {

    private var liveId: String? = null

    /**
     * Scoped to the activity, not this fragment, so lastPosition and offset outlast this sheet and
     * are found again by the next sheet shown in the same activity.
     */
    internal val viewModel: SaleProductViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SaleProductViewModel::class.java)
    }

    private val mActionRecorder = ActionRecorder()
    /**
     * The badge is hidden at 0 and shown above 0, with text capped: 5 shows "5", 150 shows "99+".
     * It calls requireView, so it is observed with viewLifecycleOwner to run only while the view
     * exists.
     */
    private val mCartCountObserver = Observer<Int> { integer ->
        Log.i("SaleProductFragment", "Changed begin")
        requireView().findViewById<TextView>(R.id.tv_badge).visibility =
            if (integer > 0) View.VISIBLE else View.GONE
        val text = if (integer > 99) "99+" else integer.toString()
        requireView().findViewById<TextView>(R.id.tv_badge).text = text
        Log.i("SaleProductFragment", "Changed end")
    }
    private val mProductListObserver = SaleProductListObserver(this)

    /**
     * Only the idle state saves, so one scroll gesture writes once, when it stops.
     */
    private val onScrollChangeListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Without a LinearLayoutManager the position falls back to 0 and the saved offset
                // is left unchanged.
                val manager = recyclerView.layoutManager as LinearLayoutManager?
                val lastPosition = manager?.findFirstVisibleItemPosition() ?: 0
                val view = manager?.getChildAt(0)
                viewModel.lastPosition = lastPosition
                if (view != null) {
                    // This is the top edge of the layout manager's first child; a row scrolled 40
                    // px above the list top gives -40, which scrollToPositionWithOffset later
                    // reapplies.
                    viewModel.offset = view.top
                }
            }
        }
    }

    internal fun navToProductDetail(sale_product_id: String, mainPicturePath: String) {
        // Gated under its own key, independent of the "openProductSku" key.
        if (!mActionRecorder.shouldHandleAction("navToProductDetail")) return
        NavHelper.navToProductDetail(this, sale_product_id, mainPicturePath, liveId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once. When null, initWithLiveId is skipped and openSku receives an empty string.
        liveId = arguments?.getString(KEY_LIVE_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.sale_product_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet takes 80% of the screen height
        val displayMetrics = requireContext().resources.displayMetrics
        // For example, a 2000 px tall screen gives a 1600 px sheet.
        val height = (displayMetrics.heightPixels * 0.8).toInt()
        // Layout params can be null here, so a full-width fallback is built before the height is
        // forced.
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.height = height
        view.layoutParams = lp

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.product_list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<Button>(R.id.btn_enter_live_list).setOnClickListener {
            NavHelper.navToVideoLiveMain(findNavController(), requireContext())
        }

        requireView().findViewById<EditText>(R.id.edit_query).setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                search()
            }
            // Returning false leaves the key event to the EditText's normal handling.
            false
        }

        requireView().findViewById<ImageButton>(R.id.btn_search).setOnClickListener {
            search()
        }

        requireView().findViewById<RecyclerView>(R.id.product_list)
            .addOnScrollListener(onScrollChangeListener)
        // Nothing happens unless the host implements HostInteraction and checkUserState returns
        // true.
        requireView().findViewById<AppCompatImageButton>(R.id.btn_shop_cart).setOnClickListener {
            val activity = requireActivity()
            if (activity is HostInteraction) {
                if (activity.checkUserState()) {
                    NavHelper.navToShoppingCart(context)
                }
            }
        }
    }

    private fun search() {
        val et = requireView().findViewById<EditText>(R.id.edit_query)
        val queryString = et.text.toString()
        val product = viewModel.searchProductList(queryString)
        // A null match shows a toast. Otherwise it takes the same path as tapping an item,
        // including the recorder gate and the purchase message.
        if (product == null) {
            ToastUtil.showToast(requireContext(), R.string.error_text_product_not_found)
        } else {
            openProductSku(product)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tying the observers to the view lifecycle removes them when the view is destroyed, so
        // their requireView calls cannot run without a view.
        val owner = viewLifecycleOwner
        viewModel.cartCountLiveData.observe(owner, mCartCountObserver)
        viewModel.productListLiveData.observe(owner, mProductListObserver)
        viewModel.liveProductChangedLiveData.observe(
            owner,
            Observer<LiveDataOnceDeliver<Boolean>> { booleanLiveDataOnceDeliver ->
                val b = booleanLiveDataOnceDeliver.getIfNotHandled()
                // Only non-null matters; even a delivered false refreshes the rows. Before the
                // first list arrives the adapter is null and nothing happens.
                if (b != null) {
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.product_list)
                    recyclerView.adapter?.let { adapter ->
                        adapter.notifyDataSetChanged()
                    }
                }
            })

        // This runs after all three observers are registered, so whatever the init publishes
        // reaches them.
        liveId?.let { id ->
            viewModel.initWithLiveId(id, getLiveState(), true)
        }
    }

    internal fun getLiveState(): Int {
        // Falls back to 0 when there are no arguments or no key. playBack picks LiveViewModel for
        // 0 and ReplayViewModel for any other value.
        return arguments?.getInt(KEY_STATE, 0) ?: 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        val behavior = bottomSheetDialog.behavior
        // Opening expanded and skipping the collapsed state means dragging down hides the sheet
        // instead of stopping at a peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        return bottomSheetDialog
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_BottomSheetDialog
    }

    internal fun openProductSku(product: SaleProduct) {
        if (!mActionRecorder.shouldHandleAction("openProductSku")) return
        val activity = requireActivity()
        if (activity is HostInteraction) {
            activity.openSku(product, liveId ?: "")

        }
        // Sent whenever the gate passes, whether or not the host handled openSku.
        viewModel.sendPurchaseMessage(product.saleId())
    }

    companion object {
        private const val KEY_LIVE_ID = "com.vallevel:liveId"
        private const val KEY_STATE = "com.vallevel:state"

        fun newInstance(liveId: String, state: Int = 0) = SaleProductFragment().apply {
            arguments = buildArguments(liveId, state)
        }

        /**
         * Public so callers can build the same bundle that newInstance uses without creating the
         * fragment.
         */
        fun buildArguments(liveId: String, state: Int = 0): Bundle {
            return Bundle().apply {
                putString(KEY_LIVE_ID, liveId)
                putInt(KEY_STATE, state)
            }
        }
    }
}
