/*
 * Queries the batch_logistics endpoint through the shared AppDataRepository and exposes the parsed
 * SupportedLogisticsResult, wrapped in Resource, as LiveData.
 */
package com.vallevel.platform.module.confirmorder.ui

import androidx.lifecycle.LiveData

import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

class ChooseLogisticsDataRepo {

    fun querySupportedLogistics(params: Map<String, *>): LiveData<Resource<SupportedLogisticsResult>> {
        return AppDataRepository.get().requestObjectResult(
            "api/order/batch_logistics", params, SupportedLogisticsResult::class.java)
    }

}
