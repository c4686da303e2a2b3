/*
 * Serves as the single process-wide entry point of an event tracker. Callers get the lazily
 * created singleton, call init with a context, and then record events. Each event is checked,
 * wrapped as a TransportEntity and stored in a TrackerCache until flush. init must come before any
 * event or flush, because the cache, and the context that TransportEntity reads through
 * getContext, are set only there. Launch and new-user events are stored with the Wi-Fi-only flag
 * off, while ordinary events have it on.
 */
package com.draberen.trackerlib;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.draberen.trackerlib.service.TrackerReceiver;
import com.draberen.trackerlib.task.UploadTask;
import com.draberen.trackerlib.utils.CommonUtil;
import com.draberen.trackerlib.utils.LogUtils;

import org.json.JSONObject;

public class Agent implements TrackerAPI {
    public static final String KEY = "value";
    private Context mApplication;
    private static Agent sInstance;
    private TrackerCache mCache;  //缓存类
    private TrackerReceiver mTrackerReceiver;

    private Agent() {
    }

    /**
     * 获取实例对象
     */
    public static synchronized Agent getInstance() {
        // The synchronized method keeps two threads from each creating an instance on first use.
        if (sInstance == null) {
            sInstance = new Agent();
        }
        return sInstance;
    }


    public Context getContext() {
        return mApplication;
    }

    @Override
    public synchronized void init(Context context) {
        // Each call replaces the stored context and starts a new UploadTask, but keeps an existing
        // cache and whatever it already holds.
        mApplication = context;
        if (mCache == null) {
            mCache = new TrackerCache();
        }
        new UploadTask().runTask();
    }

    /**
     * 初始化需要注册的
     */
    private void initRegister() {
        mTrackerReceiver = new TrackerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mApplication.registerReceiver(mTrackerReceiver, intentFilter);
    }


    @Override
    public void onLaunch() throws Exception {
        // 组织事件数据
        saveOperation2Cache(CommonUtil.getLaunchEventId(mApplication), CommonUtil.getLaunchEvent(), false);
    }

    @Override
    public void onNewUser() throws Exception {
        // New-user events carry no data; TransportEntity turns the null into an empty JSON object.
        saveOperation2Cache(CommonUtil.getNewStartEventId(mApplication), null, false);
    }

    @Override
    public void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    @Override
    public void onEvent(String eventId, String eventData) {
        saveOperation2Cache(eventId, eventData);
    }

    /**
     * Ordinary events from onEvent go through this overload and are marked Wi-Fi only.
     */
    private synchronized void saveOperation2Cache(String eventId, String eventData) {
        saveOperation2Cache(eventId, eventData, true);
    }

    /**
     * Events with an empty id are dropped silently, and so is non-empty data that does not parse
     * as a JSON object. For example, onEvent("open", "[1,2]") stores nothing, because an array is
     * not an object. Exceptions from building or caching the entity are printed and swallowed.
     */
    private synchronized void saveOperation2Cache(String eventId, String eventData, boolean isWIFIOnly) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            if (!isJson(eventData)) {
                LogUtils.d("eventdata is not json " + eventData);
                return;
            }
            TransportEntity te = new TransportEntity(eventId, eventData, isWIFIOnly);
            mCache.insertOrUpdateCache(te);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isJson(String eventData) {
        // Missing data counts as valid JSON here.
        if (TextUtils.isEmpty(eventData)) {
            return true;
        }
        try {
            new JSONObject(eventData);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void flush() {
        mCache.flushCacheData();
    }

}
