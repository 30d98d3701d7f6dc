/*
 * Tracks how many SKUs the user has picked for return, per tab and in total, and applies the plus
 * and minus steps to a tab's SKU list. Each tab's count sits in a SparseArray keyed by fragment
 * position, and the bottom total is always the sum of every entry in that array. skuAdd and
 * skuRemove change the beans in place, post the list back to the fragment, then call
 * getTotalCount, which rewrites that tab's entry and reposts the tab count and the total. All
 * updates use postValue, so they can run off the main thread.
 */
package com.vallevel.platform.v2.ui.returnrefund.viewmodel

import android.util.SparseArray
import android.util.SparseIntArray
import androidx.lifecycle.MutableLiveData
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 用于操作退货商品的ViewModel，包括记录商品的tab上的角标以及底部控制栏上的总数量
 * 另外包括数量增减操作时候的数据处理 {[skuAdd][skuRemove]}
 */
class ReturnProductViewModel : BaseViewModel() {
    //记录每一个Fragment的所选择产品的总数量
    private val returnSkuCountLiveData = MutableLiveData<ReturnCountTab>()
    //底部弹出提示时候的刷新的总数量
    val returnSkuTotalLiveData = MutableLiveData<Int>()
    //在操作sku时候返回给Fragment对应的position和skuList
    private val returnSkuData = MutableLiveData<ReturnSkuData>()
    /**
     * Holds one ReturnCountTab per fragment position. Putting the same position again replaces its
     * entry, so each tab is counted once in the total.
     */
    private var positionTabCountArray : SparseArray<ReturnCountTab> = SparseArray()
    private val positionMaxCountArray : SparseIntArray = SparseIntArray()

    /**
     * Gives out the same LiveData instance as the private field, so observers see every post made
     * through either name.
     */
    val returnTabCountLiveData: MutableLiveData<ReturnCountTab>
        get(): MutableLiveData<ReturnCountTab> {
            return returnSkuCountLiveData
        }

    val returnDataLiveData: MutableLiveData<ReturnSkuData>
        get(): MutableLiveData<ReturnSkuData> {
            return returnSkuData
        }

    /**
     * After clearing, totals include only the tabs that are put back through createTabSkuCountData
     * or getTabCount.
     */
    fun cleanTabCountData() {
        positionTabCountArray.clear()
    }
    fun createTabSkuCountData(position: Int,tabCount: Int) {
        positionTabCountArray.put(position, ReturnCountTab(position, tabCount))
    }

    /**
     * 在退货单修改之后由每一个Tab刷新出总的Sku数
     */
    fun getAllTabSkuCount() {
        // Runs on an io thread because the loop sleeps between posts.
        Observable.just(positionTabCountArray)
                .map{
                    var totalCount = 0
                    val size = positionTabCountArray.size()
                    for (i in 0 until size) {
                        val returnCountTab = positionTabCountArray.valueAt(i)
                        totalCount += returnCountTab.tabCount
                        returnTabCountLiveData.postValue(returnCountTab)
                        // postValue keeps only the latest value still waiting to reach the main
                        // thread, so without this pause observers could miss every tab but the
                        // last.
                        Thread.sleep(50)
                        LogUtils.d(returnCountTab)
                    }
                    totalCount
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe{addDisposable(it)}
                .subscribe(object : Observer<Int> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Int) {
                        returnSkuTotalLiveData.postValue(t)
                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }

    /**
     * 获取对应的Fragment上的Sku总数
     * 在对应的数量被修改、进入详情时候下订单时候、以及加载完成之后需要对每一个分组的sku数进行初始化
     */
    fun getTabCount(fragmentPosition: Int, skuBeanList: List<ReturnSkuBean>) {
        getTotalCount(fragmentPosition, skuBeanList)
    }

    /**
     * Example: tab 0 beans with selectedCount 1 and 2 give 3, and if tab 1 already holds 2 the
     * posted total is 5. An empty list stores 0 for the tab.
     */
    private fun getTotalCount(fragmentPosition: Int, skuBeanList: List<ReturnSkuBean>) {
        var totalCount = 0
        for (bean in skuBeanList) {
            totalCount += bean.selectedCount
        }
        positionTabCountArray.put(fragmentPosition, ReturnCountTab(fragmentPosition, totalCount))
        // postValue rather than setValue, since skuAdd and skuRemove callers may not be on the
        // main thread.
        returnTabCountLiveData.postValue(positionTabCountArray.get(fragmentPosition))
        //每一次更新tab上面的数量之后都更新一次底部的总数量
        val size = positionTabCountArray.size()
        var allTabsTotal = 0
        for (i in 0 until size) {
            val returnCountTab = positionTabCountArray.valueAt(i)
            allTabsTotal += returnCountTab.tabCount
        }
        returnSkuTotalLiveData.postValue(allTabsTotal)
    }

    /**
     * 增加对应的Sku数量，如果增加后的数量大于最大可退数量则直接赋值为最大可退数量
     * @param fragmentPosition 增加的Sku在哪一个Fragment的position属于抽查第几轮，初次抽查为0，复核为1，并且对应当前Fragment的tab的下标（我的退货单中的tab使用position来区分Fragment对象）
     * @param roundMaxCount 最大可退数量
     * @param skuBeanList 对应的sku集合数据
     */
    fun skuAdd(fragmentPosition: Int, roundMaxCount: Int, skuBeanList: List<ReturnSkuBean>) {
        // The copy is shallow, so the beans changed below are the same objects as in skuBeanList,
        // and getTotalCount on the original list sees the new counts.
        val newList : MutableList<ReturnSkuBean> = ArrayList()
        newList.addAll(skuBeanList)
        newList.forEach {
            val count = it.selectedCount + 1
            // Raises by one and caps at skuMaxCount: 4 with a max of 5 becomes 5, and 5 stays 5.
            it.selectedCount = if (count > it.skuMaxCount) it.skuMaxCount else count
        }
        returnSkuData.postValue(ReturnSkuData(fragmentPosition,0, newList))
        getTotalCount(fragmentPosition,skuBeanList)
    }

    /**
     * 减少对应的Sku数量，如果减少后的数量小于0则直接赋值为0
     * @param fragmentPosition 增加的Sku在哪一个Fragment的position属于抽查第几轮，初次抽查为0，复核为1（我的退货单中的tab使用position来区分Fragment对象）
     * @param skuBeanList 对应的sku集合数据
     */
    fun skuRemove(fragmentPosition: Int, skuBeanList: List<ReturnSkuBean>) {
        val newList : MutableList<ReturnSkuBean> = ArrayList()
        newList.addAll(skuBeanList)
        val iterator = newList.iterator()
        while (iterator.hasNext()) {
            val returnSkuBean = iterator.next()
            val decrement = returnSkuBean.selectedCount - 1
            // Floors at zero, so 0 stays 0 instead of becoming -1.
            val roundCount = if (decrement < 0) 0 else decrement
            // Also caps at skuMaxCount: a count of 8 with a max of 5 becomes 7, then 5.
            if (roundCount > returnSkuBean.skuMaxCount){
                returnSkuBean.selectedCount = returnSkuBean.skuMaxCount
            }else{
                returnSkuBean.selectedCount = roundCount
            }
        }
        returnSkuData.postValue(ReturnSkuData(fragmentPosition,0, newList))
        getTotalCount(fragmentPosition,skuBeanList)
    }

    /**
     * 通知ViewPager刷新sku列表
     */
    data class ReturnSkuData(var fragmentPosition: Int, var roundCount: Int = 0, var skuBeanList: List<ReturnSkuBean> = ArrayList())

    /**
     * position is the tab's fragment position and tabCount is the sum of selectedCount over that
     * tab's beans.
     */
    data class ReturnCountTab(var position: Int = 0, var tabCount: Int = 0)
}
