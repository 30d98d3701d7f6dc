package com.vallevel.platform.module.confirmorder

import androidx.lifecycle.LiveData
import com.vallevel.platform.bean.confirmorder.ConfirmBottomInfo
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmSuccessCallBack
import com.vallevel.platform.bean.confirmorder.StationedUserItemData

/*
 * ConfirmOrderActivity reaches ConfirmViewModel in accessor style (setEditStationedData,
 * setLackData) and its getter functions in property style (submitSuccessLiveData,
 * bottomInfoLiveData); these are the members it names, over the view model's own.
 */

/** The stationed user's order the carrier, detail and remark dialogs work on. */
fun ConfirmViewModel.setEditStationedData(data: StationedUserItemData?) {
    editStationedData = data
}

/** The shortage entry the lack dialog works on. */
fun ConfirmViewModel.setLackData(data: ConfirmLackInfo?) {
    lackData = data
}

val ConfirmViewModel.submitSuccessLiveData: LiveData<ConfirmSuccessCallBack>
    get() = getSubmitSuccessLiveData()

val ConfirmViewModel.bottomInfoLiveData: LiveData<ConfirmBottomInfo>
    get() = getBottomInfoLiveData()
