/*
 * Supplies the current privacy agreement to observers, either from a JSON copy kept in SharedPrefs
 * or from the repository. loadPrivacyLocal uses the cached copy when it decodes, and otherwise
 * falls back to loadPrivacy. loadPrivacy fetches by lastPrivacyId, caches any successful result
 * and publishes it. Each request is attached to the shared MediatorLiveData as a temporary source
 * and removed once it leaves the loading state. saveAgreement follows the same pattern but never
 * changes the published value.
 */
package com.syvador.platform.privacy

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.vallevel.platform.v2.utils.SharedPrefs
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource

class PrivacyDetailViewModel(application: Application): AndroidViewModel(application) {
    companion object {
        private const val KEY_PRIVACY_INFO = "com.dorletec.business:privacyInfo"
        private const val KEY_LAST_PRIVACY_ID = "com.dorletec.business:privacyId"
    }

    private val sharedPrefs = SharedPrefs(application)
    private val repo = PrivacyAgreementRepo()

    private val _privacyAgreement = MediatorLiveData<PrivacyAgreement>()
    val privacyAgreement: LiveData<PrivacyAgreement> = _privacyAgreement

    fun loadPrivacy() {
       val liveData = repo.getPrivacy(lastPrivacyId())
        _privacyAgreement.addSource(liveData, {
            if(it is Resource.Success){
                val privacy = it.data
                cachePrivacy(privacy)
                val lastPrivacy = _privacyAgreement.value
                // Publishes only when nothing is shown yet or the ids differ, so a fetched id 7
                // over a shown id 7 leaves observers untouched.
                if (lastPrivacy == null || (privacy != null && privacy.id != lastPrivacy.id)) {
                    _privacyAgreement.postValue(privacy)
                }
            }
            if(it !is Resource.Loading){
                _privacyAgreement.removeSource(liveData)
            }
        })
    }

    fun loadPrivacyLocal(){
        val info = sharedPrefs.getString(KEY_PRIVACY_INFO)
        val privacy = JsonUtil.decode(info, PrivacyAgreement::class.java)
        if(privacy != null){
            _privacyAgreement.value = privacy
        }else{
            loadPrivacy()
        }
    }

    fun saveAgreement(privacyId: Int?) {
        val liveData =  repo.saveAgreement(privacyId?:-1)
        // The source keeps the request observed while the mediator is active, and its results are
        // never forwarded.
        _privacyAgreement.addSource(liveData,  {
            if(it !is Resource.Loading){
                _privacyAgreement.removeSource(liveData)
            }
        })
    }

    private fun cachePrivacy(privacy: PrivacyAgreement?){
        if(privacy == null) return
        val data = JsonUtil.encode(privacy)
        sharedPrefs.putString(KEY_PRIVACY_INFO, data)
    }

    fun lastPrivacyId() = sharedPrefs.getInt(KEY_LAST_PRIVACY_ID, 115)
}
