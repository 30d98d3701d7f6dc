/*
 * Renders a group-purchase panel from a ProductActivityInfoBean. bindData first picks an icon,
 * colors and drawables from groupState and groupPercent, then applies them to a state tag, a
 * percent label, a count button, a description and a progress bar. The local variables start from
 * the in-progress look, and each State branch overrides only what differs, so anything a branch
 * does not touch keeps that default. Resource ids and parsed colors live in the companion object,
 * where a drawable id of 0 means no progress drawable. Button clicks go to the onScanPurchase
 * callback given at construction.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import com.vallevel.platform.R
import com.vallevel.platform.bean.product.ProductActivityInfoBean

import kotlin.math.roundToInt

/**
 * Looks up each child view once from the given view, so bindData can be called again with new data
 * on the same layout.
 */
class GroupPurchaseViewHolder(view: View, private val onScanPurchase: () -> Unit) {

    private val tvStateTag = view.findViewById<AppCompatTextView>(R.id.tv_state)
    private val progressBar = view.findViewById<ProgressBar>(R.id.progress_purchase)
    private val tvDescription = view.findViewById<AppCompatTextView>(R.id.tv_description)
    private val tvPercent = view.findViewById<TextView>(R.id.tv_percent)
    private val btnCount = view.findViewById<AppCompatButton>(R.id.btn_group_count)

    fun bindData(activityInfo: ProductActivityInfoBean) {

        val currentProgress = activityInfo.groupPercent

        var showStateTag = true
        var stateIcon = sInProgressIcon
        var progressBackground = sProgressBackgroundFailed
        var progressDrawable = sProgressDrawableInProgress
        var tagColor = sInProgressColor
        var percentColor = sPercentColorInProgress
        var descriptionTextColor = sDescriptionTextColorInProgress

        // percentage for the progress bar, capped at 100
        var progress = (currentProgress * 100).let {
            // Only the upper end is clamped: 1.2 scales to 120 and becomes 100, while 0.456 scales
            // to 45.6 and rounds to 46. Values below zero pass through unchanged.
            if (it > 100) {
                100
            } else {
                it.roundToInt()
            }
        }

        // groupState is matched against the Int values of State, so any code other than 1, 2 or 3
        // falls to the else branch.
        when (activityInfo.groupState) {
            State.Success.value -> {
                stateIcon = sSuccessIcon
                tagColor = sSuccessColor
                percentColor = sPercentColorSuccess
                descriptionTextColor = sDescriptionTextColorSuccess
                progressBackground = sProgressBackgroundSuccess
                progressDrawable = sProgressDrawableSuccess
            }

            State.InProgress.value -> {
                // If the rounded progress is 0, an in-progress group uses the failed background
                // and percent color but keeps the in-progress drawable and tag. For example,
                // groupPercent 0.004 scales to 0.4 and rounds to 0.
                progressBackground = if (progress > 0) {
                    sProgressBackgroundInProgress
                } else {
                    sProgressBackgroundFailed
                }

                percentColor = if (progress > 0) {
                    sPercentColorInProgress
                } else {
                    sPercentColorFailed
                }
            }

            State.Failure.value -> {
                // The background stays at its failed default, and the drawable id of 0 later sets
                // the progress drawable to null.
                percentColor = sPercentColorFailed
                tagColor = sInProgressColor
                descriptionTextColor = sDescriptionTextColorFailed
                showStateTag = false
                progressDrawable = sProgressDrawableFailed
            }

            else -> {
                // Unknown states hide the tag but keep the in-progress bar styling. The percent
                // and description colors stay at their in-progress defaults.
                showStateTag = false
                progressBackground = sProgressBackgroundInProgress
                progressDrawable = sProgressDrawableInProgress
            }
        }
        tvStateTag.isVisible = !TextUtils.isEmpty(activityInfo.groupStateTag)
        tvStateTag.setCompoundDrawablesWithIntrinsicBounds(stateIcon, 0, 0, 0)
        TextViewCompat.setCompoundDrawableTintList(tvStateTag, ColorStateList.valueOf(tagColor))
        tvStateTag.text = activityInfo.groupStateTag
        tvStateTag.setTextColor(tagColor)
        // This assignment decides the tag's visibility: it is shown for Success and InProgress and
        // hidden for every other state, whatever groupStateTag holds.
        tvStateTag.isVisible = showStateTag
        btnCount.text = String.format("%s件团", activityInfo.groupCount)

        // Each bind replaces the previous listener, so binding again never stacks click handlers.
        btnCount.setOnClickListener {
            onScanPurchase()
        }
        // The label uses the uncapped fraction, so 1.2 shows as 120% while the bar is held at 100.
        tvPercent.text = String.format("%.0f%%", currentProgress * 100f)
        tvPercent.setTextColor(percentColor)
        tvDescription.text = String.format("已团%d件", activityInfo.groupCurrentCount)
        tvDescription.setTextColor(descriptionTextColor)
        progressBar.progress = progress
        progressBar.setBackgroundResource(progressBackground)
        // Success and Failure carry a drawable id of 0, which sets the progress drawable to null.
        progressBar.progressDrawable = if (progressDrawable != 0) {
            progressBar.context.resources.getDrawable(progressDrawable)
        } else {
            null
        }

        // Only Success gets a description background: the success progress image is decoded and
        // wrapped with 6dp rounded corners. Other states leave whatever background the view
        // already had.
        if (activityInfo.groupState == State.Success.value) {
            val resources = progressBar.resources
            val drawable = BitmapFactory.decodeResource(resources, R.drawable.progress_purchase_success).run {
                RoundedBitmapDrawableFactory.create(resources, this)
            }
            drawable.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)
            tvDescription.background = drawable
        }
    }

    /**
     * The Int codes here are what bindData compares groupState against.
     */
    enum class State(val value: Int) {
        InProgress(1),
        Success(2),
        Failure(3);
    }

    companion object {

        private val sInProgressIcon = R.drawable.tkui_ic_info_24dp
        private val sSuccessIcon = R.drawable.tkui_ic_thumb_up_black_24dp

        private val sProgressBackgroundSuccess = R.drawable.progress_purchase_success
        private val sProgressBackgroundFailed = R.drawable.progress_group_purchase_background_failed
        private val sProgressBackgroundInProgress = R.drawable.progress_group_purchase_background_inprogress

        /**
         * A value of 0 is the marker that bindData turns into a null progress drawable.
         */
        private val sProgressDrawableSuccess = 0
        private val sProgressDrawableFailed = 0
        private val sProgressDrawableInProgress = R.drawable.progress_group_purchase

        private val sSuccessColor = Color.parseColor("#31B45F")
        private val sInProgressColor = Color.parseColor("#FF8A00")
        private val sPercentColorSuccess = Color.parseColor("#F91118")
        private val sPercentColorFailed = Color.parseColor("#3F454B")
        private val sPercentColorInProgress = Color.parseColor("#36C167")
        private val sDescriptionTextColorInProgress = Color.WHITE
        private val sDescriptionTextColorSuccess = Color.WHITE
        private val sDescriptionTextColorFailed = Color.parseColor("#BFBFBF")
    }
}
