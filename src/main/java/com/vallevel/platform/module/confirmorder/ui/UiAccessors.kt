package com.vallevel.platform.module.confirmorder.ui

import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.module.confirmorder.ConfirmViewModel

/*
 * ChooseLogisticsFragment reads these Kotlin members in the other style than they are declared:
 * the view model's property as a getter, LiveDataOnceDeliver's getter as a property.
 */

/** The stationed user's order the carrier dialog works on. */
fun ConfirmViewModel.getEditStationedData(): StationedUserItemData? = editStationedData

/** The data, the first time it is asked for; null afterwards. */
val <T> LiveDataOnceDeliver<T>.ifNotHandled: T?
    get() = getIfNotHandled()
