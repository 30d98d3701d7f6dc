/*
 * Plain holder for distribution-mode rows, adding nothing to BaseViewHolder.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class ConfirmDistributionModeViewHolder internal constructor(view: View) : BaseViewHolder(view)
