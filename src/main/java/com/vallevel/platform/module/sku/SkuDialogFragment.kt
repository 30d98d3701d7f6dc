/*
 * Shows a bottom dialog that loads a sale product's basic SKU data through SkuViewModel and builds
 * one SkuProductFragment per tab that the data enables. onViewCreated reads the arguments that
 * newInstance stored, subscribes to SkuCloseEvent on RxBus, observes the view model's load state
 * and product LiveData, then requests data. When product data arrives, loadBasicInfo builds the
 * tabs and the child fragments, and tab selection switches which child is visible. Unless
 * isSameProduct is set, dismiss only hides the window, so the same instance can be shown again
 * with showT, while dismissAll really removes it. isShowDialog is set by show, showT and
 * onImageOpen and is read in onStart to decide whether the dialog stays up.
 */
package com.vallevel.platform.module.sku

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.R
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.module.sku.viewmodel.SkuViewModel
import com.vallevel.platform.utils.FragmentHelper
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_sku.*

class SkuDialogFragment : DialogFragment(), SkuProductFragment.OnImageViewWatchListener {

    companion object {
        fun newInstance(sale_product_id: String): SkuDialogFragment {
            return newInstance(sale_product_id, false)
        }
        fun newInstance(sale_product_id: String, isSameProduct: Boolean): SkuDialogFragment {
            return newInstance(sale_product_id, isSameProduct, 0)
        }
        fun newInstance(sale_product_id: String, curItemPosition: Int): SkuDialogFragment {
            return newInstance(sale_product_id, false, curItemPosition)
        }
        /**
         * Every overload ends here. The values go into the arguments Bundle so they survive
         * recreation, and initViews reads them back; a null live_id comes back from getString as
         * an empty string.
         */
        fun newInstance(sale_product_id: String, isSameProduct: Boolean = false, curItemPosition: Int = 0, live_id: String? = ""): SkuDialogFragment {
            val args = Bundle().apply {
                putString(PRODUCT_ITEM_NUMBER, sale_product_id)
                putBoolean(PRODUCT_IS_SAME_PRODUCT, isSameProduct)
                putInt(PRODUCT_CURRENT_POSITION, curItemPosition)
                putString(PRODUCT_LIVE_ID, live_id)
            }
            return SkuDialogFragment().apply {
                arguments = args
            }
        }

        const val TAG = "SkuDialogFragment_TAG"
        /**
         * These keys are shared by newInstance and initViews; renaming one side alone loses that
         * value.
         */
        const val PRODUCT_ITEM_NUMBER = "sale_product_id"
        const val PRODUCT_IS_SAME_PRODUCT = "product_IS_SAME_PRODUCT"
        const val PRODUCT_LIVE_ID = "product_live_id"
        const val PRODUCT_CURRENT_POSITION = "product_current_position" // 显示当前那个位置的fragment
    }

    // Set in onViewCreated and disposed in onDestroyView, so a recreated view subscribes afresh.
    private var closeDisposable: Disposable? = null
    private var isSameProduct: Boolean = false
    // Tells onStart whether the dialog should stay visible; onStart clears it after reading it.
    private var isShowDialog: Boolean = false
    // Index into both skuProductFragmentList and the tabs. loadBasicInfo resets it to 0 when it
    // points past the end.
    private var mCurItemPosition = 0
    private var onSkuDialogOpenImageListener: OnSkuDialogOpenImageListener? = null
    private var viewModel: SkuViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps this object, with its fragment list and view model reference, across configuration
        // changes while only its view is rebuilt.
        retainInstance = true
        super.onCreate(savedInstanceState)
    }

    // The owner is chosen on the first call and then kept. Inside ProductDetailActivity, unless
    // isSameProduct is set, the model is scoped to the activity, so its data outlives this dialog;
    // otherwise it belongs to this fragment. isSameProduct must therefore be read before the first
    // call.
    private fun getViewModel(): SkuViewModel {
        if (viewModel == null) {
            viewModel = if (requireActivity() is ProductDetailActivity && !isSameProduct) {
                ViewModelProvider(requireActivity()).get(SkuViewModel::class.java)
            } else {
                ViewModelProvider(this).get(SkuViewModel::class.java)
            }
        }
        return viewModel!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(attachLayoutRes(), container, false)
    }


    private var saleProductId = ""
    private var liveId = ""

    private val skuProductFragmentList = ArrayList<SkuProductFragment>()

    private val fragmentHelper = FragmentHelper()


    private fun initViews() {
        saleProductId = requireArguments().getString(PRODUCT_ITEM_NUMBER, "")
        isSameProduct = requireArguments().getBoolean(PRODUCT_IS_SAME_PRODUCT, false)
        mCurItemPosition = requireArguments().getInt(PRODUCT_CURRENT_POSITION, 0)
        liveId = requireArguments().getString(PRODUCT_LIVE_ID, "") ?: ""
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initViewModel so that isSameProduct is known when getViewModel picks the
        // owner.
        initViews()

        multipleStatusView.setBackgroundResource(R.drawable.tk_sku_dialog_bg_normal)

        // Clearing first stops handlers from stacking. Positions past the list are ignored; for
        // example, before data arrives the list is empty and a selection does nothing.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (skuProductFragmentList.size > 0 && tab != null && tab!!.position < skuProductFragmentList.size) {
                    fragmentHelper.showHideFragment(childFragmentManager, skuProductFragmentList[tab!!.position])
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        closeDisposable = RxBus.getIntanceBus().doSubscribe(
                SkuCloseEvent::class.java,
                Consumer<SkuCloseEvent> {
                    // The dialog is marked not shown and closed through this class's dismiss, which
                    // only hides it unless isSameProduct, so a cached instance can come back with
                    // showT.
                    isShowDialog = false
                    dismiss()
                },
                Consumer {
                }
        )

        // Retry goes through getData, so it fetches only when no product data is held yet.
        multipleStatusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getData()
            }
        })

        initViewModel()
        getData()
    }

    private fun initViewModel() {
        // Both observers are bound to viewLifecycleOwner, so they detach with the view. LiveData
        // delivers its latest value again to a new view, which is why loadBasicInfo must cope with
        // a second call.
        getViewModel().multipleStatusLiveData.observe(viewLifecycleOwner, getMultipleStatusObserver())
        getViewModel().skuBasicProductLiveData.observe(viewLifecycleOwner, object : Observer<SkuProductBasicBean> {
            override fun onChanged(t: SkuProductBasicBean?) {
                loadBasicInfo(t!!)
            }
        })
    }

    // Maps each load state onto multipleStatusView and ignores null. On content, the background
    // set in onViewCreated is replaced with transparent.
    private val multipleStatusObserver = object : Observer<MultipleLoadState> {
        override fun onChanged(t: MultipleLoadState?) {
            if (t == null) {
                return
            }
            when (t) {
                MultipleLoadState.STATUS_CONTENT -> {
                    multipleStatusView?.showContent()
                    multipleStatusView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                }

                MultipleLoadState.STATUS_LOADING -> {
                    multipleStatusView?.showLoading()
                }

                MultipleLoadState.STATUS_EMPTY -> {
                    multipleStatusView?.showEmpty()
                }

                MultipleLoadState.STATUS_ERROR -> {
                    multipleStatusView?.showError()
                }

                MultipleLoadState.STATUS_NO_NETWORK -> {
                    multipleStatusView?.showNoNetwork()
                }
                else -> {
                }
            }

        }
    }

    private fun getMultipleStatusObserver(): Observer<MultipleLoadState> {
        return multipleStatusObserver
    }


    // Skips the request when product data is already held, for example by an activity-scoped model
    // or after the view is recreated; the observer then delivers the cached value.
    private fun getData() {
        if (getViewModel().skuBasicProductLiveData.getValue() == null) {
            getViewModel().getSkuBasicData(saleProductId)
        }
    }

    // Tab order follows list order. For example, with is_custom 1, is_common_custom 0 and
    // is_brand_custom 1 there are two tabs, and tab 1 maps to the fragment created with index 2.
    // Any exception is logged, and whatever had been built stays.
    private fun loadBasicInfo(skuProductBasicBean: SkuProductBasicBean) {
        try {
            // The child fragments are added only once; the LiveData emits its value again after
            // the view is recreated, so the tabs are rebuilt for the new view while the fragments
            // the child manager holds are kept, because adding them again would duplicate them.
            val builtFragments = ArrayList(skuProductFragmentList)
            skuProductFragmentList.clear()
            val is_custom = skuProductBasicBean.is_custom
            val is_common_custom = skuProductBasicBean.is_common_custom
            val is_brand_custom = skuProductBasicBean.is_brand_custom

            tabLayout.removeAllTabs()
            // The first tab's label depends only on activity_type; any value other than 6, 4 or 2
            // gets the last label. Its fragment always uses index 0.
            when (skuProductBasicBean.activity.activity_type) {
                6 -> tabLayout.addTab(tabLayout.newTab().setText("预售团批"))
                4 -> tabLayout.addTab(tabLayout.newTab().setText("预售"))
                2 -> tabLayout.addTab(tabLayout.newTab().setText("订货会"))
                else -> tabLayout.addTab(tabLayout.newTab().setText("现货"))
            }
            var fragment = SkuProductFragment.newInstance(saleProductId, 0, isSameProduct, liveId)
            fragment.onImageViewWatchListener = this@SkuDialogFragment
            fragment.setOnDialogDismissListener(object : OnDialogDismissListener {
                override fun onDialogDismiss() {
                    dismiss()
                }
            })
            skuProductFragmentList.add(fragment)

            // Extra tabs appear only when is_custom is 1. Otherwise the bar is hidden and only the
            // first fragment exists, even if the other flags are 1.
            if (is_custom == 1) {
                tabLayout.visibility = View.VISIBLE
                if (is_common_custom == 1) {
                    tabLayout.addTab(tabLayout.newTab().setText("普通定制"))
                    fragment = SkuProductFragment.newInstance(saleProductId, 1, isSameProduct, liveId)
                    skuProductFragmentList.add(fragment)
                    fragment.onImageViewWatchListener = this@SkuDialogFragment
                    fragment.setOnDialogDismissListener(object : OnDialogDismissListener {
                        override fun onDialogDismiss() {
                            dismiss()
                        }
                    })
                }
                if (is_brand_custom == 1) {
                    tabLayout.addTab(tabLayout.newTab().setText("品牌定制"))
                    fragment = SkuProductFragment.newInstance(saleProductId, 2, isSameProduct, liveId)
                    fragment.onImageViewWatchListener = this@SkuDialogFragment
                    skuProductFragmentList.add(fragment)
                    fragment.setOnDialogDismissListener(object : OnDialogDismissListener {
                        override fun onDialogDismiss() {
                            dismiss()
                        }
                    })
                }
            } else {
                tabLayout.visibility = View.GONE
            }

            // On a rebuild the freshly created fragments are dropped, and the list is refilled
            // from the child manager in its order, so tab positions map to the fragments already
            // attached.
            if (builtFragments.size > 0) {
                skuProductFragmentList.clear()
                skuProductFragmentList.addAll(childFragmentManager.fragments.filterIsInstance<SkuProductFragment>())
            }
            // For example, opening with curItemPosition 2 when only one tab exists selects tab 0.
            if (mCurItemPosition >= skuProductFragmentList.size) {
                mCurItemPosition = 0
            }
            val tab = tabLayout.getTabAt(mCurItemPosition)
            tab?.select()
            // The first build attaches every fragment to the frame with mCurItemPosition visible;
            // later builds only switch which one shows.
            if (builtFragments.isEmpty()) {
                fragmentHelper.loadMultipleRootFragment(
                        childFragmentManager,
                        com.syvador.platform.R.id.frame,
                        mCurItemPosition,
                        skuProductFragmentList.toList()
                )
            } else {
                fragmentHelper.showHideFragment(childFragmentManager, skuProductFragmentList[mCurItemPosition])
            }
            // With a single fragment the frame takes the dialog background drawable; with several
            // it is plain white.
            if (skuProductFragmentList.size == 1) {
                frame.setBackgroundResource(R.drawable.tk_sku_dialog_bg_normal)
            } else {
                frame.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
        } catch (ex: Exception) {
            LogUtils.e(ex)
        }
    }

    // The flag is set before super so that the onStart which follows keeps the dialog up.
    override fun show(manager: FragmentManager, tag: String?) {
        isShowDialog = true
        super.show(manager, tag)
    }

    fun showT() {
        showT(0)
    }

    // Re-shows an instance that was already added. The tab changes only for a position inside the
    // list; for example, showT(3) with two fragments keeps the current tab. Before the first show,
    // dialog is null and only the flag changes.
    fun showT(position: Int) {
        if (position < skuProductFragmentList.size) {
            mCurItemPosition = position
            val tab = tabLayout.getTabAt(mCurItemPosition)
            tab?.select()
            fragmentHelper.showHideFragment(childFragmentManager, skuProductFragmentList[mCurItemPosition])
        }
        isShowDialog = true
        dialog?.show()
    }

    // For a different product the window is only hidden; the fragment stays in the manager with
    // its children and data so that showT can bring it back. The back key, the child fragments and
    // the close event all come through here.
    override fun dismiss() {
        if (isSameProduct) {
            super.dismiss()
        } else {
            isShowDialog = false
            dialog?.hide()
        }
    }

    // Bypasses the override and always removes the fragment, whatever isSameProduct is.
    fun dismissAll() {
        super.dismiss()
    }

    @LayoutRes
    private fun attachLayoutRes(): Int {
        return R.layout.fragment_sku
    }

    // Sets the flag so that when the dialog starts again after the image viewer, onStart keeps it
    // shown instead of closing it.
    override fun onImageOpen() {
        onSkuDialogOpenImageListener?.openImageWatcher()
        isShowDialog = true
    }

    override fun onStart() {
        super.onStart()
        // remember the flag before it is reset, the activity check below relies on it
        val isShowDialog = this.isShowDialog
        // Without a pending show, the dialog closes itself on this start, for example on return
        // from another screen.
        if (!isShowDialog) {
            dismiss()
        }
        // The flag is cleared so that the next start without a new show closes the dialog.
        this.isShowDialog = false
        // In ProductDetailActivity a pending show brings back the last selected tab.
        if (requireActivity() is ProductDetailActivity) {
            if (!isShowDialog) {
                dismiss()
            } else {
                showT(mCurItemPosition)
            }
        }

        dialog?.setCanceledOnTouchOutside(true)
        // Returning true consumes every key: back goes through dismiss, and other keys are
        // swallowed.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                }
                return true
            }
        })
        // The flag is cleared when the window is actually dismissed; hiding does not trigger this.
        dialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                this@SkuDialogFragment.isShowDialog = false
            }
        })
        // Bottom gravity, full width and 80% of screen height; for example, a 2000 px screen gives
        // 1600 px.
        DialogWindowHelper.initWindows(dialog?.window, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight() * 0.8).toInt())
    }

    override fun onDestroyView() {
        // Disposed before super so that close events stop reaching a view that is being destroyed.
        closeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroyView()
    }

    // onImageOpen forwards to the implementation held in onSkuDialogOpenImageListener.
    interface OnSkuDialogOpenImageListener {
        fun openImageWatcher()
    }

    // Child fragments call it to close the dialog through this class's dismiss.
    interface OnDialogDismissListener {
        fun onDialogDismiss()
    }
}
