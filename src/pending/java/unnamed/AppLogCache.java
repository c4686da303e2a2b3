/*
 * Buffers analytics events in two separately locked queues: records holds BaseEvent objects and
 * strings holds serialized events. Producers call addRecord or addStrings, and a consumer later
 * empties each queue in a single drain call. When a queue is over its cap, its oldest entry is
 * dropped, recorded as discarded, reported as a cache event and logged through the host.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AppLogCache {
    private static final List<String> TAG = Collections.singletonList("AppLogCache");
    private final LinkedList<BaseEvent> records = new LinkedList<>();
    private final LinkedList<String> strings = new LinkedList<>();
    private final AppLogInstance host;

    public AppLogCache(AppLogInstance instance) {
        host = instance;
    }

    public void addRecord(BaseEvent record) {
        // Locks the list itself, so adds and drains on records never interleave.
        synchronized (records) {
            final int MAX_RECORDS = 1000;
            // The check uses >, so the list reaches 1001 before trimming. At 1001, one entry is
            // polled and one added, which keeps the size at 1001.
            if (records.size() > MAX_RECORDS) {
                BaseEvent removed = records.poll();
                host.getEventHandlerImpl().recordDiscard(removed, MonitorEvent2.f_cache);
                host.getEventHandlerImpl().report(EventCategory.f_cache_event, MonitorReporter.toEventValue(removed));
                host.getLogger().log(TAG, "AppLogCache overflow remove data: {}", removed);
            }
            records.add(record);
        }
    }

    public void addStrings(String[] stringArray) {
        synchronized (strings) {
            final int MAX_STRINGS = 1000;
            // Only one string is dropped per call, however long the array is, so the size can pass
            // the cap by the array's length.
            if (strings.size() > MAX_STRINGS) {
                String removedStr = strings.poll();
                // The dropped string is parsed back into a BaseEvent so that discard reporting
                // takes the same form as in addRecord.
                BaseEvent removed = BaseEvent.fromIpcJson(removedStr);
                host.getEventHandlerImpl().recordDiscard(removed, MonitorEvent2.f_cache);
                host.getEventHandlerImpl().report(EventCategory.f_cache_event, MonitorReporter.toEventValue(removed));
                host.getLogger().log(TAG, "AppLogCache overflow2 remove data: " + removedStr);
            }
            strings.addAll(Arrays.asList(stringArray));
        }
    }

    /**
     * 读走当前所有数据
     * 
     * @return 返回读取的条数
     */
    public int drainRecords(ArrayList<BaseEvent> output) {
        // Copying and clearing under one lock means no record added in between is lost. The return
        // value is the number of records moved.
        synchronized (records) {
            int maxIndex = records.size();
            output.addAll(records);
            records.clear();
            return maxIndex;
        }
    }

    public String[] drainStrings() {
        synchronized (strings) {
            // Returns null rather than an empty array when nothing is buffered, so callers must
            // check for null.
            String[] result = null;
            int size = strings.size();
            if (size > 0) {
                result = new String[size];
                strings.toArray(result);
                strings.clear();
            }
            return result;
        }
    }
}
