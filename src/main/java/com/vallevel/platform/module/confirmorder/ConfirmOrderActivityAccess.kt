/*
 * Extension members give ConfirmOrderActivity a toolbar title lookup and two LiveData observers:
 * one turns each view-model message into a toast, the other maps the loading flag onto the
 * progress dialog. Each call builds a new observer, so registering twice gives two separate
 * observers.
 */
package com.vallevel.platform.module.confirmorder

import android.widget.TextView
import androidx.lifecycle.Observer
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.v2.utils.ProgressUtil

/*
 * Members ConfirmOrderActivity uses from its base screen that TkAppActivity does not have: the
 * toolbar's title view, and the observers for the view model's toasts and loading state.
 */

/** The toolbar's title view (tv_title), or null before the layout is set. */
internal val ConfirmOrderActivity.titleTv: TextView?
    get() = findViewById(com.vallevel.library.R.id.tv_title)

/** Shows each message of the view model as a toast. */
internal fun ConfirmOrderActivity.getToastMessageObserver(): Observer<String> =
    Observer { message -> FlexibleToast.showCustomToast(this, message) }

/** Shows the progress dialog while the view model loads; cancelling it does nothing. */
internal fun ConfirmOrderActivity.getMBaseLoadingState(): Observer<Boolean> =
    Observer { loading ->
        if (loading == true) {
            ProgressUtil.showProgressDialog(this, this, this)
        } else {
            // Reached for false and for null alike, so a null value hides the dialog.
            ProgressUtil.hideProgress(this)
        }
    }
