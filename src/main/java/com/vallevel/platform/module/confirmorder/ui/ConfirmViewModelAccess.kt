package com.vallevel.platform.module.confirmorder.ui

import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.module.confirmorder.ConfirmViewModel

/** ChooseLogisticsFragment reads the edited stationed user's order in accessor style. */
fun ConfirmViewModel.getEditStationedData(): StationedUserItemData? = editStationedData
