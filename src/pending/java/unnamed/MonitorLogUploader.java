/*
 * Answers a route request for monitor logs. It reads a time window and a list of tags from the
 * request body, then for each tag drains pendingQueue. Each queued table produces a log file, and
 * an EventItem for that file is handed to CloudMessageProcessor. logFile is shared state: getNames
 * exposes the most recent file's path. At the end the request is reported as having found logs or
 * as empty.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * Handles cloud message requests for monitor logs.
 **/

public class MonitorLogUploader extends BaseRoute implements NameListSource {
    /**
     * Overwritten for every table processed, so getNames returns at most one path: the latest.
     */
    private File logFile = null;
    private ConcurrentLinkedQueue<ErrorTable> pendingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Sentinel that ends the wait for a tag. process compares it by reference, not by its
     * contents.
     */
    private ErrorTable errorMarker = new ErrorTable("error_data", "error_ids");
    private MonitorLogCallback callback;

    @Override
    public List<String> getNames() {
        List<String> list = new ArrayList<>();
        if (logFile != null) {
            list.add(logFile.getAbsolutePath());
        }
        return list;
    }

    @Override
    public String getLogType() {
        return "monitor_log";
    }

    @Override
    public boolean process(RouteRequest task) throws Exception {

        // The body is parsed before the callback check, so a malformed body throws even when no
        // callback is set.
        JSONObject msg = new JSONObject(task.getBody());
        if (callback == null) {
            return false;
        }

        if (handleErrorData(msg, task)) {
            return true;
        }

        // The default window is the last 18000 seconds (5 hours), in epoch seconds: start =
        // now/1000 − 18000.
        long startTime = msg.optLong("fetch_start_time", System.currentTimeMillis() / 1000L - 18000L);
        long endTime = msg.optLong("fetch_end_time", System.currentTimeMillis() / 1000L);

        String[] targetTagItems = callback.parseTags(msg);
        if (targetTagItems == null || targetTagItems.length <= 0) {
            return true;
        }

        boolean marked = false;
        boolean err = false;

        for (String tag : targetTagItems) {
            int badLoops = 0;
            err = false;
            ErrorTable ret;

            // Each tag gets at most 100 rounds. With 100 ms sleeps while the queue is empty, one
            // tag waits about 10 seconds at most.
            while (true) {
                // give up after too many rounds
                if (++badLoops > 100) {
                    break;
                }
                if (pendingQueue.isEmpty()) {
                    // err makes reportUpload fire once per stretch of empty polls. It is reset as
                    // soon as an item arrives.
                    if (!err) {
                        callback.reportUpload(startTime, endTime, tag, new UploadCallback() {
                        });
                        err = true;
                    }
                    Thread.sleep(100);
                    continue;
                }
                err = false;

                ret = pendingQueue.poll();
                if (ret == errorMarker) {
                    pendingQueue.clear();
                    break;
                }

                logFile = LogFileCreator.create(CloudMessageManager.getInstance().getContext(), ret.tableName, getCloudTag(tag));
                if (logFile != null) {
                    EventItem item = new EventItem(getLogTypeFor(tag), 0L, false, task.getTaskId(), this, null);
                    item.setPriority(1);
                    item.setPending(true);

                    CloudMessageProcessor.processCloudMessage(item);
                    callback.recordEvent(tag, ret.idColumn);
                    // back off
                    Thread.sleep(100);
                    // marked holds the latest success or failure across all tags, and decides
                    // which final report is sent.
                    marked = true;
                    continue;
                } else {
                    marked = false;
                    pendingQueue.clear();
                }
                break;
            }
        }

        if (marked) {
            handleLogsFound(task);
        } else {
            handleEmptyLog("Monitor日志查询为空", task);
        }

        return true;
    }

    public String getLogTypeFor(String tag) {
        // "block_monitor" maps to "log_exception". Any other tag, null included, maps to
        // "log_performance".
        return "block_monitor".equals(tag) ? "log_exception" : "log_performance";
    }

    public String getCloudTag(String tag) {
        return "cloudMessage_" + tag;
    }

    public void setCallback(MonitorLogCallback callback) {
        this.callback = callback;
    }

    private class ErrorTable {
        public String tableName;
        public String idColumn;

        public ErrorTable(String name, String column) {
            tableName = name;
            idColumn = column;
        }
    }

}
