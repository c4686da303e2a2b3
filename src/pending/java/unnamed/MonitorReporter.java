/*
 * Counts analytics pipeline outcomes in a Monitor and feeds the monitor's own reports back as v3
 * events. Until initMonitor, called directly or through init, creates the Monitor, every record
 * method does nothing and isEnabled returns false. Callers classify items by EventCategory and
 * outcome MonitorEvent2. recordResults and recordPacks break a batch of packs into per-category
 * counts read from each pack's counts JSON, and generic network failures are split by status code.
 * The ItemFilter handed to the Monitor sends each trace back through the same AppLogInstance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.monitor.Monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MonitorReporter {
    /**
     * Immutable single-tag list passed to the logger for every message this class writes.
     */
    private static final List<String> TAGS = Collections.singletonList("AppLogMonitor");
    private final AppLogInstance appLogInstance;

    @SuppressLint("StaticFieldLeak")
    private Monitor monitor;

    public MonitorReporter(AppLogInstance appLogInstance) {
        this.appLogInstance = appLogInstance;
    }

    /**
     * Static so the anonymous ItemFilter can reach the tag list.
     */
    static List getTags() {
        return TAGS;
    }

    /**
     * Tests runtime types from EventLog down to DbInsertRequest, and the first match wins, so
     * reordering changes the label for an item that passes more than one test. A null item gives
     * an empty string, and an unmatched type gives unknown_event_type.
     */
    public static String getEventType(BaseEvent baseItem) {
        if (baseItem == null) {
            return "";
        }
        if (baseItem instanceof EventLog) {
            return ((EventLog) baseItem).eventName;
        } else if (baseItem instanceof EventV3) {
            return ((EventV3) baseItem).getEventName();
        } else if (baseItem instanceof LogDataItem) {
            return ((LogDataItem) baseItem).getLogType();
        } else if (baseItem instanceof LaunchEvent) {
            return "launch";
        } else if (baseItem instanceof TaskSessionBuilder) {
            return "terminate";
        } else if (baseItem instanceof DbInsertRequest) {
            return "pack";
        } else {
            return "unknown_event_type";
        }
    }

    /**
     * Starts from the generic f_net and narrows it by status code: negative values, zero and 10
     * through 15 each get their own constant, and other codes fall into hundreds ranges. For
     * example 404 gives f_net_4xx, 7 gives f_net_1xx because it is below 200, and 600 or more
     * keeps f_net.
     */
    private MonitorEvent2 getNetEvent(DbInsertRequest pack) {
        MonitorEvent2 event = MonitorEvent2.f_net;
        int code = pack.statusCode;
        if(code < 0){
            event = MonitorEvent2.f_net_minus;
        } else if (code == 0) {
            event = MonitorEvent2.f_net_zero;
        } else if (code == 10) {
            event = MonitorEvent2.f_net_10;
        } else if (code == 11) {
            event = MonitorEvent2.f_net_11;
        } else if (code == 12) {
            event = MonitorEvent2.f_net_12;
        } else if (code == 13) {
            event = MonitorEvent2.f_net_13;
        } else if (code == 14) {
            event = MonitorEvent2.f_net_14;
        } else if (code == 15) {
            event = MonitorEvent2.f_net_15;
        } else if (code < 200){
            event = MonitorEvent2.f_net_1xx;
        }else if (code < 300){
            event = MonitorEvent2.f_net_2xx;
        }else if (code < 400){
            event = MonitorEvent2.f_net_3xx;
        }else if (code < 500){
            event = MonitorEvent2.f_net_4xx;
        }else if (code < 600){
            event = MonitorEvent2.f_net_5xx;
        }
        return event;
    }

    /**
     * Uses the same type tests in the same order as getEventType, so an item's category and label
     * stay in step. Null items and unmatched types both map to monitor_default.
     */
    private EventCategory getCategory(BaseEvent baseItem) {
        if (baseItem == null) {
            return EventCategory.monitor_default;
        }
        if (baseItem instanceof EventLog) {
            return EventCategory.event;
        } else if (baseItem instanceof EventV3) {
            return EventCategory.event_v3;
        } else if (baseItem instanceof LogDataItem) {
            return EventCategory.log_data;
        } else if (baseItem instanceof LaunchEvent) {
            return EventCategory.launch;
        } else if (baseItem instanceof TaskSessionBuilder) {
            return EventCategory.terminate;
        } else if (baseItem instanceof DbInsertRequest) {
            return EventCategory.pack;
        } else {
            return EventCategory.monitor_default;
        }
    }

    /**
     * Records one occurrence under the item's category with the outcome as given, without
     * status-code refinement.
     */
    public void recordEvent(BaseEvent baseItem, MonitorEvent2 netEvent) {
        if (monitor == null) {
            return;
        }
        EventCategory category = getCategory(baseItem);
        monitor.record(category.name(), netEvent.name());
    }


    public boolean isEnabled() {
        return monitor != null;
    }


    /**
     * Uses the Monitor's default report interval. It is synchronized with initMonitor so that
     * concurrent first calls build only one Monitor.
     */
    public synchronized void init(String appID, Context context) {
        Log.i("AppLogMonitor", "[init]: context:" + context);
        this.initMonitor(appID, context, Monitor.INTERVAL_REPORT);
    }


    /**
     * Builds the Monitor only once, and later calls with another id, context or interval are
     * ignored. The id is given an @ suffix before it reaches the Monitor.
     */
    public synchronized void initMonitor(String str, Context context, long reportInterval) {
        if (monitor == null) {
            ItemFilter itemFilter = new ItemFilter() {
                @Override
                public boolean accept(List<AppLogTrace> list) {
                    // Returns true for any non-empty list, even when every entry is null and
                    // skipped. Each remaining trace is re-emitted as a v3 event named by its trace
                    // tag.
                    if (list != null && list.size() != 0) {
                        for (AppLogTrace reportData : list) {
                            if (reportData == null) {
                                continue;
                            }
                            if (appLogInstance.isLogEnabled()) {
                                appLogInstance.getLogger().debug(MonitorReporter.getTags(), "[onUpload]: reportData.event:" + reportData.traceTag + ",reportData.jsonObject: {}", reportData.data);
                            }
                            appLogInstance.onEventV3(reportData.traceTag, reportData.data);
                        }
                        return true;
                    }
                    return false;
                }
            };
            monitor = new Monitor(null, itemFilter, str + "@");
            monitor.setContext(context, 10000L);
            monitor.setReportInterval(reportInterval);
            monitor.setLogger(appLogInstance.getLogger());
        }
    }

    /**
     * These pass-throughs hand names straight to the Monitor and are dropped while it is null.
     */
    public void recordCategory(EventCategory category, MonitorEvent2 netEvent) {
        if (monitor == null) {
            return;
        }
        monitor.record(category.name(), netEvent.name());
    }

    public void recordCategoryCount(EventCategory category, MonitorEvent2 netEvent, int count) {
        if (monitor == null) {
            return;
        }
        monitor.recordCount(category.name(), netEvent.name(), count);
    }

    /**
     * Ignores a null pack. Otherwise the pack goes through recordPacks as a one-element list, so
     * the per-category breakdown and status refinement still apply.
     */
    public void recordPack(DbInsertRequest pack, MonitorEvent2 netEvent) {
        if (monitor == null || pack == null) {
            return;
        }
        List<DbInsertRequest> packs = new ArrayList<>();
        packs.add(pack);
        recordPacks(packs, netEvent);
    }

    public void recordState(EventCategory category, String type) {
        if (monitor == null) {
            return;
        }
        monitor.recordCustomState(category.name(), type);
    }

    /**
     * Skips null or empty lists. It first records the total pack count under the pack category
     * with the outcome unrefined, then reads each pack's counts JSON, where optInt yields 0 for
     * missing keys. Example: under f_net, a pack with status 503 and counts LAUNCH 1 and EVENT_V3
     * 4 records launch 1 and event_v3 4 under f_net_5xx, and 0 for the other four categories.
     */
    public void recordPacks(List<DbInsertRequest> packs, MonitorEvent2 netEvent) {
        if (monitor == null || packs == null || packs.size() == 0) {
            return;
        }
        monitor.recordCount(EventCategory.pack.name(), netEvent.name(), packs.size());
        for (DbInsertRequest pack : packs) {
            String packString = pack.getCountsJson();
            try {
                JSONObject json = new JSONObject(packString);
                int launchCount = json.optInt("LAUNCH");
                int terminateCount = json.optInt("TERMINATE");
                int eventCount = json.optInt("EVENT_V1");
                int eventV3Count = json.optInt("EVENT_V3");
                int logDataCount = json.optInt("MISC");
                int itemImpressionCount = json.optInt("IMPRESSION");
                // a generic network failure is refined per pack by its status code
                String netEventName = (netEvent == MonitorEvent2.f_net ? getNetEvent(pack) : netEvent).name();
                monitor.recordCount(EventCategory.launch.name(), netEventName, launchCount);
                monitor.recordCount(EventCategory.terminate.name(), netEventName, terminateCount);
                monitor.recordCount(EventCategory.event.name(), netEventName, eventCount);
                monitor.recordCount(EventCategory.event_v3.name(), netEventName, eventV3Count);
                monitor.recordCount(EventCategory.log_data.name(), netEventName, logDataCount);
                monitor.recordCount(EventCategory.item_impression.name(), netEventName, itemImpressionCount);

            } catch (Exception e) {
                // A pack whose counts cannot be parsed is logged and skipped, and the loop goes on
                // with the remaining packs.
                appLogInstance.getLogger().error(TAGS, "recordCountInPack failed", e);
            }
        }
    }

    /**
     * Success packs keep the success outcome, while failed packs go in as f_net so each is split
     * by its own status code. Either list may be null or empty.
     */
    public void recordResults(List<DbInsertRequest> successPacks, List<DbInsertRequest> failPacks) {
        if (monitor == null) {
            return;
        }
        recordPacks(successPacks, MonitorEvent2.success);
        recordPacks(failPacks, MonitorEvent2.f_net);
    }

    /**
     * Passes the time through unchanged, with no unit conversion here.
     */
    public void recordTime(EventCategory category, MonitorEvent2 netEvent, long time) {
        if (monitor == null) {
            return;
        }
        monitor.recordTime(category.name(), netEvent.name(), time);
    }
}
