/*
 * Holds process-wide state as static fields: the application context, common request headers,
 * header JSON per numeric id, and a file lock on one lock file. postData sends through an
 * IHttpService from NetworkServiceLocator when one is registered. getHeaders fills a missing
 * device_id from the stored header JSON. tryAcquireProcessLock lets only the process that wins the
 * lock file hold it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.services.apm.api.IHttpService;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ApmSdkManager {
    private static boolean initialized;
    private static volatile Context appContext;
    /**
     * A ConcurrentHashMap, so it rejects null keys and values and does not iterate in insertion
     * order.
     */
    private static final ConcurrentHashMap<Long, JSONObject> headerJsonById = new ConcurrentHashMap<Long, JSONObject>();
    /**
     * A plain HashMap; getHeaders hands this same instance to its callers.
     */
    private static Map<String, String> headers = new HashMap<>();
    private static volatile boolean processLocked = false;
    private static FileLock processLock;

    public static synchronized void setContext(Context context) {
        // Only the first context is kept; later calls leave it unchanged.
        if (appContext != null) {
            return;
        }
        appContext = context;
    }

    /**
     * Uses an IHttpService registered with NetworkServiceLocator when there is one, otherwise
     * HttpClient.post.
     */
    public static ApmHttpResponse postData(String url, Map<String, String> headers, byte[] data) throws Exception {
        IHttpService baseMonitorService = NetworkServiceLocator.locate(IHttpService.class);
        if (baseMonitorService != null) {
            return baseMonitorService.doPost(url, data, headers);
        }
        return HttpClient.post(url, data, headers);
    }

    /**
     * headers is empty until putHeaders gets a non-empty map. A missing device_id is filled from
     * stored header JSON, which changes the shared map.
     */
    public static Map<String, String> getHeaders() {
        if (!TextUtils.isEmpty(headers.get("device_id"))) {
            return headers;
        }
        // Entries are tried in map iteration order, and the first that passes the check below
        // wins; when none does, headers is returned without device_id.
        Set<Long> headerAidList = ((AbstractMap<Long, JSONObject>) headerJsonById).keySet();
        for (Long id : headerAidList) {
            JSONObject headerJson = headerJsonById.get(id);
            if (headerJson == null) {
                continue;
            }
            try {
                // only a numeric device id is taken over
                Long.parseLong(headerJson.optString("device_id"));
                headers.put("device_id", headerJson.optString("device_id"));
                break;
            } catch (Throwable ignore) {
            }
        }
        return headers;
    }

    public static Context getContext() {
        return appContext;
    }

    public static JSONObject getFirstHeader() {
        synchronized (ApmSdkManager.class) {
            Set<Long> headerAidList = ((AbstractMap<Long, JSONObject>) headerJsonById).keySet();
            for (Long id : headerAidList) {
                // Returns the first entry in ConcurrentHashMap iteration order, which need not be
                // the first one set; returns null when the map is empty.
                return headerJsonById.get(id);
            }
            return null;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized JSONObject getHeaderJson(long aid) {
        // aid is boxed to a Long key; the result is null when no header was set for that id.
        return headerJsonById.get(aid);
    }

    public static boolean tryAcquireProcessLock() {
        synchronized (ApmSdkManager.class) {
            // A lock this process already holds is reported without touching the file again.
            if (processLocked) {
                return true;
            }
            FileChannel channel = null;
            try {
                File lockFile = FileLocator.getLockFile();
                if (!lockFile.exists()) {
                    lockFile.createNewFile();
                }
                channel = new RandomAccessFile(lockFile, "rw").getChannel();
                if (channel != null) {
                    // tryLock returns null when another process holds the lock and throws if this
                    // JVM already holds an overlapping one; the catch below turns the throw into
                    // false.
                    processLock = channel.tryLock();
                    if (processLock != null) {
                        processLocked = processLock.isValid();
                    }
                }
                return processLocked;
            } catch (Throwable e) {
                return false;
            } finally {
                // The channel stays open only when the lock was taken, because closing it releases
                // the lock; processLock keeps the lock referenced.
                if (channel != null) {
                    if (!processLocked) {
                        try {
                            channel.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
            }
        }
    }

    public static void putHeaders(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.putAll(map);
        // Any aid entry from the caller is dropped after the merge, so it never stays in headers.
        headers.remove("aid");
    }

    public static synchronized void setHeader(String headerId, JSONObject json) {
        try {
            // A non-numeric headerId throws NumberFormatException, and a null json is rejected by
            // ConcurrentHashMap; either error is logged and nothing is stored.
            headerJsonById.put(Long.parseLong(headerId), json);
        } catch (Exception e) {
            ApmLogger.error("APM-SDK", "setHeader", e);
        }
    }
}
