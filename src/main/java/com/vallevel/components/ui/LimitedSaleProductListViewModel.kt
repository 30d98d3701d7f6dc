/*
 * Runs per-tab countdowns for limited sales and exposes each one as LiveData of remaining
 * milliseconds. Each countdown is keyed by component code plus tab index. getCountDownLiveData
 * creates the holder lazily, so observers can subscribe before startCountDown fills it.
 * startCountDown converts the tab's timestamp from seconds to milliseconds, replaces any running
 * task for the key and schedules a CountDownTask every 100 ms on one shared Timer, which onCleared
 * cancels.
 */
package com.vallevel.components.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.TabDataModel
import com.dorletec.encode.json.JsonUtil
import java.util.Timer
import java.util.TimerTask

class LimitedSaleProductListViewModel : ViewModel() {

    private val mTimerTasks = HashMap<String, TimerTask>()
    private val mTimer = Timer()

    private val mManagedCountDownLiveData = HashMap<String, LiveData<Long>>()

    private fun generateKey(component: PageComponent, pageIndex: Int) = "${component.code}$pageIndex"

    /**
     * Throws when the data has no tabs; a tab that is not found or has no timestamp yields 0, and
     * 120 seconds, for example, becomes 120000 ms.
     */
    private fun getCountDownTimestamp(component: PageComponent, pageIndex: Int): Long {
        // ms
        val data = JsonUtil.decode(component.data, TabDataModel::class.java)
        val tabs = data?.tabs ?: emptyList()
        if (tabs.isEmpty()) {
            throw IllegalArgumentException("Invalid component data")
        }
        var timestamp = 0L
        for (tab in tabs) {
            if (pageIndex == tab.index) {
                timestamp = tab.timestamp ?: 0L
                break
            }
        }
        return timestamp * 1000
    }

    fun getCountDownLiveData(component: PageComponent, tabIndex: Int): LiveData<Long> {
        return getCountDownLiveData(generateKey(component, tabIndex))
    }

    private fun getCountDownLiveData(key: String): LiveData<Long> {
        var liveData = mManagedCountDownLiveData[key]
        if (liveData == null) {
            liveData = MutableLiveData()
            mManagedCountDownLiveData[key] = liveData
        }
        return liveData
    }

    fun startCountDown(component: PageComponent, pageIndex: Int) {
        val key = generateKey(component, pageIndex)
        val timestamp = getCountDownTimestamp(component, pageIndex)

        val oldTask = mTimerTasks[key]
        oldTask?.cancel()

        (getCountDownLiveData(key) as MutableLiveData).value = timestamp

        val task = CountDownTask(key, timestamp)
        mTimer.schedule(task, 0, COUNT_DOWN_PERIOD.toLong())

        mTimerTasks[key] = task
    }

    override fun onCleared() {
        mTimer.cancel()
        super.onCleared()
    }

    private inner class CountDownTask(private val key: String, private var remainTimeMillis: Long) :
        TimerTask() {

        override fun run() {
            val startMillis = remainTimeMillis
            val startRunMillis = System.currentTimeMillis()
            if (startMillis <= 0) {
                cancel()
                mTimerTasks.remove(key)
            } else {
                // The first run has no delay, so 250 ms posts 150, then 50, then -50; the next run
                // sees -50, cancels itself and drops the task.
                remainTimeMillis = startMillis - COUNT_DOWN_PERIOD - (System.currentTimeMillis() - startRunMillis)
                (getCountDownLiveData(key) as MutableLiveData).postValue(remainTimeMillis)
            }
        }
    }

    companion object {
        private const val COUNT_DOWN_PERIOD = 100L
    }
}
