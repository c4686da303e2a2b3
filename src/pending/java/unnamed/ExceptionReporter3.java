/*
 * Queues exception log entries in memory and posts them as GZIP-compressed JSON batches of the
 * form {"data": [...], "header": {...}}, through a single instance from getInstance. addLog
 * screens each entry through ApmDelegate checks, hands it to an ApmEventBuffer when OooOo0O() is
 * false, and otherwise appends it under the shared lock. flushPending drains the queue on an
 * AsyncEventManager task; addLog triggers it once the queue exceeds 20 entries, and the
 * onTimeEvent timer callback triggers it too. A response status from 500 to 600 sets a block that
 * makes addLog drop entries until a later tick clears it.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.bytedance.apm.internal.ApmDelegate;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExceptionReporter3 implements AsyncEventManager.TimeListener {

    private static volatile ExceptionReporter3 instance;
    private static final Object lock = new Object();

    private static String reportUrl = "https://monitor.example/monitor/collect/c/exception";
    private final LinkedList<StringPair> pendingItems = new LinkedList<>();
    /**
     * Mirrors pendingItems.size() after each add, so onTimeEvent can read it without taking the
     * lock.
     */
    private volatile int pendingCount;
    /**
     * Set when a flush is scheduled, not when its upload completes. It starts at 0, so the first
     * timer tick with pending entries flushes at once.
     */
    private volatile long lastFlushTime;
    private volatile JSONObject header;
    private volatile ApmEventBuffer tracker;
    /**
     * While true, addLog drops new entries. upload sets it on a 500 to 600 status, and onTimeEvent
     * clears it.
     */
    private volatile boolean uploadBlocked;
    private volatile long blockedSince;

    private ExceptionReporter3() {
        AsyncEventManager.getInstance().addTimeListener(this);
        tracker = new ApmEventBuffer();
    }

    static Object getLock() {
        return lock;
    }

    public static ExceptionReporter3 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ExceptionReporter3();
                }
            }
        }
        return instance;
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    private void flushPending() {
        lastFlushTime = System.currentTimeMillis();
        AsyncEventManager.getInstance()
                .submit(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LinkedList<StringPair> pending = new LinkedList<>();
                                    // The copy and clear happen under the same lock addLog uses,
                                    // so entries added during the upload wait for the next flush.
                                    synchronized (getLock()) {
                                        pending.addAll(pendingItems);
                                        pendingItems.clear();
                                        pendingCount = 0;
                                    }
                                    if (pending.isEmpty()) {
                                        return;
                                    }

                                    JSONObject payload = new JSONObject();
                                    JSONArray data = new JSONArray();
                                    StringPair item;
                                    while (!pending.isEmpty()) {
                                        if ((item = pending.poll()) != null) {
                                            // Each queued body is parsed back into a JSONObject.
                                            // Any Throwable, such as a JSONException from a body
                                            // that is not a JSON object, is printed, and the
                                            // drained batch is not re-queued.
                                            data.put(new JSONObject(item.value));
                                        }
                                    }
                                    payload.put("data", data);
                                    if (header == null) {
                                        header = AppRuntime.getConfigJson();
                                    }
                                    payload.put("header", header);
                                    upload(reportUrl, payload.toString());
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    private void upload(String url, String body) {
        try {
            // The upload runs only when ApmDelegate.OooOO0O().OooOo0O() returns true. Failures
            // other than a status exception are ignored.
            if (ApmDelegate.OooOO0O().OooOo0O()) {
                HttpClient.request(
                        1048576L,
                        UrlUtil.appendParams(url, AppRuntime.getMergedCommonParams()),
                        body.getBytes(),
                        HttpClient.CompressionType.GZIP,
                        "application/json; charset=utf-8",
                        true);
            }
        } catch (Throwable e) {
            if (e
                    instanceof
                    HttpStatusException) { // server error, block upload, wait for next time window
                HttpStatusException ex = (HttpStatusException) e;
                int statusCode = ex.getStatusCode();
                // Any status from 500 through 600 blocks new entries; other codes leave queuing as
                // it is.
                if (statusCode >= 500 && statusCode <= 600) {
                    blockedSince = System.currentTimeMillis();
                    uploadBlocked = true;
                }
            }
        }
    }

    public void addLog(String type, String body, String extra, boolean crash) {
        try {
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(body)) {
                if (crash) {
                    // For crash logs, body must hold a JSON object. It is tagged log_exception and
                    // extra is added, cut to its first 10240 characters, so a 15000-character
                    // extra keeps 10240.
                    JSONObject json = new JSONObject(body);
                    json.put("log_type", "log_exception");
                    if (extra != null) {
                        if (extra.length() > 10240) {
                            json.put("extraMessage", extra.substring(0, 10240));
                        } else {
                            json.put("extraMessage", extra);
                        }
                    }
                    body = json.toString();
                }
                boolean bMonitor = ApmDelegate.OooOO0O().OooOo0O();
                // When OooOo0O() is false, the entry goes to the ApmEventBuffer and is not queued
                // here.
                if (!bMonitor) {
                    if (tracker != null) {
                        tracker.addEvent(type, body);
                    }
                    return;
                }

                boolean needCollect = shouldCollect(type);
                boolean anrCollect = ApmDelegate.OooOO0O().OooOOO(extra);
                // An entry is kept if its type passes shouldCollect or OooOOO(extra) returns true.
                if (!needCollect && !anrCollect) {
                    return;
                }
                if (uploadBlocked) {
                    return;
                }
                boolean load = false;
                synchronized (lock) {
                    int size = pendingItems.size();
                    // The size is read before adding, so the 21st queued entry triggers the flush.
                    // The flush itself is started outside the lock.
                    if (size >= 20) {
                        load = true;
                    }
                    pendingItems.add(new StringPair(type, body));
                    size++;
                    pendingCount = size;
                }
                if (load) {
                    flushPending();
                }
            }

        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends one entry synchronously, bypassing the queue, the blocked flag and the OooOo0O() gate.
     * The top stack frame supplies class, method and line, and a throwable with an empty stack
     * fails inside the try, so nothing is sent.
     */
    @WorkerThread
    public void reportException(Throwable throwable, String msg) {
        try {
            StackTraceElement[] stacks = throwable.getStackTrace();
            String name = stacks[0].getClassName();
            String method = stacks[0].getMethodName();
            int line = stacks[0].getLineNumber();
            String stack = StackTraceFormatter.getStackTraceString(throwable);
            JSONObject json = new JSONObject();
            json.put("event_type", "exception");
            json.put("timestamp", System.currentTimeMillis());
            json.put("class_ref", name);
            json.put("method", method);
            json.put("line_num", line);
            json.put("stack", stack);
            json.put("exception_type", 1);
            json.put("is_core", 1);
            json.put("message", msg);

            JSONObject payload = new JSONObject();
            JSONArray data = new JSONArray();
            data.put(json);
            payload.put("data", data);
            if (header == null) {
                header = AppRuntime.getConfigJson();
            }
            payload.put("header", header);
            HttpClient.request(
                    1048576L,
                    UrlUtil.appendParams(reportUrl, AppRuntime.getMergedCommonParams()),
                    payload.toString().getBytes(),
                    HttpClient.CompressionType.GZIP,
                    "application/json; charset=utf-8",
                    true);
        } catch (Throwable e) {
        }
    }

    boolean shouldCollect(String type) {
        return ApmDelegate.OooOO0O().OooOO0o(type);
    }

    /**
     * True only when OooOo0O() is true and OooOO0o rejects the "exception_filter_network" type.
     */
    public boolean isNetworkExceptionEnabled() {
        return ApmDelegate.OooOO0O().OooOo0O()
                && !ApmDelegate.OooOO0O().OooOO0o("exception_filter_network");
    }

    @Override
    public void onTimeEvent(long time) {
        try {
            if (tracker != null) {
                // Each tick also flushes the ApmEventBuffer that holds entries kept while
                // OooOo0O() was false.
                tracker.flushEvents();
            }
            long now = System.currentTimeMillis();
            long timeSpent = now - lastFlushTime;
            // Flushes when more than 20 minutes have passed since the last flush with anything
            // queued, or when more than 20 entries are waiting.
            if ((timeSpent > (20 * 60 * 1000) && pendingCount > 0) || (pendingCount > 20)) {
                flushPending();
            }
            // The block lifts on the first tick more than 30 minutes after it was set, so its real
            // length depends on how often ticks arrive.
            if ((uploadBlocked) && (now - blockedSince > (30 * 60 * 1000))) {
                uploadBlocked = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
