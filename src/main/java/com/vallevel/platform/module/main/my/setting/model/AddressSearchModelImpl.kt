/*
 * Builds the address search request: it fills the inherited parameter map with a fixed address
 * type and the keyword, then calls the address list endpoint through RetrofitUtil. The Observable
 * is returned with the list-result and scheduler transformers already applied.
 */
package com.vallevel.platform.module.main.my.setting.model

import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.main.my.setting.contract.AddressSearchContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable

class AddressSearchModelImpl : BaseModel(), AddressSearchContract.AddressModel {

    override fun getSearchData(key_word: String): Observable<List<AddressBean>> {

        // The map is a field reused across calls, so clearing it keeps keys from an earlier
        // request out of this one.
        paramsMap.clear()
        paramsMap["address_type"] = 3
        paramsMap["key_word"] = key_word
        return RetrofitUtil.getDefault().getAddressList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(AddressBean::class.java))
                .compose(RxSchedulerHepler.io_main())
    }
}
