/*
 * Deletes every stored return history row on each subscription, then emits one Unit and completes;
 * being an object, one instance serves all subscriptions.
 */
package com.vallevel.platform.v2.api

import com.vallevel.platform.database.DataBaseHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object ReturnSearchInfoRemover :ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        DataBaseHelper.instance.database!!.TkReturnDao().deleteAllHistoryInfo()
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
