/*
 * Shares install information between the app's processes. A writer stores a value in the
 * ug_install_op_pref SharedPreferences under key_aid, then signals a change on a provider Uri that
 * carries key, aid and value as query parameters. Each instance registers one ContentObserver on
 * that Uri; on a change it copies the value into the static cache and calls every listener
 * registered for that key. requestInstallInfo adds a listener and answers it at once, from the
 * cache or, if the key has not been seen in this process, from SharedPreferences. The cache and
 * listener lists are keyed by key alone, while the stored preference also includes the aid.
 */
package com.bytedance.bdinstall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NullableLazyValue;
import unnamed.InstallLogFacade;

/**
 * 跨进程同步安装信息
 */
final class InstallInfoSync {
    /**
     * Latest value per key seen in this process through change notifications. Once a key is
     * present here, requestInstallInfo answers from it instead of SharedPreferences.
     */
    private static final Map<String, String> installInfoCache = new ConcurrentHashMap<String, String>();
    private static final Map<String, List<InstallInfoListener>> listenersByKey =
        new ConcurrentHashMap<String, List<InstallInfoListener>>();
    /**
     * create takes the Context from the first argument of the get call that builds the instance.
     */
    private static final NullableLazyValue<InstallInfoSync> instanceFactory = new NullableLazyValue<InstallInfoSync>() {
        @Override
        protected InstallInfoSync create(Object... args) {
            Context context = (Context)args[0];
            return new InstallInfoSync(context);
        }
    };
    private final Context appContext;
    /**
     * Guards registerObserver so this instance registers its ContentObserver only once.
     */
    private AtomicBoolean observerRegistered = new AtomicBoolean(false);

    static InstallInfoSync getInstance(Context ctx) {
        return instanceFactory.get(ctx);
    }


    /**
     * Synchronized with requestInstallInfo, so a newly added listener is either notified here or
     * answered from the cache, and listener lists are not changed while being iterated.
     */
    private void onInstallInfoChanged(Uri uri) {
        synchronized (this) {
            String key = uri.getQueryParameter("key");
            String value = uri.getQueryParameter("value");
            String aid = uri.getQueryParameter("aid");
            // Notifications without a key are ignored. The aid is passed through to listeners but
            // is not used to select them.
            if (!TextUtils.isEmpty(key)) {
                installInfoCache.put(key, value); // save to process memory
                InstallLogFacade.info("install_info 发送到子进程 onUpdate " + value + " aid ：" + aid);
                List<InstallInfoListener> listeners = listenersByKey.get(key);
                if (listeners != null) {
                    for (InstallInfoListener listener : listeners) {
                        if (listener != null) {
                            listener.onInstallInfo(value, aid);
                        }
                    }
                }
            }
        }
    }

    private void notifyListener(
        String value, String aid, InstallInfoListener listener) {
        if (listener != null) {
            listener.onInstallInfo(value, aid);
        }
    }
    private void registerObserver() {
        if (!observerRegistered.compareAndSet(false, true)) return;

        Uri installInfoUri = BDInstallProvider.getUri(appContext,"install_info_change");
        // If the provider Uri cannot be built, no observer is registered, and the flag stays set,
        // so later calls do not try again.
        if (installInfoUri == null) return;

        // Callbacks run on the Handler from NamedThreads.getCurrentHandler() and receive the full
        // notification Uri, whose query parameters carry the data.
        ContentObserver observer = new ContentObserver(NamedThreads.getCurrentHandler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange);
                onInstallInfoChanged(uri);
            }
        };
        appContext.getContentResolver().registerContentObserver(installInfoUri, true, observer);
    }

    /**
     * Called only under the instance lock, because the per-key lists are plain ArrayLists. Adding
     * the same listener twice makes it fire twice.
     */
    private void addListener(
        String key, InstallInfoListener listener) {
        Map<String, List<InstallInfoListener>> listeners = listenersByKey;
        List<InstallInfoListener> l = listeners.get(key);
        if (l == null) {
            l = new ArrayList<InstallInfoListener>();
            listeners.put(key, l);
        }
        l.add(listener);
    }

    private InstallInfoSync(Context context) {
        appContext = context;
    }

    /**
     * @param key 安装信息key 暴露能力
     */
    void requestInstallInfo(final String aid, final String key,
                                final InstallInfoListener listener) {
        // The observer is registered even when the key is empty, before the early return.
        registerObserver();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (this) {
            addListener(key, listener);
            Map<String, String> cache = installInfoCache;
            // On a cache miss the persisted value under key + "_" + aid is used; for example, key
            // "channel" and aid "42" read "channel_42". Nothing is sent if that value is empty. On
            // a hit, the cached value is sent whatever aid it arrived with.
            if (!cache.containsKey(key)) {
                SharedPreferences sp = appContext.getSharedPreferences("ug_install_op_pref", Context.MODE_PRIVATE);
                String data = sp.getString(key + "_" + aid, null);
                if (!TextUtils.isEmpty(data)) {
                    notifyListener(data, aid, listener);
                }
                return;
            }
            notifyListener(cache.get(key), aid, listener);
        }
    }



    /**
     * 将安装信息存储到本机，并通知其他进程
     * @param aid 与 key 一起组成存储的键
     */
    @SuppressLint("ApplySharedPref")
    void saveAndBroadcastInstallInfo(final String aid,final String key, final String json) {
        try {
            SharedPreferences sp = appContext.getSharedPreferences("ug_install_op_pref", Context.MODE_PRIVATE);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. Receivers take the value from the notification Uri, not from storage.
            sp.edit().putString(key + "_" + aid, json).apply();

            Uri uri = BDInstallProvider.getUri(appContext,"install_info_change");
            if (uri == null) return;

            final Uri notifyUri = uri.buildUpon().appendQueryParameter("key", key)
                        .appendQueryParameter("aid",aid)
                    .appendQueryParameter("value", json).build();

            // retryCount counts failed notifyChange attempts. After a failure, this same Runnable
            // is reposted one second later on the aid's handler while the count is at most 4, so
            // there are at most five attempts.
            Runnable retry = new Runnable() {
                int retryCount = 0;
                @Override
                public void run() {
                    try {
                        appContext.getContentResolver().notifyChange(notifyUri, null);
                    } catch (Exception e) {
                        retryCount++;
                        if (retryCount <= 4) {
                            InstallLogFacade.info(this + "retry " + retryCount + " times after 1 second");
                            NamedThreads.getHandler(aid).postDelayed(this, 1000);
                        }
                    }
                }
            };
            retry.run();
        } catch (Exception e) {
            e.printStackTrace();
            InstallLogFacade.error("sendSubpEvent error", e);
        }

    }


    /**
     * value is the stored or broadcast JSON. aid is the one passed to requestInstallInfo, or the
     * one carried by the notification.
     */
    public interface InstallInfoListener {
        void onInstallInfo(String value, String aid);
    }
}
