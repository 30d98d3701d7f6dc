/*
 * Base class for the live-room overlay screens: a subclass supplies its layout, a state value and
 * a BaseLiveViewModel, and in onActivityCreated this class subscribes to anchor info, like count,
 * product list and count, and share info. Each update is written into views looked up by fixed
 * ids, so every subclass layout must contain tv_anchor_name, iv_head, tv_like_count,
 * tv_product_count and btn_share. Product data comes from a SaleProductViewModel scoped to the
 * activity. The class also provides helpers for like bubbles, slide-in popups, and navigation to
 * the product detail and product list, with both navigations gated by an ActionRecorder.
 */
package com.vallevel.live.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.vallevel.common.utils.ImageLoader
import com.vallevel.live.R
import com.vallevel.live.interaction.HostInteraction
import com.vallevel.live.model.AnchorInfo
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.ShareInfo
import com.vallevel.live.utils.ActionRecorder
import com.vallevel.live.utils.LiveAnimationUtil
import com.vallevel.live.utils.NavHelper
import com.vallevel.live.widget.CircleImageView
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Random

/**
 * 直播间页面 Fragment 基类
 */
abstract class BaseOverlayFragment(
        @LayoutRes
        layoutId: Int
) : Fragment(layoutId) {

    /**
     * Seeded with the current time and used only to pick a random like-bubble resource.
     */
    private val mRandom by lazy { Random(System.currentTimeMillis()) }

    /**
     * Forwarded to SaleProductFragment.buildArguments when the product list is opened.
     */
    abstract val state: Int

    abstract val viewModel: BaseLiveViewModel

    /**
     * Lazy because requireContext only works once the fragment is attached, so the first use must
     * come after attachment.
     */
    private val mAnimUtil by lazy { LiveAnimationUtil(requireContext()) }

    /**
     * Scoped to the activity, so every fragment in the same activity gets this same instance and
     * its data.
     */
    private val mSaleProductViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SaleProductViewModel::class.java)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed with the view and registered
     * again when it is recreated. Both product observers write the same TextView, so whichever
     * emits last sets the number shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.anchorInfoLiveData.observe(viewLifecycleOwner, mAnchorInfoObserver)
        viewModel.likeCountLiveData.observe(viewLifecycleOwner, mLikeCountObserver)
        mSaleProductViewModel.productListLiveData.observe(viewLifecycleOwner, mSaleProductListObserver)
        mSaleProductViewModel.productCountLiveData.observe(viewLifecycleOwner, mProductCountObserver)
        viewModel.shareInfo.observe(viewLifecycleOwner, shareInfoObserver)
    }

    private val mAnchorInfoObserver = Observer<AnchorInfo> {
        requireView().findViewById<TextView>(R.id.tv_anchor_name).text = it.anchorName()
        // Converts 48dp to pixels for the avatar load; at a density of 3.0 this gives 144.
        val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48F,
                requireContext().resources.displayMetrics
        ).toInt()
        ImageLoader.loadImage(it.headUrl(), requireView().findViewById<CircleImageView>(R.id.iv_head), size)
    }

    private val mLikeCountObserver = Observer<Int> {
        // Zero or negative counts hide the label; 12345 is shown as "1.23W" through formatCount.
        if (it > 0) {
            val likeCount = formatCount(it)
            requireView().findViewById<TextView>(R.id.tv_like_count).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_like_count).text = likeCount
        } else {
            requireView().findViewById<TextView>(R.id.tv_like_count).visibility = View.GONE
        }

    }

    private val mSaleProductListObserver = Observer<List<SaleProduct>> {
        // A null list is shown as "0".
        requireView().findViewById<TextView>(R.id.tv_product_count).text = (it?.size ?: 0).toString()
    }

    private val mProductCountObserver = Observer<Int?> {
        requireView().findViewById<TextView>(R.id.tv_product_count).text = (it ?: 0).toString()
    }

    private val mActionRecorder = ActionRecorder()

    /**
     * The result of getIfNotHandled goes straight to shareLive; when it is null, the button is
     * still re-enabled but nothing is shared.
     */
    private val shareInfoObserver = Observer<LiveDataOnceDeliver<ShareInfo>> {
        shareLive(it.getIfNotHandled())
    }

    fun shareLive(shareInfo: ShareInfo?) {
        // Re-enable the share button shortly after it was triggered
        view?.findViewById<View>(R.id.btn_share)?.apply {
            // Runs 500 ms later; if the fragment has no view, nothing is scheduled.
            postDelayed({
                isEnabled = true
            }, 500)
        }
        // The return comes after the re-enable is scheduled, so the button is restored even when
        // there is nothing to share.
        shareInfo ?: return
        val activity = requireActivity()
        // If the host activity does not implement HostInteraction, the share is dropped without
        // any error.
        if (activity is HostInteraction) {
            activity.shareLive(shareInfo)
        }
    }

    protected fun addLikeViewAndStartAnimation(container: ConstraintLayout) {
        // The value may still be null before live info arrives; in that case resource stays null.
        val likeResourceUrls = (viewModel.liveInfoLiveData.value as LiveInfo?)?.likeResourceUrls
        var resource: String? = null
        if (likeResourceUrls != null && likeResourceUrls.isNotEmpty()) {
            val index = mRandom.nextInt(likeResourceUrls.size)
            resource = likeResourceUrls[index]
        }
        // The 100 limit counts every child of the container, not only bubbles; at 100 or more
        // children, no bubble is added.
        if (container.childCount < MAX_BUBBLE_COUNT) mAnimUtil.addLikeBubbleView(container, resource)
    }

    fun slidePopupViewFromLeft(container: ConstraintLayout, view: View) {
        mAnimUtil.slidePopupViewFromLeft(container, view)
    }

    fun navToProductDetail(sale_product_id: String, mainPicturePath: String) {
        // Continues only when shouldHandleAction returns true for this key; each action uses its
        // own key string.
        if (!mActionRecorder.shouldHandleAction("navToProductDetail")) return
        // The purchase message is sent before navigating to the detail page.
        viewModel.sendPurchaseMessage(sale_product_id)
        NavHelper.navToProductDetail(this, sale_product_id, mainPicturePath, viewModel.liveId)
    }

    protected fun openProductList() {
        if (!mActionRecorder.shouldHandleAction("openProductList")) return
        val bundle = SaleProductFragment.buildArguments(viewModel.liveId, state)
        findNavController().navigate(R.id.saleProductFragment, bundle)
    }

    companion object {
        private const val MAX_BUBBLE_COUNT = 100
    }

    /**
     * Counts below 10000 are printed as they are; larger counts are divided by 10000, rounded down
     * to at most two decimals and given a W suffix. For example, 15678 becomes 1.5678 and then
     * "1.56W", and 20000 becomes "2W".
     */
    protected fun formatCount(likeCount: Int): String {
        val decimalFormat = DecimalFormat("0.##")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        val likeString: String
        if (likeCount < 10000) {
            likeString = likeCount.toString()
        } else {
            likeString = String.format("%sW", decimalFormat.format(likeCount / 10000f))
        }
        return likeString
    }
}
