/*
 * Decodes the product's activity detail JSON into a group-purchase record and paints a status tag,
 * a progress bar, a percentage, a sold-count label and a target-count button from it. bindData
 * first picks colours, drawables and tag visibility from the state code in one when block, then
 * applies them to the views in a single pass. The companion holds the per-state choices, where a
 * drawable id of 0 means no progress drawable. Tapping the button runs onScanPurchase, which reads
 * rule text from an activity-scoped RuleViewModel and shows it in a bottom web sheet.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.annotations.SerializedName
import com.vallevel.common.fragment.BottomWebViewFragment
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.common.RuleViewModel
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.encode.json.JsonUtil
import kotlin.math.roundToInt

class PurchaseSaleViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_group_purchase_item) {
    companion object {
        private val sDescriptionTextColorInProgress = Color.WHITE
        private val sDescriptionTextColorSuccess = Color.WHITE
        private val sSuccessIcon = R.drawable.tkui_ic_thumb_up_black_24dp
        private val sInProgressIcon = R.drawable.tkui_ic_info_24dp

        private val sSuccessColor = Color.parseColor("#31B45F")
        private val sInProgressColor = Color.parseColor("#FF8A00")

        private val sPercentColorSuccess: Int = Color.parseColor("#F91118")
        private val sPercentColorFailed: Int = Color.parseColor("#3F454B")
        private val sPercentColorInProgress: Int = Color.parseColor("#36C167")

        private val sProgressDrawableInProgress: Int = R.drawable.progress_group_purchase
        /**
         * Zero marks "no progress drawable"; bindData turns it into a null progressDrawable
         * instead of loading a resource.
         */
        private val sProgressDrawableSuccess: Int = 0
        private val sProgressDrawableFailed: Int = 0

        private val sProgressBackgroundInProgress: Int = R.drawable.progress_group_purchase_background_inprogress
        private val sProgressBackgroundSuccess: Int = R.drawable.progress_purchase_success
        private val sProgressBackgroundFailed: Int = R.drawable.progress_group_purchase_background_failed

        private val sDescriptionTextColorFailed = Color.parseColor("#BFBFBF")
    }

    private val tvStateTag: AppCompatTextView = itemView.findViewById(R.id.tv_state)

    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_purchase)
    private val tvDescription: AppCompatTextView = itemView.findViewById(R.id.tv_description)
    private val tvPercent: TextView = itemView.findViewById(R.id.tv_percent)
    private val btnCount: AppCompatButton = itemView.findViewById(R.id.btn_group_count)
    /**
     * When decode yields null the let block is skipped, so no view is touched and the holder keeps
     * whatever an earlier bind left on it.
     */
    override fun bindData(info: ProductInfo) {
        val groupPurchaseInfo = JsonUtil.decode(info.activityInfo?.detail, GroupPurchaseInfo::class.java)
        groupPurchaseInfo?.let {
            // These defaults are the in-progress look; each branch below overrides only what
            // differs, and an unknown state code keeps them all while hiding the tag.
            var progressColor = sInProgressColor
            var percentColor = sPercentColorInProgress
            // Progress is capped at 100
            val percent = (groupPurchaseInfo.percent * 100).roundToInt().coerceAtMost(100)
            // -1 as an ARGB int is opaque white, the same value as the in-progress and success
            // description constants; only Failure replaces it.
            var descriptionTextColor = -1
            var progressBackground = sProgressBackgroundInProgress
            var progressDrawable: Int = sProgressDrawableInProgress
            var iconRes = sInProgressIcon
            val visibility: Int
            when (groupPurchaseInfo.state) {
                State.Success.value -> {
                    visibility = View.VISIBLE
                    iconRes = sSuccessIcon
                    progressColor = sSuccessColor
                    percentColor = sPercentColorSuccess
                    progressDrawable = sProgressDrawableSuccess
                    progressBackground = sProgressBackgroundSuccess
                }
                State.InProgress.value -> {
                    visibility = View.VISIBLE
                    progressColor = sInProgressColor
                    // A rounded percent of zero or less, e.g. 0.004 rounding to 0, gets the failed
                    // percent colour and failed bar background while the state stays in progress.
                    percentColor = if (percent > 0) {
                        sPercentColorInProgress
                    } else {
                        sPercentColorFailed
                    }
                    if (percent <= 0) {
                        progressBackground = sProgressBackgroundFailed
                    }
                }
                State.Failure.value -> {
                    visibility = View.GONE
                    progressColor = sInProgressColor
                    percentColor = sPercentColorFailed
                    descriptionTextColor = sDescriptionTextColorFailed
                    progressDrawable = sProgressDrawableFailed
                    progressBackground = sProgressBackgroundFailed
                }
                else -> {
                    visibility = View.GONE
                }
            }
            tvStateTag.visibility = if (groupPurchaseInfo.tag.isNullOrEmpty()) View.GONE else View.VISIBLE

            tvStateTag.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            TextViewCompat.setCompoundDrawableTintList(tvStateTag, ColorStateList.valueOf(progressColor))
            tvStateTag.text = groupPurchaseInfo.tag
            tvStateTag.setTextColor(progressColor)


            tvStateTag.visibility = visibility
            btnCount.text = String.format("%s件团", groupPurchaseInfo.targetCount)
            btnCount.setOnClickListener { onScanPurchase(null) }
            // This label formats the unrounded, uncapped fraction, so 1.3 shows 130% while the bar
            // stops at 100.
            tvPercent.text = String.format("%.0f%%", groupPurchaseInfo.percent * 100)
            tvPercent.setTextColor(percentColor)
            tvDescription.text = String.format("已团%d件", groupPurchaseInfo.count)
            tvDescription.setTextColor(descriptionTextColor)
            // The bar takes the capped integer; states with a drawable id load it fresh, the
            // others clear it to null.
            progressBar.progress = percent
            progressBar.setBackgroundResource(progressBackground)
            progressBar.progressDrawable = if (progressDrawable != 0) ResourcesCompat.getDrawable(progressBar.context.resources, progressDrawable, null) else null
            // Only Success sets this background, a rounded copy of the success bar resource with
            // 7dp corners; no other branch resets tvDescription's background.
            if (groupPurchaseInfo.state == State.Success.value) {
                val resources = progressBar.resources
                val bitmapDrawable = RoundedBitmapDrawableFactory.create(resources, BitmapFactory.decodeResource(resources, R.drawable.progress_purchase_success))
                val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7F, resources.displayMetrics)
                bitmapDrawable.cornerRadius = radius
                tvDescription.background = bitmapDrawable
            }
        }
    }

    /**
     * Reads the cached rule for key 1 from the RuleViewModel scoped to the host activity, shared
     * by every holder on that activity. With nothing cached it starts getRule(1) but still opens
     * the sheet at once with the empty string, because setData receives the value read here.
     */
    private fun onScanPurchase(activityInfo: ProductInfo.ActivityInfo?) {
        val viewModel = ViewModelProvider(activityHost).get(RuleViewModel::class.java)
        val rule = viewModel.getRuleLiveData(1).value ?: ""
        if (rule.isEmpty()) {
            viewModel.getRule(1)
        }
        BottomWebViewFragment.Builder()
            .setData(rule)
            .setTitle("预售团批说明").build()
            .show(activityHost.supportFragmentManager, null)
    }

    /**
     * The int values are the group_state codes that bindData compares against.
     */
    enum class State(val value: Int) {
        InProgress(1), Success(2), Failure(3),
    }

    /**
     * Gson target for the detail JSON; percent is a fraction where 1.0 means full, since bindData
     * multiplies it by 100.
     */
    private data class GroupPurchaseInfo(
        @SerializedName("group_state")
        var state: Int,
        @SerializedName("group_below_amount")
        var targetCount: Int,
        @SerializedName("already_group_amount")
        var count: Int,
        @SerializedName("group_percentage")
        var percent: Float,
        @SerializedName("group_tag_text")
        var tag: String?
    )
}
