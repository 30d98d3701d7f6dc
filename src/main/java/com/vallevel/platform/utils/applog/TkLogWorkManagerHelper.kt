/*
 * Holds a lazily created singleton that reads stored log entries from the local database and
 * writes them to the log output.
 */
package com.vallevel.platform.utils.applog

import androidx.lifecycle.LifecycleOwner
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.database.TkLogBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode

class TkLogWorkManagerHelper{

    companion object instance {
        const val TK_LGO_WORK_MANAGER_UNIQUE:String="com.totopi.platform.enqueueUniquePeriodicWork"
        /**
         * Synchronized lazy initialisation creates one shared instance on first access, even when
         * calls arrive concurrently.
         */
        val logWorkManagerHelper: TkLogWorkManagerHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            TkLogWorkManagerHelper()
        }
    }

    private val MINUTE = 120000

    fun startWorkUpload(owner: LifecycleOwner) {

    }


    /**
     * 查询日志数据库
     */
    fun queryTkLogData() {
        // database!! throws if the helper's database has not been set yet.
        val dao = DataBaseHelper.instance.database!!.TkLogDao()

        // The query runs on the IO scheduler and its results are logged on the main thread; errors
        // are logged instead of thrown.
        dao.queryRxData100()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<TkLogBean?>?> { entity -> LogUtils.d(entity) }) { throwable ->
                LogUtils.e(
                    throwable
                )
            }

    }


}
