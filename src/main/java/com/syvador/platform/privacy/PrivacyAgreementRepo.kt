/*
 * Wraps two requests to AppDataRepository. One fetches an agreement by id from protocol/detail,
 * and the other marks an agreement read through protocol/read. Each call sends a map with a single
 * "id" entry and returns LiveData of Resource.
 */
package com.syvador.platform.privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource
import java.util.HashMap

class PrivacyAgreementRepo {

    fun getPrivacy(lastId: Int = 115): LiveData<Resource<PrivacyAgreement>> {
        val map = HashMap<String, Any>()
        map["id"] = lastId
        return AppDataRepository.get().requestObjectResult( "protocol/detail", map, PrivacyAgreement::class.java)
    }

    fun saveAgreement(id: Int): LiveData<Resource<Boolean>> {
        val map =  HashMap<String, Any>()
        map["id"] = id
        // The read response body is dropped and only its state is mapped: success becomes true,
        // while error and loading become false, and an error keeps its reason.
        return Transformations.map(
            AppDataRepository.get().requestObjectResult( "protocol/read", map, Any::class.java)
        ) {
            when (it) {
                is Resource.Success -> Resource.success(true)
                is Resource.Error -> Resource.error(it.reason, false)
                is Resource.Loading -> Resource.loading(false)
            }
        }
    }

}
