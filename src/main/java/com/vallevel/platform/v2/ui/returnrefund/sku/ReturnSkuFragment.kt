/*
 * Shows one page of return SKUs as a list whose rows each step a selected count up to that SKU's
 * maximum, and sends whole-page and per-row changes to a view model shared with the parent
 * fragment. newInstance packs the SKU list and a page position into the arguments, and onCreate
 * copies them and finds the largest per-SKU maximum. The add and remove buttons and row changes
 * call the view model with this position and the mutable list. The view model's LiveData then
 * emits results, and only those whose position matches this page replace the list and rebind the
 * rows.
 */
package com.vallevel.platform.v2.ui.returnrefund.sku

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.adapter.DividerLine
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.ReturnProductViewModel
import com.vallevel.platform.widgets.AmountView
import kotlinx.android.synthetic.main.fragment_return_sku.view.*

class ReturnSkuFragment : Fragment() {

    // Scoped to the parent fragment so sibling pages share one instance and observe the same
    // LiveData; requireParentFragment throws if this fragment is not nested in another fragment.
    private val mViewModel by lazy {
        ViewModelProviders.of(requireParentFragment()).get(ReturnProductViewModel::class.java)
    }
    private lateinit var mReturnSkuAdapter: ReturnSkuAdapterV2
    // Largest skuMaxCount on this page, passed to skuAdd; for example maxima 3, 5 and 2 give 5.
    private var roundMaxCount = 0
    private val skuBeanList = mutableListOf<ReturnSkuBean>()
    // Identifies this page among the siblings that share the view model, so shared emissions can
    // be matched to it.
    private var fragmentPosition = 0
    // Set true just before each button call and cleared on every emission, whatever page the
    // emission is for.
    private var isRoundFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the list argument is absent; newInstance always supplies it.
        skuBeanList.addAll(requireArguments().getParcelableArrayList<ReturnSkuBean>(RETURN_DATA_LIST)!!.toList())
        fragmentPosition = requireArguments().getInt(RETURN_POSITION, 0)
        mReturnSkuAdapter = ReturnSkuAdapterV2(data = skuBeanList)
        // Reset before the scan; an empty list leaves the value at 0.
        roundMaxCount = 0
        skuBeanList.forEach {
            if (roundMaxCount < it.skuMaxCount) {
                roundMaxCount = it.skuMaxCount
            }
        }
        LogUtils.d("roundMaxCount : $roundMaxCount")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_return_sku, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is built in onCreate, so it outlives a destroyed view and is reattached here
        // each time the view is recreated.
        requireView().rv.addItemDecoration(DividerLine.getDefaultLine())
        requireView().rv.layoutManager = LinearLayoutManager(context)
        requireView().rv.adapter = mReturnSkuAdapter
        requireView().btn_round_remove.setOnClickListener {
            println("-------------------------------------")
            isRoundFlag = true
            mViewModel.skuRemove(fragmentPosition, skuBeanList)
        }
        requireView().btn_round_add.setOnClickListener {
            println("++++++++++++++++++++++++++++++++++++++++")
            isRoundFlag = true
            mViewModel.skuAdd(fragmentPosition, roundMaxCount, skuBeanList)
        }

        // Bound to viewLifecycleOwner so the observer is dropped with the view and not stacked
        // when the view is recreated.
        mViewModel.returnDataLiveData.observe(viewLifecycleOwner, Observer {
            if (it.fragmentPosition == fragmentPosition) {
                // Clearing and refilling keeps the same list object that the button handlers and
                // the row listener pass to the view model.
                skuBeanList.clear()
                skuBeanList.addAll(it.skuBeanList)
                mReturnSkuAdapter.setNewData(skuBeanList)
                requireView().tv_round_count.text = "整手"
            }
            isRoundFlag = false
        })

        mReturnSkuAdapter.setOnAmountChangeListener(object : ReturnSkuAdapterV2.OnAmountChangeListener {
            override fun onAmountChange(view: View, amount: Int, position: Int) {
                // Any row change makes the view model recount this page from the whole list; the
                // amount and position are not used here.
                mViewModel.getTabCount(fragmentPosition, skuBeanList)
            }

        })
    }

    class ReturnSkuAdapterV2 constructor(data: List<ReturnSkuBean>) :
        BaseQuickAdapter<ReturnSkuBean, BaseViewHolder>(R.layout.item_return_sku_size, data) {
        override fun convert(helper: BaseViewHolder, item: ReturnSkuBean) {

            helper.setText(R.id.tv_item_return_sku_size, item.product_size)
            val amountView = helper.getView<AmountView>(R.id.amount_view).apply {
                setTag(R.id.amount_view, item.product_sku)
                // A fresh listener is set on every bind because row views are recycled, so each
                // listener stays tied to the item currently shown.
                setOnAmountChangeListener(
                    SimpleCountChangeListener(
                        bindingData = item,
                        bindingAdapterPos = helper.adapterPosition
                    )
                )
                setGoods_storage(item.skuMaxCount)
                setAmountEdtCount(item.selectedCount)
                // Buttons follow the count: with a maximum of 4, a count of 0 disables subtract,
                // and a count of 4 disables add.
                if (item.selectedCount == 0) {
                    setSubtractButtonEnable(false)
                } else {
                    setSubtractButtonEnable(true)
                }
                if (item.selectedCount == item.skuMaxCount) {
                    setAddButtonEnable(false)
                } else {
                    setAddButtonEnable(true)
                }
            }


        }

        private var mListener: OnAmountChangeListener? = null

        /**
         * Inner so it can reach the adapter's mListener.
         */
        private inner class SimpleCountChangeListener(
            val bindingData: ReturnSkuBean,
            val bindingAdapterPos: Int
        ) : AmountView.OnAmountChangeListener {

            override fun onAmountChange(
                view: View?,
                amount: Int
            ) {
                // Writes into the bean itself, so the list the fragment passes on carries the new
                // count.
                bindingData.selectedCount = amount
                (view as AmountView).apply {
                    if (amount == 0) {
                        setSubtractButtonEnable(false)
                    } else {
                        setSubtractButtonEnable(true)
                    }
                    if (bindingData.selectedCount == bindingData.skuMaxCount) {
                        setAddButtonEnable(false)
                    } else {
                        setAddButtonEnable(true)
                    }
                }
                // Forwards only when a listener has been registered.
                mListener?.apply {
                    onAmountChange(view, amount, bindingAdapterPos)
                }
            }
        }

        fun setOnAmountChangeListener(onAmountChangeListener: OnAmountChangeListener?) {
            this.mListener = onAmountChangeListener
        }

        interface OnAmountChangeListener {
            fun onAmountChange(view: View, amount: Int, position: Int)
        }
    }

    companion object {

        fun newInstance(skuBeans: ArrayList<ReturnSkuBean>, position: Int): ReturnSkuFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList(RETURN_DATA_LIST, skuBeans)
            bundle.putInt(RETURN_POSITION, position)
            val fragment = ReturnSkuFragment()
            fragment.arguments = bundle
            return fragment
        }
        const val RETURN_DATA_LIST = "com.vallevel.app.return_sku_data_list"
        const val RETURN_POSITION = "com.vallevel.app.return_sku_position"
    }
}
