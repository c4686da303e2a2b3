/*
 * Keeps one shared pool of download handlers that connect UI callers to downloads, stored either
 * under the download URL or, when the "filter_download_url_key" setting equals 1 and a task key is
 * known, under that task key. bind attaches a caller to an existing handler or takes one from the
 * idle list or creates one. action, cancel and isStarted only look up handlers already in the
 * bound map, so bind must come first. unbind moves a released handler back to the idle list, and
 * idle handlers unused for over five minutes are dropped. Completion listeners are kept strongly
 * or through SoftReference, depending on a global setting, and are always notified on the main
 * thread.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.CommonDownloadHandler;
import com.ss.android.downloadlib.addownload.DownloadFilterDownloadUrlManager;
import com.ss.android.downloadlib.addownload.DownloadHandler;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载与UI交互的类
 *
 */
public class DownloadDispatcher {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DownloadDispatcher sInstance = null;
    /**
     * Idle handlers: unbind appends them, tryReuseIdleHandler takes them from index 0, and
     * clearUsableHandlerPool trims them, so reuse is first in, first out.
     */
    private final List<DownloadHandler> mUsableDownloadHandlerPool = new CopyOnWriteArrayList<>();
    /**
     * Bound handlers, keyed by URL or task key; each lookup repeats the same filter test as the
     * put, or it would miss the entry.
     */
    private final Map<String, DownloadHandler> mUsingDownloadHandlerPool = new ConcurrentHashMap<>();
    /**
     * Holds either DownloadCompletedListener objects or SoftReference wrappers around them, which
     * is why the element type is Object.
     */
    private final CopyOnWriteArrayList<Object> mDownloadCompletedListenerList = new CopyOnWriteArrayList<>();
    /**
     * All notify methods post through this so listeners run on the UI thread, whatever thread
     * reports the event.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first tryClearHandlerPool after startup always passes the five-minute
     * check.
     */
    private long mLastClearHandlerPoolTimeStamp;

    /**
     * Private so the only instance comes from getInstance.
     */
    private DownloadDispatcher() {

    }

    //清理闲置的下载Handler的池
    private void clearUsableHandlerPool() {
        // Collects expired handlers first and removes them afterwards instead of removing inside
        // the loop.
        long currentTimeMillis = System.currentTimeMillis();
        List<DownloadHandler> idleList = new ArrayList<>();
        for (DownloadHandler downloadHandler : mUsableDownloadHandlerPool) {
            // A handler that is still bound is kept, however long it has been idle.
            if (downloadHandler.isBind()) {
                continue;
            }
            //闲置超过指定时间后的Handler销毁
            if (currentTimeMillis - downloadHandler.getLastWorkTime() > 300000L) {
                downloadHandler.resetHandlerInfo();
                idleList.add(downloadHandler);
            }
        }
        // One removeAll means one array copy in the CopyOnWriteArrayList instead of one per
        // handler.
        if (!idleList.isEmpty()) {
            mUsableDownloadHandlerPool.removeAll(idleList);
        }
    }

    /**
     * URL-keyed creation; a null model creates nothing. put replaces any handler already stored
     * under the same URL.
     */
    private void createNewHandler(Context context, int id, DownloadStatusChangeListener listener, DownloadModel downloadModel) {
        if (downloadModel == null) {
            return;
        }
        DownloadHandler downloadHandler = new CommonDownloadHandler();
        downloadHandler.setContext(context)
                .addStatusChangeListener(id, listener)
                .setDownloadModel(downloadModel)
                .onBind();

        mUsingDownloadHandlerPool.put(downloadModel.getDownloadUrl(), downloadHandler);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static DownloadDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (DownloadDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new DownloadDispatcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * Throttles trimming to once per 300000 ms. Example: last trim at 1,000,000 ms; a call at
     * 1,200,000 returns early (200,000 < 300,000), a call at 1,300,000 trims. The timestamp moves
     * forward even when the idle list is empty.
     */
    private void tryClearHandlerPool() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastClearHandlerPoolTimeStamp < 300000L) {
            return;
        }
        mLastClearHandlerPoolTimeStamp = currentTimeMillis;
        if (!mUsableDownloadHandlerPool.isEmpty()) {
            clearUsableHandlerPool();
        }
    }

    //复用闲置的下载Handler
    private synchronized void tryReuseIdleHandler(Context context, int id, DownloadStatusChangeListener listener, DownloadModel downloadModel) {
        if (mUsableDownloadHandlerPool.size() <= 0) {
            createNewHandler(context, id, listener, downloadModel);
        } else {
            DownloadHandler downloadHandler = mUsableDownloadHandlerPool.remove(0);
            downloadHandler.setContext(context)
                    .addStatusChangeListener(id, listener)
                    .setDownloadModel(downloadModel)
                    .onBind();

            // Registered under the raw URL, the key later lookups use when filtering is off or no
            // task key exists.
            mUsingDownloadHandlerPool.put(downloadModel.getDownloadUrl(), downloadHandler);
        }
    }

    /**
     * Shortest action form; the event config, controller and both click listeners are null.
     */
    public void action(String downloadUrl, long currentModelId, int id) {
        action(downloadUrl, currentModelId, id, null, null);
    }

    /**
     * Null is ignored; no duplicate check is made, so adding the same listener twice gives two
     * calls per event.
     */
    public void addDownloadCompletedListener(DownloadCompletedListener downloadCompletedListener) {
        if (downloadCompletedListener != null) {
            // With this setting on, the listener is held only softly and the garbage collector may
            // clear it under memory pressure, so the caller must keep its own strong reference to
            // keep getting callbacks.
            if (DownloadSetting.obtainGlobal().optBugFix("fix_listener_oom", false)) {
                mDownloadCompletedListenerList.add(new SoftReference<>(downloadCompletedListener));
            } else {
                mDownloadCompletedListenerList.add(downloadCompletedListener);
            }
        }
    }

    /**
     * Ignores a null model or empty URL. Example with filtering on and no known task key: no bound
     * handler is found, a key is generated, and the model is bound under that key with the URL
     * mapped to it.
     */
    public void bind(Context context, int id, DownloadStatusChangeListener listener, DownloadModel downloadModel) {
        if (downloadModel == null || TextUtils.isEmpty(downloadModel.getDownloadUrl())) {
            return;
        }

        // Any value other than 1, including the default 0, keeps plain URL keys.
        boolean isFilterDownloadUrl = GlobalInfo.getDownloadSettings().optInt("filter_download_url_key", 0) == 1;
        // Looked up even when filtering is off, but used only when it is on.
        String taskKeyFromDownloadUrl = DownloadFilterDownloadUrlManager.getInstance().getTaskKeyFromDownloadUrl(downloadModel.getDownloadUrl());
        DownloadHandler downloadHandler;
        if (isFilterDownloadUrl && !TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
            downloadHandler = mUsingDownloadHandlerPool.get(taskKeyFromDownloadUrl);
            // An AdDownloadModel gets the found task key only if it has none of its own yet.
            if (downloadModel instanceof AdDownloadModel) {
                AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                    adDownloadModel.setTaskKey(taskKeyFromDownloadUrl);
                }
            }
        } else {
            downloadHandler = mUsingDownloadHandlerPool.get(downloadModel.getDownloadUrl());
        }

        // A handler already bound for this URL or key is shared: the new caller's context,
        // listener id and model are added to it and nothing else changes.
        if (downloadHandler != null) {
            downloadHandler.setContext(context)
                    .addStatusChangeListener(id, listener)
                    .setDownloadModel(downloadModel)
                    .onBind();

            return;
        }

        // Prefer an idle handler; tryReuseIdleHandler still creates one if the idle list was
        // emptied in the meantime.
        if (!mUsableDownloadHandlerPool.isEmpty()) {
            if (isFilterDownloadUrl) {
                //使用已有的key
                if (!TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
                    tryReuseIdleHandler(context, id, listener, downloadModel, taskKeyFromDownloadUrl);
                    //生成新的key
                } else {
                    // No stored key for this URL, so one is derived from the model; an empty
                    // result falls back to URL keys.
                    String generateKey = DownloadFilterDownloadUrlManager.getInstance().generateTaskKey(downloadModel);
                    if (TextUtils.isEmpty(generateKey)) {
                        tryReuseIdleHandler(context, id, listener, downloadModel);
                    } else {
                        // Binding under the generated key also maps the URL to it, so later
                        // getTaskKeyFromDownloadUrl calls find the same handler.
                        tryReuseIdleHandler(context, id, listener, downloadModel, generateKey);
                        if (downloadModel instanceof AdDownloadModel) {
                            AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                            if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                                adDownloadModel.setTaskKey(generateKey);
                            }
                        }
                    }
                }
            } else {
                tryReuseIdleHandler(context, id, listener, downloadModel);
            }
        } else {
            // No idle handler: same key choice as above, but always a fresh CommonDownloadHandler.
            if (isFilterDownloadUrl) {
                if (!TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
                    createNewHandler(context, id, listener, downloadModel, taskKeyFromDownloadUrl);
                } else {
                    String generateKey = DownloadFilterDownloadUrlManager.getInstance().generateTaskKey(downloadModel);
                    if (TextUtils.isEmpty(generateKey)) {
                        createNewHandler(context, id, listener, downloadModel);
                    } else {
                        createNewHandler(context, id, listener, downloadModel, generateKey);
                        if (downloadModel instanceof AdDownloadModel) {
                            AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                            if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                                adDownloadModel.setTaskKey(generateKey);
                            }
                        }
                    }
                }
            } else {
                createNewHandler(context, id, listener, downloadModel);
            }
        }

    }

    /**
     * Cancels without clearing the event queue.
     */
    public void cancel(String url) {
        cancel(url, false);
    }

    /**
     * Returns null when nothing is bound, the URL is empty, no handler matches, or the match is
     * not a CommonDownloadHandler.
     */
    public CommonDownloadHandler getCommonDownloadHandler(String downloadUrl) {
        DownloadHandler downloadHandler = null;
        if (mUsingDownloadHandlerPool == null || mUsingDownloadHandlerPool.size() == 0 || TextUtils.isEmpty(downloadUrl)) {
            return null;
        }

        boolean isFilterDownloadUrl = GlobalInfo.getDownloadSettings().optInt("filter_download_url_key", 0) == 1;
        String taskKeyFromDownloadUrl = DownloadFilterDownloadUrlManager.getInstance().getTaskKeyFromDownloadUrl(downloadUrl);
        if (isFilterDownloadUrl && !TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
            downloadHandler = mUsingDownloadHandlerPool.get(taskKeyFromDownloadUrl);
        } else {
            downloadHandler = mUsingDownloadHandlerPool.get(downloadUrl);
        }
        if (downloadHandler instanceof CommonDownloadHandler) {
            return (CommonDownloadHandler) downloadHandler;
        }
        return null;
    }

    /**
     * Exposes the shared main-thread handler so other code can post to the same queue.
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * False for an empty URL or a URL with no bound handler; otherwise the handler's own started
     * state.
     */
    public boolean isStarted(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        boolean isFilterDownloadUrl = GlobalInfo.getDownloadSettings().optInt("filter_download_url_key", 0) == 1;
        String taskKeyFromDownloadUrl = DownloadFilterDownloadUrlManager.getInstance().getTaskKeyFromDownloadUrl(downloadUrl);
        DownloadHandler downloadHandler;
        if (isFilterDownloadUrl && !TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
            downloadHandler = mUsingDownloadHandlerPool.get(taskKeyFromDownloadUrl);
        } else {
            downloadHandler = mUsingDownloadHandlerPool.get(downloadUrl);
        }
        return downloadHandler != null && downloadHandler.isDownloadStarted();
    }

    /**
     * Posts rather than calls, so listeners run later on the main thread, after this method
     * returns.
     */
    public void notifyDownloadCanceled(DownloadInfo downloadInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // An entry is a plain listener or a SoftReference, depending on the setting when
                // it was added; both forms are served.
                for (Object obj : mDownloadCompletedListenerList) {
                    if (obj instanceof DownloadCompletedListener) {
                        ((DownloadCompletedListener) obj).onCanceled(downloadInfo);
                    } else if (obj instanceof SoftReference) {
                        SoftReference<?> softReference = (SoftReference<?>) obj;
                        // A cleared SoftReference returns null, fails this instanceof test and is
                        // skipped; it is not removed here.
                        if (softReference.get() instanceof DownloadCompletedListener) {
                            ((DownloadCompletedListener) softReference.get()).onCanceled(downloadInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same delivery as cancellation; the exception and extra info reach every live listener
     * unchanged.
     */
    public void notifyDownloadFailed(DownloadInfo downloadInfo, BaseException e, String extraInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object obj : mDownloadCompletedListenerList) {
                    if (obj instanceof DownloadCompletedListener) {
                        ((DownloadCompletedListener) obj).onDownloadFailed(downloadInfo, e, extraInfo);
                    } else if (obj instanceof SoftReference) {
                        SoftReference<?> softReference = (SoftReference<?>) obj;
                        if (softReference.get() instanceof DownloadCompletedListener) {
                            ((DownloadCompletedListener) softReference.get()).onDownloadFailed(downloadInfo, e, extraInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same delivery on the main thread, passing the finished info and extra info.
     */
    public void notifyDownloadFinished(DownloadInfo downloadInfo, String extraInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object obj : mDownloadCompletedListenerList) {
                    if (obj instanceof DownloadCompletedListener) {
                        ((DownloadCompletedListener) obj).onDownloadFinished(downloadInfo, extraInfo);
                    } else if (obj instanceof SoftReference) {
                        SoftReference<?> softReference = (SoftReference<?>) obj;
                        if (softReference.get() instanceof DownloadCompletedListener) {
                            ((DownloadCompletedListener) softReference.get()).onDownloadFinished(downloadInfo, extraInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Controller and event config may be null and are passed to listeners as received.
     */
    public void notifyDownloadStart(DownloadModel downloadModel, @Nullable DownloadController downloadController, @Nullable DownloadEventConfig downloadEventConfig) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object obj : mDownloadCompletedListenerList) {
                    if (obj instanceof DownloadCompletedListener) {
                        ((DownloadCompletedListener) obj).onDownloadStart(downloadModel, downloadController, downloadEventConfig);
                    } else if (obj instanceof SoftReference) {
                        SoftReference<?> softReference = (SoftReference<?>) obj;
                        if (softReference.get() instanceof DownloadCompletedListener) {
                            ((DownloadCompletedListener) softReference.get()).onDownloadStart(downloadModel, downloadController, downloadEventConfig);
                        }
                    }

                }
            }
        });
    }

    /**
     * Same delivery as the other notify methods, for the installed event.
     */
    public void notifyInstalled(DownloadInfo downloadInfo, String extraInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object obj : mDownloadCompletedListenerList) {
                    if (obj instanceof DownloadCompletedListener) {
                        ((DownloadCompletedListener) obj).onInstalled(downloadInfo, extraInfo);
                    } else if (obj instanceof SoftReference) {
                        SoftReference<?> softReference = (SoftReference<?>) obj;
                        if (softReference.get() instanceof DownloadCompletedListener) {
                            ((DownloadCompletedListener) softReference.get()).onInstalled(downloadInfo, extraInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * With the setting on, only SoftReference entries are checked, by identity of their referent;
     * with it off, the list's equals-based remove is used.
     */
    public void removeDownloadCompletedListener(DownloadCompletedListener downloadCompletedListener) {
        if (DownloadSetting.obtainGlobal().optBugFix("fix_listener_oom", false)) {
            for (Object obj : mDownloadCompletedListenerList) {
                if (obj instanceof SoftReference && ((SoftReference) obj).get() == downloadCompletedListener) {
                    // Removing while iterating is allowed on a CopyOnWriteArrayList because the
                    // loop reads a snapshot; break stops at the first match, so each duplicate
                    // needs its own call.
                    mDownloadCompletedListenerList.remove(obj);
                    break;
                }
            }
        } else {
            mDownloadCompletedListenerList.remove(downloadCompletedListener);
        }
    }

    /**
     * Empty URL is ignored; the handler is found with the same key choice as bind.
     */
    public void unbind(String downloadUrl, int id) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        boolean isFilterDownloadUrl = GlobalInfo.getDownloadSettings().optInt("filter_download_url_key", 0) == 1;
        String taskKeyFromDownloadUrl = DownloadFilterDownloadUrlManager.getInstance().getTaskKeyFromDownloadUrl(downloadUrl);
        DownloadHandler downloadHandler;
        if (isFilterDownloadUrl && !TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
            downloadHandler = mUsingDownloadHandlerPool.get(taskKeyFromDownloadUrl);
        } else {
            downloadHandler = mUsingDownloadHandlerPool.get(downloadUrl);
        }
        if (downloadHandler != null) {
            // When onUnbind reports true for this id, the handler leaves the bound map for the
            // idle list; otherwise it stays bound for its other ids.
            boolean removeId = downloadHandler.onUnbind(id);
            if (removeId) {
                // Added to the idle list before removal from the map, so for a moment it is in
                // both.
                mUsableDownloadHandlerPool.add(downloadHandler);

                if (isFilterDownloadUrl && !TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
                    mUsingDownloadHandlerPool.remove(taskKeyFromDownloadUrl);
                    // Also drops the URL-to-task-key link so the next bind for this URL resolves
                    // its key afresh.
                    DownloadFilterDownloadUrlManager.getInstance().unbindMapByTaskkey(taskKeyFromDownloadUrl);
                } else {
                    mUsingDownloadHandlerPool.remove(downloadUrl);
                }
            }
            // Runs on every unbind of a known handler, but the five-minute throttle keeps most
            // calls cheap.
            tryClearHandlerPool();
        }
    }

    /**
     * Passes null for both click listeners.
     */
    public void action(String downloadUrl, long currentModelId, int id, @Nullable DownloadEventConfig downloadEventConfig, @Nullable DownloadController downloadController) {
        action(downloadUrl, currentModelId, id, downloadEventConfig, downloadController, null, null);
    }

    /**
     * Does nothing for an empty URL or when no handler is bound for it.
     */
    public void cancel(String downloadUrl, boolean isCleanEventQueue) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        boolean isFilterDownloadUrl = GlobalInfo.getDownloadSettings().optInt("filter_download_url_key", 0) == 1;
        String taskKeyFromDownloadUrl = DownloadFilterDownloadUrlManager.getInstance().getTaskKeyFromDownloadUrl(downloadUrl);
        DownloadHandler downloadHandler;
        if (isFilterDownloadUrl && !TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
            downloadHandler = mUsingDownloadHandlerPool.get(taskKeyFromDownloadUrl);
        } else {
            downloadHandler = mUsingDownloadHandlerPool.get(downloadUrl);
        }
        if (downloadHandler != null) {
            downloadHandler.cancelDownload(isCleanEventQueue);
        }
    }

    /**
     * Passes a null item-click listener along with the given button listener.
     */
    public void action(String downloadUrl, long currentModelId, int id, @Nullable DownloadEventConfig downloadEventConfig, @Nullable DownloadController downloadController, IDownloadButtonClickListener downloadButtonClickListener) {
        action(downloadUrl, currentModelId, id, downloadEventConfig, downloadController, null, downloadButtonClickListener);
    }

    /**
     * The full action: with no bound handler nothing happens, so bind must run first. The setters
     * overwrite the handler's previous values, null included, before handleDownload runs for this
     * id.
     */
    public void action(String downloadUrl, long currentModelId, int id, @Nullable DownloadEventConfig downloadEventConfig,
                       @Nullable DownloadController downloadController, OnItemClickListener onItemClickListener,
                       IDownloadButtonClickListener downloadButtonClickListener) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        boolean isFilterDownloadUrl = GlobalInfo.getDownloadSettings().optInt("filter_download_url_key", 0) == 1;
        String taskKeyFromDownloadUrl = DownloadFilterDownloadUrlManager.getInstance().getTaskKeyFromDownloadUrl(downloadUrl);
        DownloadHandler downloadHandler;
        if (isFilterDownloadUrl && !TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
            downloadHandler = mUsingDownloadHandlerPool.get(taskKeyFromDownloadUrl);
        } else {
            downloadHandler = mUsingDownloadHandlerPool.get(downloadUrl);
        }
        if (downloadHandler != null) {
            downloadHandler
                    .setModelId(currentModelId)
                    .setDownloadEventConfig(downloadEventConfig)
                    .setDownloadController(downloadController)
                    .setOnItemClickListener(onItemClickListener)
                    .setDownloadButtonClickListener(downloadButtonClickListener)
                    .handleDownload(id);
        }
    }

    /**
     * Task-key creation: the handler is stored under the key, not the URL, and the URL is mapped
     * to that key for later lookups.
     */
    private void createNewHandler(Context context, int id, DownloadStatusChangeListener listener, DownloadModel downloadModel, String generateKey) {
        if (downloadModel == null) {
            return;
        }
        DownloadHandler downloadHandler = new CommonDownloadHandler();
        downloadHandler.setContext(context)
                .addStatusChangeListener(id, listener)
                .setDownloadModel(downloadModel)
                .setDownloadTaskKey(generateKey)
                .onBind();

        mUsingDownloadHandlerPool.put(generateKey, downloadHandler);
        DownloadFilterDownloadUrlManager.getInstance().addDownloadUrlToTaskKey(generateKey, downloadModel.getDownloadUrl());
    }

    /**
     * Task-key form of reuse, synchronized for the same check-then-take reason; the key and URL
     * mapping are recorded as in createNewHandler.
     */
    private synchronized void tryReuseIdleHandler(Context context, int id, DownloadStatusChangeListener listener, DownloadModel downloadModel, String taskKey) {
        if (mUsableDownloadHandlerPool.size() <= 0) {
            createNewHandler(context, id, listener, downloadModel, taskKey);
        } else {
            DownloadHandler downloadHandler = mUsableDownloadHandlerPool.remove(0);
            downloadHandler.setContext(context)
                    .addStatusChangeListener(id, listener)
                    .setDownloadModel(downloadModel)
                    .setDownloadTaskKey(taskKey)
                    .onBind();

            mUsingDownloadHandlerPool.put(taskKey, downloadHandler);
            DownloadFilterDownloadUrlManager.getInstance().addDownloadUrlToTaskKey(taskKey, downloadModel.getDownloadUrl());
        }
    }

    /**
     * Swaps the bound handler's model, filling an AdDownloadModel's empty task key as bind does,
     * then runs the normal action.
     */
    public void action(String downloadUrl, long currentModelId, int id, @Nullable DownloadEventConfig downloadEventConfig, @Nullable DownloadController downloadController, DownloadModel downloadModel) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        boolean isFilterDownloadUrl = GlobalInfo.getDownloadSettings().optInt("filter_download_url_key", 0) == 1;
        String taskKeyFromDownloadUrl = DownloadFilterDownloadUrlManager.getInstance().getTaskKeyFromDownloadUrl(downloadUrl);
        DownloadHandler downloadHandler;
        if (isFilterDownloadUrl && !TextUtils.isEmpty(taskKeyFromDownloadUrl)) {
            downloadHandler = mUsingDownloadHandlerPool.get(taskKeyFromDownloadUrl);
            if (downloadModel instanceof AdDownloadModel) {
                AdDownloadModel adDownloadModel = (AdDownloadModel) downloadModel;
                if (TextUtils.isEmpty(adDownloadModel.getTaskKey())) {
                    adDownloadModel.setTaskKey(taskKeyFromDownloadUrl);
                }
            }
        } else {
            downloadHandler = mUsingDownloadHandlerPool.get(downloadUrl);
        }
        if (downloadHandler != null) {
            // Only the model is replaced; context and listeners are untouched and onBind is not
            // called again.
            downloadHandler.setDownloadModel(downloadModel);
        }
        // The delegate looks the handler up again, so with no bound handler the call still does
        // nothing.
        action(downloadUrl, currentModelId, id, downloadEventConfig, downloadController);
    }
}
