/*
 * Inserts one TkReturnSearchInfo row through the DAO when subscribed, on the subscribing thread,
 * then emits a single Unit and completes. A null database throws, which Observable.create turns
 * into onError.
 */
package com.vallevel.platform.v2.api

import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.database.TkReturnSearchInfo
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ReturnHistoryInserter(private val tkReturnSearchInfo: TkReturnSearchInfo) :
    ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        DataBaseHelper.instance.database!!.TkReturnDao().insertReturnInfo(tkReturnSearchInfo)
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
