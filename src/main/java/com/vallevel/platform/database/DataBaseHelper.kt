/*
 * Wraps the Room database in a process-wide singleton and turns each DAO call into an RxJava
 * stream. setup must run first, because every method reads the database field it assigns. Most
 * methods run their DAO work on the io scheduler when subscribed. Each method then delivers its
 * result either on the main thread or still on io. Log, home-cache, splash-ad, return-history and
 * social-banner data all go through this one object.
 */
package com.vallevel.platform.database

import android.content.Context
import androidx.room.Room
import com.vallevel.platform.bean.main.home.social.SocialBannerDetail
import com.vallevel.platform.bean.main.home.social.SocialDecorateData
import com.vallevel.platform.database.dao.TkAdDataTableDao
import com.vallevel.platform.utils.gson.GsonUtil
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 数据库帮助类
 **/
class DataBaseHelper private constructor() {
    /**
     * lazy with SYNCHRONIZED builds the instance once, even under concurrent first access, and the
     * private constructor keeps it the only instance.
     */
    companion object {
        val instance: DataBaseHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DataBaseHelper()
        }
    }

    //配置database
    var database: TkAppDatabase? = null

    /**
     * 配置参数
     * context  全局
     *
     *       fallbackToDestructiveMigration() 当找不到Migration的实现时，会销毁重建表
     */
    fun setup(context: Context) {
        // applicationContext keeps the database from holding a shorter-lived context. Calling
        // setup again replaces the field with a newly built database.
        database = Room.databaseBuilder(
            context.applicationContext,
            TkAppDatabase::class.java,
            "tk_info_db.db"
        ).fallbackToDestructiveMigration()
            .build()
    }

    /**
     * 保存埋点数据
     */
    fun insetLogInfo(mTkLogBean: TkLogBean): Observable<Long> {
        return Observable.create<Long> {
            // The body runs only on subscription, on an io thread. If setup has not run, the !!
            // throws there, and Observable.create routes that to onError instead of the caller.
            val database = instance.database
            it.onNext(database!!.TkLogDao().insertAll(mTkLogBean))
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询所有的埋点数据
     */
    fun selectLogInfoList(): Observable<List<TkLogBean>> {
        // Unlike the insert, results are also observed on io, so subscribers must switch threads
        // themselves before touching views.
        return Observable.create<List<TkLogBean>> {
            val database = instance.database
            it.onNext(database!!.TkLogDao().getAll())
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    /**
     * @param data 删除当前查询出的数据
     */
    fun deleteLogData(data: List<TkLogBean>): Observable<String> {
        return Observable.create<String> {
            val database = instance.database
            // The DAO receives a mutable copy of the given list, and "success" is emitted only
            // after the delete call returns.
            database!!.TkLogDao().deleteQueryData(data.toMutableList())
            it.onNext("success")
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    /**
     * 查询所有的埋点数据
     */
    fun queryLogInfoList(): Single<List<List<TkLogBean>>> {
        // just(0) triggers exactly one flatMap pass, so toList yields a list holding one element;
        // for example, three stored rows give [[r1, r2, r3]]. There is no observeOn, so the Single
        // succeeds on the io thread.
        return Observable.just(0).flatMap {
            val database = instance.database
            Observable.just<List<TkLogBean>>(database!!.TkLogDao().getAll())
        }.toList()
            .subscribeOn(Schedulers.io())
    }

    /**
     * 清空所有的埋点数据
     */
    fun deleteLogInfoList(): Observable<Any> {
        return Observable.create<Any> {
            val database = instance.database
            it.onNext(database!!.TkLogDao().deleteAll())
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 获取主页面的缓存参数数据
     */
    fun queryTkHomeData(): Observable<List<TkHomeMainData>> {
        return Observable.create<List<TkHomeMainData>> {
            val database = instance.database
            it.onNext(database!!.TkHomeMainData().queryTkHomeMainData())
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 保存主页面缓存
     */
    fun insertTkHomeData(data: TkHomeMainData): Observable<Long> {
        return Observable.create<Long> {
            val database = instance.database
            it.onNext(database!!.TkHomeMainData().insertTkHomeData(data))
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 开屏引导的
     */
    fun getTkSplashDao(): TkAdDataTableDao {
        // Returns the DAO itself with no scheduler, so its queries run on the caller's thread. The
        // !! throws immediately if setup has not run.
        val database = instance.database
        return database!!.TKSplashAdDao()
    }

    /**
     *   查询广告封面页面
     *  imageAdPath   文件下载的名字
     */
    fun querySplashAdData(imageAdPath: String): Observable<List<TkAdDataTable>> {
        // This is subscribed on io but has no observeOn, so the list arrives on an io thread.
        return Observable.create<List<TkAdDataTable>> {
            val database = instance.database
            it.onNext(database!!.TKSplashAdDao().queryTkSplashAdData(imageAdPath))
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 退出登录时清除退货相关的历史数据
     */
    fun loginOutClean(): Observable<Long> {
        return Observable.create<Long> {
            // Safe calls replace !! here, so without setup both deletes are skipped and 1L is
            // still emitted.
            instance.database?.TkReturnDao()?.deleteAllHistoryInfo()
            instance.database?.TkReturnOrderDao()?.deleteAllHistoryInfo()
            it.onNext(1L)
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     *  查询社媒缓存首页数据
     */
    fun querySocialHomePageData(): Observable<List<SocialBannerDetail>> {
        // The DAO stream is fetched when this method is called, so a missing setup throws here
        // rather than on subscribe. No scheduler is applied in this method.
        return instance.database!!.TkNewProductDao().queryTkSocialHomeBannerData().map {
            if (it.isNotEmpty()) {
                // Only the first cached row's data JSON is parsed, and only the first dataList
                // entry's control_data.list is returned. An empty dataList makes the index fail
                // inside map, which reaches onError.
                val mSocialData =
                    GsonUtil.getInstance().fromJson(it[0].data, SocialDecorateData::class.java)
                mSocialData.dataList[0].control_data.list
            } else {
                emptyList()
            }
        }
    }


}
