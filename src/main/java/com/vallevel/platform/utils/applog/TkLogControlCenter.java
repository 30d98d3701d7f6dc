/*
 * Records analytics events as TkLogBean rows through DataBaseHelper and hands stored rows to
 * TkLogThread for upload. Resume and start calls save a millisecond timestamp in viewPageTime. The
 * matching pause or end call removes it and inserts a row carrying the elapsed seconds. Each
 * Activity gets a page token stored as a tag on its decor view, so clicks between resume and pause
 * share it. send reads all stored rows, splits them into batches, queues them on mCacheLogQueue
 * and wakes the thread.
 */
package com.vallevel.platform.utils.applog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.database.DataBaseHelper;
import com.vallevel.platform.database.TkLogBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * @description: log模块管控中心
 */
class TkLogControlCenter {
    private final static String TAG = TkLogControlCenter.class.getName();
    /**
     * Resource id used as the decor-view tag key under which the page token is stored.
     */
    private final static int ACTIVITY_VIEW_TAG = R.id.tk_log_page_id;
    private final static int MAX_POST_COUNT = 100 * 1;//最大传输数量
    /**
     * Keys are Activity class names or view tokens, and values are start times in milliseconds;
     * each entry is removed when its end call consumes it.
     */
    private final Map<String, Long> viewPageTime = new HashMap<>();
    private static TkLogControlCenter sTkLogControlCenter;
    private TkLogThread mTkLogThread;
    private ConcurrentLinkedQueue<TkLogPostModel> mCacheLogQueue;
    /**
     * While empty, Activity and click records substitute a guest-prefixed Android ID, but
     * onPageEnd writes it unchanged.
     */
    private String session_token = "";

    /**
     * Creates the queue shared with the worker thread and starts that thread; the singleton
     * guarantees this happens once.
     */
    private TkLogControlCenter() {
        mCacheLogQueue = new ConcurrentLinkedQueue<>();
        if (mTkLogThread == null) {
            mTkLogThread = new TkLogThread(mCacheLogQueue);
            mTkLogThread.setName("tk_log_thread");
            mTkLogThread.start();
        }
    }

    static TkLogControlCenter instance() {
        if (sTkLogControlCenter == null) {
            synchronized (TkLogControlCenter.class) {
                if (sTkLogControlCenter == null) {
                    sTkLogControlCenter = new TkLogControlCenter();
                }
            }
        }
        return sTkLogControlCenter;
    }

    void send() {
        DataBaseHelper.Companion
                .getInstance()
                .selectLogInfoList()
                .map(tkLogBeans -> {
                    List<TkLogPostModel> beans = new ArrayList<>();
                    List<TkLogBean> temp = new ArrayList<>();
                    for (TkLogBean bean : tkLogBeans) {
                        // The flush check runs before adding, so each batch reaches 101 rows. For
                        // example, 250 rows become batches of 101, 101 and 48.
                        if (temp.size() > MAX_POST_COUNT) {
                            List<TkLogBean> logBeans = new ArrayList<>(temp);
                            beans.add(new TkLogPostModel(logBeans));
                            temp.clear();
                        }
                        temp.add(bean);
                    }
                    // The remainder is always added, even when there are no rows; TkLogThread
                    // drops empty batches.
                    List<TkLogBean> logBeans = new ArrayList<>(temp);
                    beans.add(new TkLogPostModel(logBeans));

                    return beans;
                })
                .subscribe(new Observer<List<TkLogPostModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<TkLogPostModel> value) {
                        // Wakes the thread only if it is idle. Errors from the query are ignored,
                        // and rows stay in the database for a later send.
                        mCacheLogQueue.addAll(value);
                        if (mTkLogThread != null) {
                            mTkLogThread.notifyRun();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    void setSessionToken(String session_token) {
        this.session_token = session_token;
    }


    void onCommonStartTime(Context context) {
        if (context == null)
            return;
        // A new token is generated on every resume, so each visit to an Activity gets its own
        // token.
        setPageToken(context);
        // Keyed by class name, so two live instances of the same Activity class share one timing
        // slot.
        viewPageTime.put(context.getClass().getName(), System.currentTimeMillis());
    }

    void onCommonEndTime(Context context) {
        if (context == null)
            return;
        TkLogBean bean = new TkLogBean();
        String context_name = context.getClass().getName();
        String page_token = getPageToken(context);
        bean.setSource_device(DeviceUtils.getManufacturer());
        bean.setSource_device_version(DeviceUtils.getModel());
        bean.setSystem_version(DeviceUtils.getSDKVersionName());
        bean.setCreate_date(getCreateTime());
        if (TextUtils.isEmpty(session_token)) {
            bean.setSession_token("游客" + DeviceUtils.getAndroidID());
        } else {
            bean.setSession_token(session_token);
        }
        bean.setPage_token(page_token);
        bean.setLog_object_type("common_page");
        Long time_on_page = 0L;
        // Without a recorded start nothing is inserted. The entry is removed, so a second pause
        // for the same class is also dropped.
        if (viewPageTime.containsKey(context_name)) {
            Long time = viewPageTime.get(context_name);
            viewPageTime.remove(context_name);
            if (time != null && time > 0) {
                // For example, a start 125,400 ms ago gives 125 seconds, because the integer
                // division drops the fraction.
                bean.setTime_on_page((int) ((System.currentTimeMillis() - time) / 1000));
            } else {
                bean.setTime_on_page(0);
            }
        } else {
            return;
        }
        bean.setLog_content("");

        //插入到数据库
        DataBaseHelper.Companion
                .getInstance()
                .insetLogInfo(bean)
                .subscribe(aLong -> {

                });
    }

    /**
     * A non-Activity context yields an empty page token. A null map leaves log content unset
     * instead of writing JSON.
     */
    void onClickEvent(Context context, String log_object_type, Map<String, Object> map) {

        TkLogBean bean = new TkLogBean();
        bean.setSource_device(DeviceUtils.getManufacturer());
        bean.setSource_device_version(DeviceUtils.getModel());
        bean.setSystem_version(DeviceUtils.getSDKVersionName());
        bean.setCreate_date(getCreateTime());
        if (TextUtils.isEmpty(session_token)) {
            bean.setSession_token("游客" + DeviceUtils.getAndroidID());
        } else {
            bean.setSession_token(session_token);
        }
        bean.setPage_token(getPageToken(context));
        bean.setTime_on_page(0);
        bean.setLog_object_type(log_object_type);
        if (map != null) {
            bean.setLog_content(new JSONObject(map).toString());
        }

        DataBaseHelper.Companion
                .getInstance()
                .insetLogInfo(bean)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.d("success : " + aLong);
                    }
                });
    }

    void onPageStart(Context context, String name, Map<String, Object> map) {

        if (map != null) {
            new JSONObject(map);
        }
    }


    void onPageEnd(Context context, String name, Map<String, Object> map) {
        if (map != null) {
            new JSONObject(map);
        }
    }


    void onPageStart(String viewToken, String page_token, Map<String, Object> map) {
        synchronized (viewPageTime) {
            // Only the start time is saved, and a repeated start for the same token overwrites the
            // earlier one.
            viewPageTime.put(viewToken, System.currentTimeMillis());
        }
    }


    void onPageEnd(String viewToken, String page_token, Map<String, Object> map) {
        Long time = 0L;
        TkLogBean bean = new TkLogBean();
        bean.setSession_token(session_token);
        bean.setSource_device(DeviceUtils.getManufacturer());
        bean.setSource_device_version(DeviceUtils.getModel());
        bean.setSystem_version(DeviceUtils.getSDKVersionName());
        bean.setCreate_date(getCreateTime());
        // The view token becomes the page token and the page name becomes the log object type.
        bean.setPage_token(viewToken);
        bean.setLog_object_type(page_token);
        // Unlike the Activity path, a missing start still inserts a row, with zero time on page.
        if (viewPageTime.containsKey(viewToken)) {
            time = viewPageTime.get(viewToken);
            viewPageTime.remove(viewToken);
            if (time != null) {
                bean.setTime_on_page((int) (System.currentTimeMillis() - time) / 1000);
            } else {
                bean.setTime_on_page(0);
            }
        } else {
            bean.setTime_on_page(0);
        }

        if (map != null) {
            bean.setLog_content(new JSONObject(map).toString());
        }

        //插入到数据库
        DataBaseHelper.Companion
                .getInstance()
                .insetLogInfo(bean)
                .subscribe(aLong -> {

                });
    }

    private String getCreateTime() {
        // Device time plus the stored server offset in milliseconds, formatted with TimeUtils'
        // default pattern.
        return TimeUtils.millis2String(TimeUtils.getNowMills() + TkLogAgent.getTimeSpan());
    }

    private String getPageToken(Context context) {
        String page_token = "";
        if (context instanceof Activity) {
            // Stays empty if no token was set on this decor view, as when a click or pause does not
            // follow an onResume for the same Activity.
            Object tag = ((Activity) context).getWindow().getDecorView().getTag(ACTIVITY_VIEW_TAG);
            if (tag != null) {
                page_token = tag.toString();
            }
        }
        return page_token;
    }

    private void setPageToken(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setTag(ACTIVITY_VIEW_TAG, UUID.randomUUID().toString().replace("-", ""));
        }
    }
}
